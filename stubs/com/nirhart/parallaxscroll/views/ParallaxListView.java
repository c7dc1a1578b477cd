package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for the ParallaxScroll library, which no registry serves: a ListView whose parallaxed
 * header scrolls away at half the speed of the rows.
 */
public class ParallaxListView extends ListView {

    private static final float PARALLAX_FACTOR = 0.5f;

    private View mParallaxedHeader;

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mParallaxedHeader != null && mParallaxedHeader.getParent() == ParallaxListView.this) {
                    mParallaxedHeader.setTranslationY(-mParallaxedHeader.getTop() * PARALLAX_FACTOR);
                }
            }
        });
    }

    public void addParallaxedHeaderView(View header) {
        addHeaderView(header);
        mParallaxedHeader = header;
    }
}
