/*
 * Robolectric tests of ActivityMain's category screens. The first start fetches categories and sub
 * categories into the database and stores the update times. Later tests open a category's sorted
 * and tinted sub categories, skip the start-up sub category fetch when the stored times are newer,
 * open a category that has no sub categories, and use the rescue button. The test instance also
 * registers on the event bus to count EventSubCategoriesArrived posts.
 */
package il.co.elvivex;

import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import il.co.elvivex.activities.ActivityMain;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.events.EventSubCategoriesArrived;
import il.co.elvivex.utils.UtilsPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CategoriesJobsTest extends AppTestBase {

    /**
     * Incremented by on() while this instance is registered on the default EventBus.
     */
    private int mSubCategoriesArrived;

    /**
     * Reads only laid-out rows, and skips children that lack the title view.
     */
    private static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtLoCatTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void startFetchesStoresAndShowsCategories() {
        ActivityMain main = startMain();
        ListView list = main.findViewById(R.id.lstvFrgCatMain);
        waitUntil(() -> list.getChildCount() > 1);

        // The database holds 8 categories after the first start.
        assertEquals(8, AllInDataBase.getInstance().getCountOfCategories());
        // The Firestore update dates are newer than none: sub categories come too, and the dates are kept.
        waitUntil(() -> AllInDataBase.getInstance().getSubCategoryById("127").size() == 3);
        assertEquals(Instant.parse("2026-12-01T00:00:00Z").toEpochMilli(), UtilsPreferences.getInstance().getLastUpdateSubCategories().getTime());
        assertEquals(Instant.parse("2026-12-01T00:00:00Z").toEpochMilli(), UtilsPreferences.getInstance().getLastUpdateCategories().getTime());
        // The three preferred categories fill the tiles, and the list rows below appear in
        // alphabetical order.
        assertEquals("Restaurants", ((TextView) main.findViewById(R.id.txtCatFavorites1)).getText().toString());
        assertEquals("Health", ((TextView) main.findViewById(R.id.txtCatFavorites2)).getText().toString());
        assertEquals("Shopping", ((TextView) main.findViewById(R.id.txtCatFavorites3)).getText().toString());
        assertEquals(List.of("Automotive", "Education", "Home and Garden", "Leisure"), rowTitles(list));
    }

    @Test
    public void categoryOpensTintedSortedSubCategories() {
        ActivityMain main = startMain();
        ListView categories = main.findViewById(R.id.lstvFrgCatMain);
        waitUntil(() -> categories.getChildCount() > 1);

        tap(main.getWindow().getDecorView(), "Leisure");
        ListView subCategories = main.findViewById(R.id.lstvFrgSubCatMain);
        waitUntil(() -> subCategories != null && subCategories.getChildCount() == 3);

        assertEquals("Leisure", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(List.of("Cinemas", "Gyms", "Parks"), rowTitles(subCategories));
        ImageView gyms = subCategories.getChildAt(1).findViewById(R.id.imgLoCatIcon);
        // The Gyms icon carries a PorterDuff colour filter of exactly this ARGB value.
        assertEquals(0xFF1E88E5, ((PorterDuffColorFilter) gyms.getColorFilter()).getColor());
        // "Parks" names an icon the app lacks: the logo shows, untinted.
        assertNull(((ImageView) subCategories.getChildAt(2).findViewById(R.id.imgLoCatIcon)).getColorFilter());
    }

    @Test
    public void subCategoriesAreFetchedOnlyWhenNewerOrNoneCached() throws Exception {
        // Stored times later than the server's make both lists look current, so start-up fetches
        // no sub categories.
        Date stored = new Date(Instant.parse("2027-01-01T00:00:00Z").toEpochMilli());
        UtilsPreferences.getInstance().setLastUpdateCategories(stored);
        UtilsPreferences.getInstance().setLastUpdateSubcategories(stored);
        ActivityMain main = startMain();
        waitUntil(() -> ((ListView) main.findViewById(R.id.lstvFrgCatMain)).getChildCount() > 1);
        // The sleep and a final idle give any late network answer time to land before the test
        // asserts that nothing was stored for category 7.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(0, AllInDataBase.getInstance().getSubCategoryById("7").size());

        // With none cached, tapping Leisure still lists its 3 sub categories, so they are fetched
        // when asked for.
        tap(main.getWindow().getDecorView(), "Leisure");
        ListView subCategories = main.findViewById(R.id.lstvFrgSubCatMain);
        waitUntil(() -> subCategories.getChildCount() == 3);
    }

    @Subscribe
    public void on(EventSubCategoriesArrived event) {
        mSubCategoriesArrived++;
    }

    @Test
    public void categoryWithNoSubCategoriesAsksTheServerOnce() throws Exception {
        ActivityMain main = startMain();
        // Waiting for the start-up sub category fetch to store its time keeps that fetch's event
        // out of the count.
        waitUntil(() -> UtilsPreferences.getInstance().getLastUpdateSubCategories().getTime() > 0);
        EventBus.getDefault().register(this);
        Bundle pets = new Bundle();
        pets.putString("category", "900");
        pets.putString("cat_name", "Pets");
        // Category 900 has no sub categories, and opening it must post exactly one arrival event
        // and leave the list empty.
        main.onCategorySelected("900", pets);
        waitUntil(() -> mSubCategoriesArrived > 0);
        // The pause gives a repeated request time to post a second event before the count is
        // checked.
        Thread.sleep(300);
        waitUntil(() -> true);
        EventBus.getDefault().unregister(this);
        assertEquals(1, mSubCategoriesArrived);
        assertEquals(0, ((ListView) main.findViewById(R.id.lstvFrgSubCatMain)).getCount());
    }

    @Test
    public void rescueButtonOpensRescueSubCategories() {
        ActivityMain main = startMain();
        waitUntil(() -> ((ListView) main.findViewById(R.id.lstvFrgCatMain)).getChildCount() > 1);

        // The rescue button opens its own sub category list, titled accordingly, and shows the
        // back button.
        click(main.findViewById(R.id.ibRescue));
        ListView subCategories = main.findViewById(R.id.lstvFrgSubCatMain);
        waitUntil(() -> subCategories != null && subCategories.getChildCount() == 3);

        assertEquals("מוקדי חירום והצלה", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(List.of("Ambulance", "Fire and Rescue", "Police"), rowTitles(subCategories));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibBack).getVisibility());
    }
}
