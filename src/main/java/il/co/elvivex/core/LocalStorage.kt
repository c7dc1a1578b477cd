/*
 * Process-wide holder for a few settings kept in one private SharedPreferences file. Each property
 * reads straight from the preferences with a default. Writes go through a single shared editor
 * that is applied after every put.
 */
package il.co.elvivex.core

import android.content.Context
import android.content.SharedPreferences

class LocalStorage {

    // Fields
    private val mSharedPreferences: SharedPreferences
    private val mEditor: SharedPreferences.Editor

    // Setters & Getters
    var customSelectedLocationId: Int
        get() = mSharedPreferences.getInt(SP_KEY_CUSTOM_SELECTED_LOCATION_ID, -1)
        set(aCustomLocationId) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after a set already sees the new value.
            mEditor.putInt(SP_KEY_CUSTOM_SELECTED_LOCATION_ID, aCustomLocationId).apply()
        }

    var myUserName: String
        get() = mSharedPreferences.getString(SP_KEY_SHOULD_UPDATE_BUSINESSES, "")
        set(aShouldUpdateBusinesses) {
            mEditor.putString(SP_KEY_SHOULD_UPDATE_BUSINESSES, aShouldUpdateBusinesses).apply()
        }

    /**
     * Reads true until something is stored.
     */
    var shouldUpdateBusinesses: Boolean
        get() = mSharedPreferences.getBoolean(SP_KEY_SHOW_HELP, true)
        set(aShowHelp) {
            mEditor.putBoolean(SP_KEY_SHOW_HELP, aShowHelp).apply()
        }

    /**
     * Defaults to 2 when nothing is stored.
     */
    var twoCoumnsGatesCountTrashold: Int
        get() = mSharedPreferences.getInt(SP_KEY_TWO_COLUMN_GATES_COUNT_THRESHOLD, 2)
        set(aCount) {
            mEditor.putInt(SP_KEY_TWO_COLUMN_GATES_COUNT_THRESHOLD, aCount).apply()
        }

    // Tools

    private constructor() {
        // The !! throws NullPointerException if AllInfoApplication.APP_INSTANCE is still null when
        // the instance is first built.
        mSharedPreferences = AllInfoApplication.APP_INSTANCE!!.getSharedPreferences(SP_KEY_MAIN, Context.MODE_PRIVATE)
        mEditor = mSharedPreferences.edit()
    }

    companion object {

        // Fields
        private val SP_KEY_MAIN = "local_storage"
        private val SP_KEY_SHOW_HELP = "show_help"
        private val SP_KEY_SHOULD_UPDATE_BUSINESSES = "should_update_businesses"
        private val SP_KEY_CUSTOM_SELECTED_LOCATION_ID = "phone_number"
        private val SP_KEY_TWO_COLUMN_GATES_COUNT_THRESHOLD = "two_columns_gates_count_threshold"

        // Class Instance
        val instance = LocalStorage()
    }
}
