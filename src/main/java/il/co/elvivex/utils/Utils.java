/*
 * Static helpers: a check for running on Lollipop or newer, and showing or hiding the soft
 * keyboard through InputMethodManager.
 */
package il.co.elvivex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Shows the soft keyboard for the view that has focus in the activity.
     */
    public static void showKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With no focused view there is nothing to type into, so no keyboard is requested.
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard however it was shown. The view only supplies the
        // window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
