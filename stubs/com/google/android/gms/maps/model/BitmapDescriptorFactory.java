package com.google.android.gms.maps.model;

import android.graphics.Color;

/**
 * Stand-in for Google Maps (see com.google.android.gms.maps.MapView).
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_BLUE = 240.0F;

    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        // Keeps only a colour, where the real factory makes a pin image.
        return new BitmapDescriptor(Color.HSVToColor(new float[]{hue, 1f, 0.8f}));
    }
}
