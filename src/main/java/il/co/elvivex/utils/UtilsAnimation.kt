/*
 * Provides stateless view animation helpers through a companion object. enterReveal and exitReveal
 * build a circular reveal centred 130 dp left of the right edge and start it at once, handing
 * progress to the caller's listener. The getCircularRevealAnimator overloads return an unstarted
 * 350 ms reveal that grows or shrinks around a chosen point, by default the view centre. The fade
 * helpers start view animations directly, and getViewCenterLocationOnScreen writes a view's screen
 * centre into a caller-supplied array.
 */
package il.co.elvivex.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils

class UtilsAnimation {
    companion object {

        private val TAG = "UtilsAnimation"

        val CENTER_X = "CENTER_X"
        val CENTER_Y = "CENTER_Y"

        val ANIMATE_REVEAL_ON_EXIT = "ANIMATE_REVEAL_ON_EXIT"

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun enterReveal(myView: View, aListener: AnimatorListenerAdapter) {
            // get the center for the clipping circle
            val cx = myView.measuredWidth - dpToPx(myView.context, 130)
            val cy = myView.measuredHeight / 2
            // Start the animation
            val anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0f, Math.max(myView.width, myView.height).toFloat())
            anim.duration = 500
            anim.addListener(aListener)
            // Made visible before starting so the growing circle is drawn rather than animating a
            // hidden view.
            myView.visibility = View.VISIBLE
            anim.start()
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun exitReveal(myView: View, aListener: AnimatorListenerAdapter) {
            // get the center for the clipping circle
            val cx = myView.measuredWidth - dpToPx(myView.context, 130)
            val cy = myView.measuredHeight / 2
            // get the initial radius for the clipping circle
            val initialRadius = myView.width
            // create the animation (the final radius is zero)
            val anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius.toFloat(), 0f)
            anim.duration = 500
            anim.addListener(aListener)
            anim.start()
        }

        fun dpToPx(context: Context, dp: Int): Int {
            val displayMetrics = context.getResources().getDisplayMetrics()
            // Scales by physical horizontal dpi over 160 and rounds, e.g. 130 dp at xdpi 320 gives
            // 260 px.
            return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
        }

        fun fadeInView(context: Context, view: View) {
            // Plays the platform fade_in resource without touching visibility.
            view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
        }

        /**
         *
         * @param view - the view to fade
         */
        fun fadeInViewWithAlphaAnimation(view: View) {
            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.duration = 300
            // Alpha is applied while drawing during the 300 ms run, but visibility becomes VISIBLE
            // only once the animation ends.
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.startAnimation(fadeIn)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun getCircularRevealAnimator(v: View, reverse: Boolean): Animator {
            // Centre is half the laid-out size, so it is 0,0 before layout.
            val x = v.width / 2
            val y = v.height / 2
            return getCircularRevealAnimator(v, x, y, reverse)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun getCircularRevealAnimator(v: View): Animator {
            // Defaults to a forward reveal from the view centre.
            return getCircularRevealAnimator(v, false)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun getCircularRevealAnimator(v: View, cx: Int, cy: Int, reverse: Boolean): Animator {
            // A negative centre is only logged; the animator is still built.
            if (cx < 0 || cy < 0) {
                Log.e(TAG, "called with negative center position!")
            }

            // The diagonal covers the whole view from any point inside it, e.g. 300 x 400 gives
            // 500.
            val finalRadius = Math.hypot(v.width.toDouble(), v.height.toDouble()).toFloat()
            val anim: Animator
            if (reverse) {
                anim = ViewAnimationUtils.createCircularReveal(v, cx, cy, finalRadius, 0f)

            } else {
                anim = ViewAnimationUtils.createCircularReveal(v, cx, cy, 0f, finalRadius)

            }
            // Returned unstarted; the caller must call start.
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = 350
            return anim
        }

        /**
         * Needs an array of at least two elements; e.g. a 50 x 80 view at (100,200) yields
         * (125,240).
         */
        fun getViewCenterLocationOnScreen(v: View, location: IntArray) {
            v.getLocationOnScreen(location)
            // views get an X position in the layout process - we want the middle...
            location[0] += v.getWidth() / 2
            // views get an Y position in the layout process - we want the middle...
            location[1] += v.getHeight() / 2
        }

    }



}
