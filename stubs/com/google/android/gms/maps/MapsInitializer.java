package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google Maps (see MapView): nothing needs initializing, so it reports success.
 */
public class MapsInitializer {

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
