package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (see com.google.android.gms.maps.MapView): a default marker's colour.
 */
public final class BitmapDescriptor {

    final int mColor;

    BitmapDescriptor(int color) {
        mColor = color;
    }
}
