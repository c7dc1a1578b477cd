package il.co.elvivex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import il.co.elvivex.core.AllInfoConstants;

/**
 * Reads session values kept in the AllInfoConstants.SHARED_PREF preferences file.
 */
public class SessionManager {

    private static final String KEY_SAVE_CATEGORY_TIME = "save_category_time";

    private final SharedPreferences mSharedPreferences;

    public SessionManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(AllInfoConstants.SHARED_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Empty string when no category time was saved.
     */
    public String getSaveCategoryTime() {
        return mSharedPreferences.getString(KEY_SAVE_CATEGORY_TIME, "");
    }
}
