/*
 * Holds views passed in by an activity, sets up the collapsing toolbar so it shows no title, and
 * lets callers show or hide the progress bar.
 */
package il.co.elvivex;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class ViewBusinessItem {

    private final Activity mContext;

    private final CollapsingToolbarLayout mCollapsingToolbarLayout;
    private final ImageView mCoverImageView;
    private final ProgressBar mProgressBar;
    private final CoordinatorLayout mMainContainer;
    private final NestedScrollView mNestedScrollView;

    private int mScreenSize;

    public ViewBusinessItem(Activity context, CollapsingToolbarLayout collapsingToolbarLayout, ImageView coverImageView, ProgressBar progressBar, CoordinatorLayout mainContainer, NestedScrollView nestedScrollView) {

        this.mContext = context;
        this.mMainContainer = mainContainer;

        this.mCollapsingToolbarLayout = collapsingToolbarLayout;
        this.mCoverImageView = coverImageView;
        this.mProgressBar = progressBar;

        this.mNestedScrollView = nestedScrollView;

        // Runs inside the constructor, so the toolbar is already configured before the activity
        // can use this object.
        initCollapsingToolbarLayout(mContext);
        addOnScrollListener();

    }

    private void addOnScrollListener() {

    }

    private void initCollapsingToolbarLayout(Context context) {

        // Disabling the title and setting it empty keeps title text from appearing in the
        // collapsed toolbar.
        mCollapsingToolbarLayout.setTitleEnabled(false);
        mCollapsingToolbarLayout.setTitle("");
        // The transparent expanded colour hides any title that would otherwise show while the
        // toolbar is expanded.
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(context, android.R.color.transparent));

    }

    public void hideProgressBar() {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space.
        mProgressBar.setVisibility(View.GONE);
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }


}
