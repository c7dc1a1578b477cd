/*
 * Gives activities built on ActBase a dialog that explains why a permission is needed and lets the
 * user retry or decline. showRationaleDialog picks its message from the request code. Its positive
 * button calls the matching onHandle…Permissions method in ActBase, which asks the system again.
 * Its negative button reports the matching on…PermissionsHandled(false).
 * showFinalLocationRationale instead offers to open this app's system settings page, where the
 * permission can be switched on by hand.
 */
package il.co.elvivex.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import il.co.elvivex.R
import il.co.elvivex.core.ActBase
import il.co.elvivex.views.CustomDialog

abstract class ActRationalShower : ActBase() {

    private val REQUEST_APP_SETTINGS = 0xA8 // 168

    /**
     * Builds an intent for the system details page of this app, which is identified by a package:
     * URI made from packageName.
     */
    private fun goToSettings() {
        val myAppSettings = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName"))
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT)
        // Settings is launched in a new task rather than on top of this activity's task.
        myAppSettings.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivityForResult(myAppSettings, REQUEST_APP_SETTINGS)
    }

    /**
     * Both listeners capture requestCode, so one dialog serves all four permissions. A code
     * outside the four gets the generic message, and neither button's listener calls anything.
     */
    protected fun showRationaleDialog(aContext: Context, requestCode: Int) {
        val dialog = CustomDialog(aContext)
        val message: String
        if (requestCode == MY_PERMISSIONS_REQUEST_BT) {
            message = getString(R.string.permission_explanation_bluetooth)
        } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            message = getString(R.string.permission_explanation_read_contacts)
        } else if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            message = getString(R.string.permission_explanation_location)
        } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_SMS) {
            message = getString(R.string.permission_explanation_read_sms)
        } else {
            message = getString(R.string.permission_explanation_unknown_permission)
        }
        dialog.setMessage(message)
        dialog.setPositiveButton(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Retrying goes through ActBase. It either asks the system again or, if the
                // permission was granted in the meantime, reports true right away.
                if (requestCode == MY_PERMISSIONS_REQUEST_BT) {
                    onHandleBluetoothPermissions()
                } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
                    onHandleContactPermissions()
                } else if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
                    onHandleLocationPermissions()
                } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_SMS) {
                    onHandleReadSMSPermissions()
                }
            }
        })
        dialog.setNegativeButton(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Declining reports false directly, without another system request.
                if (requestCode == MY_PERMISSIONS_REQUEST_BT) {
                    onBluetoothPermissionsHandled(false)
                } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
                    onContactPermissionsHandled(false)
                } else if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
                    onLocationPermissionsHandled(false)
                } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_SMS) {
                    onSMSPermissionsHandled(false)
                }
            }
        })
        // Removes the close button, so the choice is made through the positive or negative button.
        dialog.removeCloseButton()
        dialog.show()
    }

    /**
     * The positive button sends the user to the app's settings page instead of asking again. The
     * negative listener does nothing, so no on…Handled callback is made from this dialog.
     */
    protected fun showFinalLocationRationale(aContext: Context, requestCode: Int) {
        val dialog = CustomDialog(aContext)
        dialog.setMessage(getString(R.string.permission_explanation_location_final))
        dialog.setPositiveButton(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Go to settings.

                goToSettings()
            }
        })
        dialog.setNegativeButton(object : View.OnClickListener {
            override fun onClick(view: View) {
            }
        })
        dialog.removeCloseButton()
        dialog.show()
    }
}
