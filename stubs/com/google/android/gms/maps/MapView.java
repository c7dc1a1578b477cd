package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the Google Maps MapView, which needs Google Play services that this host lacks.
 * It draws no tiles: a plain background with a label for each marker at the point where the
 * camera projects it, showing the marker's title (and snippet once its info window is open) in
 * the marker's colour. Tapping a label is tapping the marker's info window.
 */
public class MapView extends FrameLayout {

    private final GoogleMap mMap = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF5, 0xE9));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mMap));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        post(this::drawMarkers);
    }

    void drawMarkers() {
        removeAllViews();
        Projection projection = mMap.getProjection();
        for (final Marker marker : mMap.mMarkers) {
            TextView label = new TextView(getContext());
            label.setText(marker.getLabel());
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(marker.getColor());
            label.setPadding(6, 3, 6, 3);
            label.setOnClickListener(view -> {
                if (mMap.mOnInfoWindowClickListener != null) {
                    mMap.mOnInfoWindowClickListener.onInfoWindowClick(marker);
                }
            });
            Point point = projection.toScreenLocation(marker.getPosition());
            label.setX(point.x);
            label.setY(point.y);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
