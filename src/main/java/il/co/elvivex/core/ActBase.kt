/*
 * Base activity that handles shared lifecycle work and the runtime-permission flow for the app's
 * screens. Between onStart and onStop each activity is registered on the default EventBus. For
 * location, SMS, contacts and Bluetooth, an onHandle…Permissions call either reports success at
 * once through an overridable on…PermissionsHandled(true) or asks the system. The system's answer
 * comes back in onRequestPermissionsResult, which reports true, reports false, or hands off to the
 * subclass's showPermissionRationalDialogForPermission. The is…Granted checks read mContext, so
 * they and the request flow need onCreate to have run first.
 */
package il.co.elvivex.core

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import org.greenrobot.eventbus.EventBus
import android.content.Context

abstract class ActBase : AppCompatActivity() {

    // Fields
    protected lateinit var mContext: Context

    // Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        configureDarkStatusBarIcons()
    }

    /**
     * Called from onRequestPermissionsResult with the request code when the user denied and the
     * system says a rationale should be shown. Subclasses can answer with showRationaleDialog from
     * ActRationalShower.
     */
    abstract fun showPermissionRationalDialogForPermission(permissionCode: Int)

    public override fun onStart() {
        super.onStart()
        Log.d(TAG, "registering in event bus with class : " + this.localClassName)
        // Must stay balanced by unregister in onStop. EventBus throws if the same subscriber is
        // registered twice, and this pairing keeps it to once per start.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        Log.d(TAG, "UNregistering in event bus with class : " + this.localClassName)
        EventBus.getDefault().unregister(this)
    }

    protected fun getHostContext(): Context {
        return mContext
    }


    /**
     * No-op callbacks that subclasses override as needed. Each receives true when the permission
     * is held. It receives false when the user declined without a rationale or pressed the
     * negative rationale button.
     */
    open fun onLocationPermissionsHandled(isGranted: Boolean) {}
    open fun onSMSPermissionsHandled(isGranted: Boolean) {}
    open fun onContactPermissionsHandled(isGranted: Boolean) {}
    open fun onBluetoothPermissionsHandled(isGranted: Boolean) {}

    /**
     * Returns true and calls onLocationPermissionsHandled(true) synchronously when both location
     * permissions are held or the device is below Android M. Otherwise it starts a system request
     * and returns false, and the outcome arrives later in onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_LOCATION.
     */
    fun onHandleLocationPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLocationPermissionGranted()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), MY_PERMISSIONS_REQUEST_LOCATION)
        } else {
            onLocationPermissionsHandled(true)
            return true
        }
        return false
    }

    /**
     * Same pattern as the location handler, for READ_SMS alone; the contacts and Bluetooth
     * handlers below follow it too.
     */
    fun onHandleReadSMSPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isReadSMSPermissionGranted()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_SMS), MY_PERMISSIONS_REQUEST_READ_SMS)
        } else {
            onSMSPermissionsHandled(true)
            return true
        }
        return false
    }

    fun onHandleContactPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isReadContactsPermissionGranted()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), MY_PERMISSIONS_REQUEST_READ_CONTACTS)
        } else {
            onContactPermissionsHandled(true)
            return true
        }
        return false
    }

    fun onHandleBluetoothPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isBluetoothPermissionGranted()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.BLUETOOTH), MY_PERMISSIONS_REQUEST_BT)
        } else {
            onBluetoothPermissionsHandled(true)
            return true
        }
        return false
    }

    fun isBluetoothPermissionGranted(): Boolean {
        // Below Android M permissions are granted at install, so the check returns true without
        // asking ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            return false
        } else {
            return true
        }
    }

    fun isLocationPermissionGranted(): Boolean {
        // Granted only when both fine and coarse location are held; missing either one counts as
        // not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return false
        } else {
            return true
        }
    }

    fun isReadSMSPermissionGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            return false
        } else {
            return true
        }
    }

    fun isReadContactsPermissionGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return false
        } else {
            return true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        // Only the four codes started by the onHandle… methods are handled, and any other code is
        // ignored. Each branch reads only grantResults[0]; for location that is the fine-location
        // result, the first entry in the requested array.
        when (requestCode) {

            MY_PERMISSIONS_REQUEST_LOCATION -> {
                // An empty grantResults, which the system can deliver when a request is
                // interrupted, matches neither branch, so no callback fires.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocationPermissionsHandled(true)
                } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // shouldShowRequestPermissionRationale is false after the user chose not to be
                    // asked again, so that case reports false instead of showing a dialog. The
                    // location rationale shows if either permission qualifies.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                            ) {
                        showPermissionRationalDialogForPermission(MY_PERMISSIONS_REQUEST_LOCATION)
                    } else {
                        onLocationPermissionsHandled(false)
                    }
                }
            }

            MY_PERMISSIONS_REQUEST_READ_SMS -> {

                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onSMSPermissionsHandled(true)
                } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.READ_SMS)
                            ) {
                        showPermissionRationalDialogForPermission(MY_PERMISSIONS_REQUEST_READ_SMS)
                    } else {
                        onSMSPermissionsHandled(false)
                    }
                }
            }

            MY_PERMISSIONS_REQUEST_READ_CONTACTS -> {

                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onContactPermissionsHandled(true)
                } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.READ_CONTACTS)
                            ) {
                        showPermissionRationalDialogForPermission(MY_PERMISSIONS_REQUEST_READ_CONTACTS)
                    } else {
                        onContactPermissionsHandled(false)
                    }
                }
            }


            MY_PERMISSIONS_REQUEST_BT -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onBluetoothPermissionsHandled(true)
                } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.BLUETOOTH)
                            ) {
                        showPermissionRationalDialogForPermission(MY_PERMISSIONS_REQUEST_BT)
                    } else {
                        onBluetoothPermissionsHandled(false)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * setSystemUiVisibility replaces the whole flag set. LIGHT_STATUS_BAR becomes the only system
     * UI flag on the decor view, and the status bar icons draw dark.
     */
    private fun configureDarkStatusBarIcons() {
        // Android M is the first level where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //if status bar is white icon will be dark
            val decor = getWindow().getDecorView()
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            )
        }
    }


    /**
     * Request codes must be distinct, because onRequestPermissionsResult picks its branch by value
     * alone. The four public codes used there and MY_PERMISSIONS_REQUEST_BT_ENABLE all differ.
     */
    companion object {

        private const val MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1950
        private const val MY_PERMISSIONS_REQUEST_CALL_PHONE = 1951
        private const val MY_PERMISSIONS_REQUEST_CAMERA = 1952
        private const val MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 1953
        private const val MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1954
        private const val MY_PERMISSIONS_REQUEST_WAKE_LOCK = 1955
        private const val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1956
        const val MY_PERMISSIONS_REQUEST_BT_ENABLE = 1987
        const val MY_PERMISSIONS_REQUEST_BT = 1989

        const val MY_PERMISSIONS_REQUEST_LOCATION = 1988
        const val MY_PERMISSIONS_REQUEST_READ_SMS = 1986
        const val MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1990


        /**
         * One tag for every subclass, so the onStart and onStop logs tell activities apart only by
         * localClassName.
         */
        const val TAG = "ActBase"
    }
}
