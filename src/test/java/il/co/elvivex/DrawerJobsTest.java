/*
 * Drives ActivityMain through its side drawer: favorites, history, choosing a location, sharing,
 * contact mail and the two web pages. Each test reaches a screen through the base class helpers,
 * then checks what the drawer item shows or which Intent it queues on the shadow activity. From
 * these tests the drawer positions are 0 share, 1 history, 2 favorites, 3 locations, 4 contact, 5
 * terms and 6 privacy. The assertions rely on the data the app loads at start, such as the
 * "Automotive" category, the "Restaurants" then "Pizzerias" branch and business id "1004".
 */
package il.co.elvivex;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import il.co.elvivex.activities.ActivityBusinessItem;
import il.co.elvivex.activities.ActivityMain;
import il.co.elvivex.activities.ActivityWebView;
import il.co.elvivex.core.AllInfoApplication;
import il.co.elvivex.core.LocalStorage;
import il.co.elvivex.hashmaps.HashMapFavorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest extends AppTestBase {

    /**
     * Presses back up to three times, stopping as soon as "Automotive" is on screen, then waits
     * for it; the bound stops the loop on a screen that never shows that text.
     */
    private static void backToCategories(ActivityMain main) {
        for (int i = 0; i < 3 && findText(main.getWindow().getDecorView(), "Automotive") == null; i++) {
            click(main.findViewById(R.id.ibBack));
        }
        waitUntil(() -> findText(main.getWindow().getDecorView(), "Automotive") != null);
    }

    @Test
    public void favoritesListStarredBusinessesAndUnstarRemovesThem() {
        ActivityMain main = startMain();
        RecyclerView list = openBusinesses(main, "Restaurants", "Pizzerias");
        // Stars the first two businesses so the favorites screen has two rows.
        click(list.getChildAt(0).findViewById(R.id.ivFavorite));
        click(list.getChildAt(1).findViewById(R.id.ivFavorite));
        backToCategories(main);

        tapDrawerItem(main, 2);
        RecyclerView favorites = main.findViewById(R.id.rvBusinessesList);
        waitUntil(() -> favorites.getChildCount() == 2);
        assertNotNull(findText(favorites, "פיצה רמת אביב"));
        assertEquals("מועדפים", findText(main.findViewById(R.id.rlRegularToolbarLayout), "מועדפים").getText().toString());

        // Un-starred on its page, a business is gone from the list on return.
        click(favorites.getChildAt(0));
        // The click only queues an Intent; building an activity from it starts the business page,
        // so its star can be tapped.
        ActivityBusinessItem page = start(Robolectric.buildActivity(ActivityBusinessItem.class, shadowOf(main).getNextStartedActivity()));
        click(page.findViewById(R.id.ivFavorite));
        // Coming back to the main screen must drop the business that was un-starred on its page,
        // leaving one item.
        leaveAndReturn(main);
        waitUntil(() -> favorites.getAdapter().getItemCount() == 1);

        // Un-starring from the list row itself removes the last item and empties the shared
        // favorites map.
        click(favorites.getChildAt(0).findViewById(R.id.ivFavorite));
        waitUntil(() -> favorites.getAdapter().getItemCount() == 0);
        assertTrue(HashMapFavorites.getInstance().isEmpty());
    }

    @Test
    public void historyListsOpenedBusinesses() {
        ActivityMain main = startMain();
        RecyclerView list = openBusinesses(main, "Restaurants", "Pizzerias");
        // Opening a business records it in history before the test returns to the main screen.
        click(list.getChildAt(0));
        leaveAndReturn(main);
        backToCategories(main);

        tapDrawerItem(main, 1);
        RecyclerView history = main.findViewById(R.id.rvBusinessesList);
        waitUntil(() -> history.getChildCount() == 1);
        assertNotNull(findText(history, "פיצה רמת אביב"));

        // Drains the Intent left by the earlier click, so the next read is the one from the
        // history row.
        shadowOf(main).getNextStartedActivity();
        click(history.getChildAt(0));
        // The history row opens the business page with the id passed as the "business_id" extra.
        assertEquals("1004", shadowOf(main).getNextStartedActivity().getStringExtra("business_id"));

        // Back from another screen, the list is shown again.
        click(main.findViewById(R.id.ibMyLocation));
        main.onBackPressed();
        RecyclerView shown = main.findViewById(R.id.rvBusinessesList);
        waitUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1);
    }

    @Test
    public void chosenLocationIsUsedUntilMyCurrentLocationIsTapped() {
        // Granted before start so that the app can take a device fix later in the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityMain main = startMain();
        waitUntil(() -> ((ListView) main.findViewById(R.id.lstvFrgCatMain)).getChildCount() > 1);

        tapDrawerItem(main, 3);
        ListView locations = main.findViewById(R.id.lstvFrgLocations);
        waitUntil(() -> locations.getAdapter() != null);
        // The location list is expected in order, with "Ashdod" first.
        assertEquals("Ashdod", ((il.co.elvivex.network.ResultLocation) locations.getAdapter().getItem(0)).getLocationName());
        // Picking "Haifa" switches to a custom location: latitude 32.7940, id 3 stored in
        // LocalStorage, and the "on" icon on the location button.
        tap(locations, "Haifa");

        AllInfoApplication app = AllInfoApplication.APP_INSTANCE;
        assertTrue(app.isUsingCustomLocation());
        assertEquals(32.7940, app.getLastKnownLocation().getLatitude(), 1e-6);
        assertEquals(3, LocalStorage.Companion.getInstance().getCustomSelectedLocationId());
        assertEquals(R.drawable.icon_action_bar_my_location_on,
                shadowOf(((ImageButton) main.findViewById(R.id.ibMyLocation)).getDrawable()).getCreatedFromResId());

        backToCategories(main);
        RecyclerView list = openBusinesses(main, "Restaurants", "Pizzerias");
        String distance = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvDistance)).getText().toString();
        // The distance text is a number followed by a space; from Haifa it must exceed 70, showing
        // distances are measured from the chosen place.
        assertTrue(distance, Double.parseDouble(distance.split(" ")[0]) > 70);
        backToCategories(main);

        // Choosing the current location clears the custom flag; a simulated GPS fix at 32.08 must
        // then become the last known location and restore the plain icon.
        click(main.findViewById(R.id.ibMyLocation));
        tap(main.findViewById(R.id.rlMyLocationLayout), main.getString(R.string.my_current_location));
        assertFalse(app.isUsingCustomLocation());
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(32.08);
        device.setLongitude(34.78);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(device);
        waitUntil(() -> app.getLastKnownLocation().getLatitude() == 32.08);
        assertEquals(R.drawable.icon_action_bar_my_location,
                shadowOf(((ImageButton) main.findViewById(R.id.ibMyLocation)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareContactAndWebPages() {
        ActivityMain main = startMain();

        tapDrawerItem(main, 0);
        // The share item starts a chooser wrapping a plain-text Intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        tapDrawerItem(main, 4);
        // The contact item queues a mailto Intent whose data holds the contact address.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getDataString().contains("contact@directory-service.example"));

        tapDrawerItem(main, 5);
        // The terms page WebView loads the URL string resource, and its back button finishes the
        // activity.
        ActivityWebView terms = start(Robolectric.buildActivity(ActivityWebView.class, shadowOf(main).getNextStartedActivity()));
        assertEquals(main.getString(R.string.web_address_terms_of_use),
                shadowOf((WebView) terms.findViewById(R.id.webviewMain)).getLastLoadedUrl());
        click(terms.findViewById(R.id.ibBack));
        assertTrue(terms.isFinishing());

        tapDrawerItem(main, 6);
        ActivityWebView privacy = start(Robolectric.buildActivity(ActivityWebView.class, shadowOf(main).getNextStartedActivity()));
        assertEquals(main.getString(R.string.web_address_privacy_policy),
                shadowOf((WebView) privacy.findViewById(R.id.webviewMain)).getLastLoadedUrl());
        // Nothing further was queued after the privacy page.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
