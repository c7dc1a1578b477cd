/*
 * Imitates a collapsible layout that animates its height and reports each step to one listener.
 */
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ExpandableLayout library, which no registry serves: a layout that starts
 * collapsed and animates its height between none and its content's, reporting the fraction shown
 * and the state on every step.
 */
public class ExpandableLayout extends FrameLayout {

    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    private static final int DURATION_MS = 300;

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private float mExpansion;
    private int mState = COLLAPSED;
    private ValueAnimator mAnimator;
    private OnExpansionUpdateListener mListener;

    /**
     * Unlike the library, which reads its own expanded and duration attributes, this stub ignores
     * them, so it always starts collapsed and animates for 300 ms.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return mState == EXPANDING || mState == EXPANDED;
    }

    public void expand() {
        animateTo(1f, EXPANDING, EXPANDED);
    }

    public void collapse() {
        animateTo(0f, COLLAPSING, COLLAPSED);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        mListener = listener;
    }

    private void animateTo(float target, int movingState, final int finalState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mState = movingState;
        mAnimator = ValueAnimator.ofFloat(mExpansion, target);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    mState = finalState;
                    setExpansion(target);
                }
            }
        });
        mAnimator.start();
    }

    private void setExpansion(float expansion) {
        mExpansion = expansion;
        requestLayout();
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, mState);
        }
    }

    /**
     * Only height scales here; the library can also scale width horizontally.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mExpansion));
    }
}
