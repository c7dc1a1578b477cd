package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps (see MapView): keeps the markers and the camera, and has the MapView
 * draw each marker's label where the camera projects it.
 */
public class GoogleMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    final List<Marker> mMarkers = new ArrayList<>();
    OnInfoWindowClickListener mOnInfoWindowClickListener;

    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 2;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;

    GoogleMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        mMapView.drawMarkers();
    }

    public Projection getProjection() {
        return new Projection(mTarget, mZoom,
                mPaddingLeft + (mMapView.getWidth() - mPaddingLeft - mPaddingRight) / 2f,
                mPaddingTop + (mMapView.getHeight() - mPaddingTop - mPaddingBottom) / 2f);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.mBounds != null) {
            fitBounds(update.mBounds, update.mPadding);
        } else {
            mTarget = update.mTarget;
            if (!Float.isNaN(update.mZoom)) {
                mZoom = update.mZoom;
            }
        }
        mMapView.drawMarkers();
    }

    /**
     * The camera jumps at once; the callback hears the end after the animation's duration.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            mHandler.postDelayed(callback::onFinish, durationMs);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mMapView.drawMarkers();
        return marker;
    }

    /**
     * Called by Marker when it is removed or its info window opens.
     */
    public void onMarkerChanged(Marker marker, boolean removed) {
        if (removed) {
            mMarkers.remove(marker);
        }
        mMapView.drawMarkers();
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        // Posts the callback once, right away, on the main looper, while the real map calls it
        // only after the map has finished rendering.
        mHandler.post(callback::onMapLoaded);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * Centres the bounds and picks the largest zoom that shows them inside the padding; a padding
     * larger than a quarter of the map is cut to that quarter.
     */
    private void fitBounds(LatLngBounds bounds, int padding) {
        // A map not yet laid out counts as one pixel here, where the real map throws
        // IllegalStateException for a bounds update before layout.
        int width = Math.max(mMapView.getWidth(), 1);
        int height = Math.max(mMapView.getHeight(), 1);
        double usableWidth = width - 2 * Math.min(padding, width / 4);
        double usableHeight = height - 2 * Math.min(padding, height / 4);
        double spanLongitude = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double spanLatitude = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double pixelsPerDegree = Math.min(usableWidth / spanLongitude, usableHeight / spanLatitude);
        mTarget = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        // Unlike the real map, this zoom is not clamped to the map's minimum and maximum zoom
        // levels.
        mZoom = (float) (Math.log(pixelsPerDegree * 360 / 256) / Math.log(2));
    }
}
