/*
 * Robolectric tests that drive ActivityMain through the base class's helpers into Restaurants,
 * then Pizzerias, served by the directory server the base class starts. They check the business
 * list's distance order, the favorite star, pull-to-refresh and opening a business page. They also
 * check that a reused row keeps no earlier picture and that the map view shows the businesses and
 * opens one. The favorites and history maps start each test empty.
 */
package il.co.elvivex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import il.co.elvivex.activities.ActivityBusinessItem;
import il.co.elvivex.activities.ActivityMain;
import il.co.elvivex.adapter.AdapterRecyclerViewListBusiness;
import il.co.elvivex.core.AllInfoConstants;
import il.co.elvivex.core.ListOriginType;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.hashmaps.HashMapHistory;
import il.co.elvivex.model.BusinessDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest extends AppTestBase {

    /**
     * openBusinesses returns once any business is listed, and the tests expect all five pizzerias,
     * so this waits for the count to reach 5.
     */
    private static RecyclerView openPizzerias(ActivityMain main) {
        RecyclerView list = openBusinesses(main, "Restaurants", "Pizzerias");
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void subCategoryListsBusinessesNearestFirst() throws Exception {
        ActivityMain main = startMain();
        RecyclerView list = openPizzerias(main);

        assertEquals("נמצאו 5 עסקים באזור", ((TextView) main.findViewById(R.id.tvResultsCount)).getText().toString());
        assertEquals("Pizzerias", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        List<Double> distances = new ArrayList<>();
        // Only laid-out rows are children, so the visible rows are checked. Each distance is a
        // number, a space and a unit suffix, and the part before the first space is parsed as the
        // number.
        for (int i = 0; i < list.getChildCount(); i++) {
            String distance = text(list.getChildAt(i), R.id.tvDistance);
            assertTrue(distance, distance.endsWith(" ק\"מ"));
            distances.add(Double.parseDouble(distance.split(" ")[0]));
        }
        List<Double> sorted = new ArrayList<>(distances);
        // sort(null) uses natural Double order, so equality with the shown order means the rows
        // run nearest first.
        sorted.sort(null);
        assertEquals(sorted, distances);
        assertEquals("פיצה רמת אביב", text(list.getChildAt(0), R.id.tvBusinessName));

        View star = list.getChildAt(0).findViewById(R.id.ivFavorite);
        // The first row's business is 1004, and its star puts it into the favorites map under that
        // id.
        click(star);
        assertTrue(HashMapFavorites.getInstance().containsKey("1004"));

        // Pulling the list down fetches it again.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        ViewGroup swipe = main.findViewById(R.id.swipeContainer);
        // A down at y 50, moves to 80 and then 400, and an up, all sharing one timestamp, make a
        // pull long enough to start a refresh.
        long time = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, step[0], 100, step[1], 0));
        }
        // Robolectric runs the spinner's settle animation without telling the spinner it ended, as
        // a screen's drawing would.
        View spinner = swipe.getChildAt(0) == list ? swipe.getChildAt(1) : swipe.getChildAt(0);
        // View.onAnimationEnd is protected, so it is reached through reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner);
        // The refresh installs a new adapter, so identity rather than content tells that the list
        // was fetched again.
        waitUntil(() -> list.getAdapter() != shown);

        // A row view that lacks some of the row's views still opens the page.
        View row = list.getChildAt(1);
        // The business comes from the favorites map, filled by the star click above.
        main.onBusinessSelected(HashMapFavorites.getInstance().get("1004"), row.findViewById(R.id.ivBusinessImage),
                row.findViewById(R.id.llMask), row.findViewById(R.id.tvBusinessName), new Bundle(), new FrameLayout(main));
        // getNextStartedActivity returns the intent the selection started, which must target the
        // business page.
        assertEquals(ActivityBusinessItem.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recycledRowShowsNoPictureOfItsEarlierBusiness() {
        ActivityMain main = startMain();
        RecyclerView list = openPizzerias(main);
        BusinessDTO pictured = new BusinessDTO();
        pictured.setB_product_image1(AllInfoConstants.BASE_URL + "images/cafe.png?recycled");
        AdapterRecyclerViewListBusiness adapter = new AdapterRecyclerViewListBusiness(main,
                new ArrayList<>(List.of(pictured, new BusinessDTO())), null, ListOriginType.LOT_SEARCH, false);
        // Both holders first bind business 0, the only one with a picture. The holder named
        // recycled is then rebound to business 1, which has none, before Picasso delivers. The
        // other holder stays on business 0, so its drawable shows when the load has arrived.
        AdapterRecyclerViewListBusiness.ImageViewHolder recycled = adapter.createViewHolder(list, 0);
        AdapterRecyclerViewListBusiness.ImageViewHolder other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(other, 0);
        adapter.bindViewHolder(recycled, 1);
        // Picasso hands over its loads in batches, after a while of the clock.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) other.itemView.findViewById(R.id.ivBusinessImage)).getDrawable() != null;
        });
        // The load started for business 0 must not land on a row that now shows business 1.
        assertNull(((ImageView) recycled.itemView.findViewById(R.id.ivBusinessImage)).getDrawable());
    }

    @Test
    public void locationButtonShowsBusinessesOnMapAndOpensOne() {
        ActivityMain main = startMain();
        openPizzerias(main);

        click(main.findViewById(R.id.ibLocation));
        MapView map = main.findViewById(R.id.mapview);
        // Six children: the five pizzerias plus the user's own marker, tapped below as "Your
        // location".
        waitUntil(() -> map != null && map.getChildCount() == 6);
        for (int i = 0; i < map.getChildCount(); i++) {
            View label = map.getChildAt(i);
            // Each label must sit within the map's width and height.
            assertTrue("on screen", label.getX() >= 0 && label.getX() < map.getWidth() && label.getY() >= 0 && label.getY() < map.getHeight());
        }

        // The user's own marker opens nothing.
        tap(map, "Your location");
        assertNull(shadowOf(main).getNextStartedActivity());
        // Tapping a business label opens its page, passes its id and name as extras, and records
        // it in history.
        tap(map, "פיצה הנמל");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityBusinessItem.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("business_id"));
        assertEquals("פיצה הנמל", intent.getStringExtra("business_name"));
        assertTrue(HashMapHistory.getInstance().containsKey("1002"));
    }
}
