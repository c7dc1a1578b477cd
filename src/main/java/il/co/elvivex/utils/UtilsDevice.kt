/*
 * Opens a mail app with the contact-us address and subject read from string resources of the
 * application instance. sendEmailToContactUs is the public entry and goes through the mailto
 * route. Both routes catch their failures and log them at debug level, so nothing propagates to
 * the caller.
 */
package il.co.elvivex.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import il.co.elvivex.R
import il.co.elvivex.core.AllInfoApplication

object UtilsDevice {

    val TAG = "UtilsDevice"
    /**
     * Send an email with subject to selected email address
     */
    private fun sendEmailTo(aEmailAddress: String, aSubject: String) {
        val recipient = arrayOf(aEmailAddress)
        val emailIntent = Intent(Intent.ACTION_SEND)
        // EXTRA_EMAIL expects an array of recipients, hence the one-element array above.
        emailIntent.type = "text/email"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, aSubject)
        try {
            AllInfoApplication.APP_INSTANCE.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            Log.d(TAG, e.message)
        }

    }

    private fun sendEmailViaMailto(aEmailAddress: String, aSubject: String) {
        try {
            val send = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is required because the activity is started from the application context,
            // not an activity.
            send.flags = send.flags or Intent.FLAG_ACTIVITY_NEW_TASK
            // Subject and address are appended as raw query text, e.g. subject Hi and address X
            // give mailto:?subject=Hi&to=X.
            val uriText = ("mailto:" + "?subject=" + aSubject + "&to=" + aEmailAddress)
            val uri = Uri.parse(uriText)
            send.data = uri
            AllInfoApplication.APP_INSTANCE.startActivity(send)
        } catch (e: Exception) {
            Log.d(TAG, e.message)
        }

    }

    fun sendEmailToContactUs() {
        val addressTo = AllInfoApplication.APP_INSTANCE.getString(R.string.email_address_contact_us)
        val subject = AllInfoApplication.APP_INSTANCE.getString(R.string.email_subject_contact_us)
        this.sendEmailViaMailto(addressTo, subject)
    }

}
