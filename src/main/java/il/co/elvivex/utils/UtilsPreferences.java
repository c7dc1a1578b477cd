/*
 * Gives typed get and set access to stored values: three preferred category ids as strings, and
 * two update times kept as epoch milliseconds and handed out as Date. Each call fetches the
 * preferences from the application instance, so the singleton keeps no values of its own. Every
 * setter writes with apply(), which updates the in-memory values at once and the file later.
 */
package il.co.elvivex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import il.co.elvivex.core.AllInfoApplication;
import il.co.elvivex.core.AllInfoConstants;

import java.util.Date;

/**
 * Process-wide single instance over the AllInfoConstants.SHARED_PREF preferences file: the
 * preferred categories that Remote Config last activated and the dates of the last category and
 * sub category updates, which start at the epoch.
 */
public class UtilsPreferences {

    private static final String KEY_CATEGORY_PREFERRED_1 = "category_preferred_1";
    private static final String KEY_CATEGORY_PREFERRED_2 = "category_preferred_2";
    private static final String KEY_CATEGORY_PREFERRED_3 = "category_preferred_3";
    private static final String KEY_LAST_UPDATE_CATEGORIES = "last_update_categories";
    private static final String KEY_LAST_UPDATE_SUB_CATEGORIES = "last_update_sub_categories";

    private static UtilsPreferences mInstance;

    private UtilsPreferences() {
    }

    public static UtilsPreferences getInstance() {
        if (mInstance == null)
            mInstance = new UtilsPreferences();

        return mInstance;
    }

    /**
     * AllInfoApplication.APP_INSTANCE must already be set before any getter or setter runs.
     */
    private SharedPreferences preferences() {
        return AllInfoApplication.APP_INSTANCE.getSharedPreferences(AllInfoConstants.SHARED_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no id was stored. The same holds for the other two preferred slots.
     */
    public String getCategoryPreferred1() {
        return preferences().getString(KEY_CATEGORY_PREFERRED_1, null);
    }

    /**
     * Writing null through putString removes the key, so the getter returns null again.
     */
    public void setCategoryPreferred1(String categoryId) {
        preferences().edit().putString(KEY_CATEGORY_PREFERRED_1, categoryId).apply();
    }

    public String getCategoryPreferred2() {
        return preferences().getString(KEY_CATEGORY_PREFERRED_2, null);
    }

    public void setCategoryPreferred2(String categoryId) {
        preferences().edit().putString(KEY_CATEGORY_PREFERRED_2, categoryId).apply();
    }

    public String getCategoryPreferred3() {
        return preferences().getString(KEY_CATEGORY_PREFERRED_3, null);
    }

    public void setCategoryPreferred3(String categoryId) {
        preferences().edit().putString(KEY_CATEGORY_PREFERRED_3, categoryId).apply();
    }

    public Date getLastUpdateCategories() {
        // With nothing stored the default of 0 gives the epoch, so any real update time compares
        // as newer.
        return new Date(preferences().getLong(KEY_LAST_UPDATE_CATEGORIES, 0));
    }

    public void setLastUpdateCategories(Date date) {
        // The date must be non-null, and only its millisecond value is kept.
        preferences().edit().putLong(KEY_LAST_UPDATE_CATEGORIES, date.getTime()).apply();
    }

    public Date getLastUpdateSubCategories() {
        return new Date(preferences().getLong(KEY_LAST_UPDATE_SUB_CATEGORIES, 0));
    }

    public void setLastUpdateSubcategories(Date date) {
        // This key is separate from the categories key, so the two times are read and written
        // independently.
        preferences().edit().putLong(KEY_LAST_UPDATE_SUB_CATEGORIES, date.getTime()).apply();
    }
}
