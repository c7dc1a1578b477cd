package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps (see com.google.android.gms.maps.MapView).
 */
public final class Marker {

    private final GoogleMap mMap;
    private final MarkerOptions mOptions;
    private Object mTag;
    private boolean mInfoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.mPosition;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void remove() {
        mMap.onMarkerChanged(this, true);
    }

    public void showInfoWindow() {
        // Never cleared here, so many snippets can stay shown; the real map shows one info window
        // at a time.
        mInfoWindowShown = true;
        mMap.onMarkerChanged(this, false);
    }

    /**
     * The title, with the snippet under it once the info window is open.
     */
    public String getLabel() {
        return mInfoWindowShown && mOptions.mSnippet != null ? mOptions.mTitle + "\n" + mOptions.mSnippet : mOptions.mTitle;
    }

    public int getColor() {
        return mOptions.mIcon.mColor;
    }
}
