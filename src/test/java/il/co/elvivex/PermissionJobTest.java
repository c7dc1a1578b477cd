/*
 * Checks how ActivityMain handles the answer to its location permission request. Each test calls
 * onRequestPermissionsResult directly with chosen results and reads the dialogs through
 * ShadowDialog. A grant lets a simulated fix reach the application. A denial with rationale
 * explains and asks again, a denial without rationale offers the app's settings page, and an empty
 * answer shows nothing.
 */
package il.co.elvivex;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import il.co.elvivex.activities.ActivityMain;
import il.co.elvivex.core.ActBase;
import il.co.elvivex.core.AllInfoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest extends AppTestBase {

    /**
     * Both location permissions in the order the app requests them; array comparison makes the
     * order matter.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Reads the message text from the app's dialog layout.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMessageText)).getText().toString();
    }

    private static void answer(Dialog dialog, int button) {
        click(dialog.findViewById(button));
    }

    @Test
    public void grantedPermissionGetsOneLocationFix() {
        ActivityMain main = startMain();
        // Starting main must already have requested both permissions; its request code is reused
        // for the granted answer.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);

        // Granted in the shadow application as well, so later permission checks agree with the
        // callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        main.onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(34.79);
        // The simulated fix at latitude 31.25 must reach the application's last known location.
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        waitUntil(() -> AllInfoApplication.APP_INSTANCE.getLastKnownLocation().getLatitude() == 31.25);
    }

    @Test
    public void deniedWithRationaleExplainsAndAsksAgain() {
        ActivityMain main = startMain();
        // With a rationale flagged for the fine permission, a denial gets the explanation dialog
        // with a yes button.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        main.onRequestPermissionsResult(ActBase.MY_PERMISSIONS_REQUEST_LOCATION, LOCATION, DENIED);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permission_explanation_location), message(rationale));
        assertEquals(main.getString(R.string.yes), ((TextView) rationale.findViewById(R.id.btnDlgErrOk)).getText().toString());

        shadowOf(main).getLastRequestedPermission();
        answer(rationale, R.id.btnDlgErrOk);
        // Pressing yes requests both permissions again.
        assertArrayEquals(LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // A second denial followed by cancel leads to the final message.
        main.onRequestPermissionsResult(ActBase.MY_PERMISSIONS_REQUEST_LOCATION, LOCATION, DENIED);
        answer(ShadowDialog.getLatestDialog(), R.id.btnDlgErrCancel);
        assertEquals(main.getString(R.string.permission_explanation_location_final), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void interruptedRequestChangesNothing() {
        ActivityMain main = startMain();
        // An empty result, as from an interrupted request, must show no dialog at all.
        main.onRequestPermissionsResult(ActBase.MY_PERMISSIONS_REQUEST_LOCATION, new String[0], new int[0]);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedForGoodOffersTheAppSettings() {
        ActivityMain main = startMain();
        // Without a rationale flag, a denial goes straight to the final message, whose ok button
        // opens this package's details page in system settings.
        main.onRequestPermissionsResult(ActBase.MY_PERMISSIONS_REQUEST_LOCATION, LOCATION, DENIED);
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permission_explanation_location_final), message(last));

        answer(last, R.id.btnDlgErrOk);
        android.content.Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:il.co.elvivex", settings.getDataString());
    }
}
