/*
 * Lazily created singleton that maps the device's primary locale to a language code once, in its
 * constructor. Hebrew or English language wins; otherwise an Israeli country falls back to Hebrew,
 * and anything else leaves -1. The cached instance keeps that value for later reads.
 */
package il.co.elvivex.utils

import android.os.Build
import il.co.elvivex.core.AllInfoApplication
import java.util.Locale

class UtilsLocale private constructor() {

    /**
     * -1 means neither language matched; only init assigns it.
     */
    var currentLanguage = -1
        private set

    init {
        val locale: Locale
        // From Android N the first entry of the locale list is used; earlier versions read the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            locale = AllInfoApplication.APP_INSTANCE.getResources().getConfiguration().getLocales().get(0)
        else
            locale = AllInfoApplication.APP_INSTANCE.getResources().getConfiguration().locale
        // Both sides go through Locale, so any legacy code normalisation Java applies to "he"
        // affects them alike.
        if (locale.language == Locale("he").language) {
            currentLanguage = LANG_HEBREW
        }
        if (locale.language == Locale("en").language) {
            currentLanguage = LANG_ENGLISH
        }
        // fall back to the country when the language is neither Hebrew nor English
        if (currentLanguage == -1 && locale.country.compareTo("il", ignoreCase = true) == 0) {
            currentLanguage = LANG_HEBREW
        }
    }

    companion object {

        const val LANG_HEBREW = 1
        const val LANG_ENGLISH = 0
        private var mInstance: UtilsLocale? = null

        val instance: UtilsLocale
            get() {
                // Built on first access, then reused.
                if (null == mInstance) {
                    mInstance = UtilsLocale()
                }
                return mInstance!!
            }
    }

}
