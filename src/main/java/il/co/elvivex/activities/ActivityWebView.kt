/*
 * Shows a web page chosen by an integer extra. The caller puts KEY_CONTENT_PRIVACY_POLICY or
 * KEY_CONTENT_TERMS_OF_USE under KEY_CONTENT_TO_LOAD, and onResume loads the matching address from
 * string resources into the WebView.
 */
package il.co.elvivex.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import il.co.elvivex.R
import il.co.elvivex.core.ActBase
import il.co.elvivex.events.EventCategoriesArrived
import org.greenrobot.eventbus.Subscribe

class ActivityWebView : ActBase() {

    // Fields
    companion object {
        val KEY_CONTENT_TO_LOAD: String = "key_content_to_load"


        /**
         * Values for the KEY_CONTENT_TO_LOAD extra. Any other value loads nothing, including the 0
         * that Bundle.getInt returns for a missing key.
         */
        val KEY_CONTENT_PRIVACY_POLICY = 1
        val KEY_CONTENT_TERMS_OF_USE = 2
    }

    lateinit var mWebView: WebView
    lateinit var mIBtnBack: ImageButton


    /**
     * Empty: this screen shows no permission rationale.
     */
    override fun showPermissionRationalDialogForPermission(permissionCode: Int) {
    }

    private fun loadFromWeb(aAddress: String) {
        mWebView.loadUrl(aAddress)
    }


    private fun loadPrivacyPolicy() {
        loadFromWeb(getString(R.string.web_address_privacy_policy))
    }

    private fun loadTermsOfUse() {
        loadFromWeb(getString(R.string.web_address_terms_of_use))

    }


    // Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // Set references to views.

        mIBtnBack = findViewById(R.id.ibBack)
        mWebView = findViewById(R.id.webviewMain)
        mIBtnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The back button in the layout behaves like the system back key.
                super@ActivityWebView.onBackPressed()
            }
        })
    }

    /**
     * Loading here rather than in onCreate reloads the page each time the activity comes back to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        val contentKey: Int = intent.getExtras().getInt(ActivityWebView.KEY_CONTENT_TO_LOAD)
        if (contentKey == ActivityWebView.KEY_CONTENT_PRIVACY_POLICY) {
            loadPrivacyPolicy()
        } else if (contentKey == ActivityWebView.KEY_CONTENT_TERMS_OF_USE) {
            loadTermsOfUse()
        }
    }

    @Subscribe
    fun onEvent(aEventCategoriesArrived: EventCategoriesArrived) {
    }


}
