/*
 * Gets one location fix from the platform's LocationManager and passes it to the caller's
 * callback. It uses the GPS provider when fine location is granted and the network provider when
 * only coarse location is. The callback runs at most once, and never when neither permission is
 * held.
 */
package il.co.elvivex.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Asks the platform for one location fix and hands it to the callback. Without a location
 * permission nothing is asked.
 */
public class SingleShotLocationProvider {

    public interface LocationCallback {
        void onNewLocationAvailable(Location location);
    }

    public static void requestSingleUpdate(Context context, final LocationCallback callback) {
        boolean isFineGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isCoarseGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // With neither permission the method returns silently, and the callback is not told of the
        // failure.
        if (!isFineGranted && !isCoarseGranted) {
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Fine permission takes precedence, so with both permissions granted GPS is used.
        String provider = isFineGranted ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // A null Looper makes the platform deliver the fix on the calling thread's looper, so the
        // caller's thread needs one, such as the main thread.
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onNewLocationAvailable(location);
            }
        }, null);
    }
}
