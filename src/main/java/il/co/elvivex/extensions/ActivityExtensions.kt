package il.co.elvivex.extensions

import android.support.annotation.AnimRes
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity

/**
 * Adds the fragment to the container. Nothing is committed once the state is saved, unless
 * allowStateLoss is set.
 */
fun AppCompatActivity.addFragmentSafely(
    fragment: Fragment,
    tag: String,
    allowStateLoss: Boolean = false,
    @IdRes containerViewId: Int
) {
    supportFragmentManager.beginTransaction()
        .add(containerViewId, fragment, tag)
        .commitSafely(this, allowStateLoss)
}

/**
 * Replaces the container's fragment and puts the change on the back stack, so back returns to
 * the screen before.
 */
fun AppCompatActivity.replaceFragmentSafely(
    fragment: Fragment,
    tag: String,
    allowStateLoss: Boolean = false,
    @IdRes containerViewId: Int,
    @AnimRes enterAnimation: Int = 0,
    @AnimRes exitAnimation: Int = 0,
    @AnimRes popEnterAnimation: Int = 0,
    @AnimRes popExitAnimation: Int = 0
) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation)
        .replace(containerViewId, fragment, tag)
        .addToBackStack(tag)
        .commitSafely(this, allowStateLoss)
}

private fun FragmentTransaction.commitSafely(activity: AppCompatActivity, allowStateLoss: Boolean) {
    if (!activity.supportFragmentManager.isStateSaved) {
        commit()
    } else if (allowStateLoss) {
        commitAllowingStateLoss()
    }
}
