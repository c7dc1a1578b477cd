package il.co.elvivex.utils;

import android.transition.Fade;
import android.transition.Transition;

public class TransitionUtils {

    /**
     * Content fades in; the system bars are left out so they do not flash.
     */
    public static Transition makeEnterTransition() {
        Transition fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        return fade;
    }
}
