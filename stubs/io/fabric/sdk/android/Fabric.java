package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric: there is no crash-reporting service here, so starting the kits only logs
 * them.
 */
public class Fabric {

    private static final String TAG = "Fabric";

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "kit " + kit.getClass().getSimpleName());
        }
        return new Fabric();
    }
}
