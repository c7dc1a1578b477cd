/*
 * Robolectric tests for the business page. They reach ActivityBusinessItem from the main screen
 * through Restaurants and Pizzerias by handing the recorded intent to a new controller. They then
 * check what the page shows and what its buttons start. Expanding sections are brought to their
 * end state with the base class's animate, which advances the main looper frame by frame while
 * drawing the window.
 */
package il.co.elvivex;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import at.blogc.android.views.ExpandableTextView;
import il.co.elvivex.activities.ActivityBusinessItem;
import il.co.elvivex.activities.ActivityMain;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.hashmaps.HashMapHistory;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes the canvas drawing in animate() render for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessPageJobTest extends AppTestBase {

    /**
     * From the start: Restaurants, Pizzerias, then the nearest pizzeria's row (1004, which has
     * every field); returns its page.
     */
    private ActivityBusinessItem openNearestPizzeria() {
        ActivityMain main = startMain();
        RecyclerView list = openBusinesses(main, "Restaurants", "Pizzerias");
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // Robolectric records started activities without launching them, so the recorded intent is
        // turned into a new controller below.
        click(list.getChildAt(0));
        assertTrue(HashMapHistory.getInstance().containsKey("1004"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return start(Robolectric.buildActivity(ActivityBusinessItem.class, intent));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheBusiness() {
        ActivityBusinessItem item = openNearestPizzeria();
        View page = item.getWindow().getDecorView();

        assertEquals("פיצה רמת אביב", text(page, R.id.tvBusinessName));
        assertEquals("איינשטיין 40, תל אביב", text(page, R.id.tvBusinessAddress));
        assertTrue(text(page, R.id.tvDistance).endsWith(" ק\"מ"));
        // The picture pager and its dot tabs must have the same count.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tabDots)).getTabCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivParkingIndicator).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivHandicapIndicator).getVisibility());

        ExpandableTextView description = page.findViewById(R.id.tvBusinessDescription);
        assertTrue(description.getText().toString().startsWith("עסק משפחתי ותיק"));
        // Tapping the expand label and running the animation expands the description, after which
        // the toggle shows the collapse string.
        tap(page, item.getString(R.string.expand));
        animate(item);
        assertTrue(description.isExpanded());
        assertEquals(item.getString(R.string.collapse), text(page, R.id.tvToggleDescription));

        tap(page, item.getString(R.string.working_hours));
        animate(item);
        assertTrue(((ExpandableLayout) page.findViewById(R.id.expandableLayoutWorkingHoursInformation)).isExpanded());
        assertEquals("א-ה 09:00-21:00, ו 09:00-14:00", text(page, R.id.tvSimpleWorkingHours));

        // Another second of drawing lets the page's map show a view carrying the business address.
        animate(item);
        assertNotNull(findText(page.findViewById(R.id.mapview), "איינשטיין 40, תל אביב"));
    }

    @Test
    public void pageButtonsReachTheBusiness() {
        ActivityBusinessItem item = openNearestPizzeria();
        View page = item.getWindow().getDecorView();

        // getNextStartedActivity removes the intent it returns, so each assertion sees the intent
        // of the click just before it.
        click(page.findViewById(R.id.llPhone));
        assertEquals(Uri.parse("tel:03-5500548"), shadowOf(item).getNextStartedActivity().getData());
        click(page.findViewById(R.id.llEmail));
        Intent email = shadowOf(item).getNextStartedActivity();
        assertEquals("info4@business.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(page.findViewById(R.id.llNavigate));
        assertEquals("waze://?ll=32.1130,34.7980&navigate=yes", shadowOf(item).getNextStartedActivity().getDataString());
        click(page.findViewById(R.id.llBusinessWebsite));
        // For this business the website button shows an error toast instead of starting an
        // activity.
        assertEquals(item.getString(R.string.error_message_showing_website), ShadowToast.getTextOfLatestToast());

        // The more-information section must be expanded and animated before its entries are
        // tapped.
        tap(page, item.getString(R.string.more_information));
        animate(item);
        tap(page, item.getString(R.string.facebook));
        assertEquals("https://facebook.com/business4", shadowOf(item).getNextStartedActivity().getDataString());
        tap(page, item.getString(R.string.video));
        assertEquals(item.getString(R.string.error_message_showing_video), ShadowToast.getTextOfLatestToast());

        // The star toggles: the first click adds 1004 to favorites and the second removes it.
        click(page.findViewById(R.id.ivFavorite));
        assertTrue(HashMapFavorites.getInstance().containsKey("1004"));
        click(page.findViewById(R.id.ivFavorite));
        assertFalse(HashMapFavorites.getInstance().containsKey("1004"));

        // Without waze, navigation offers the apps that show a geo location.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, startActivity fails for intents no known activity handles.
        // The geo intent and the chooser are therefore given a resolve entry for a maps app, so
        // the fallback has a target.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=32.1130,34.7980 (פיצה רמת אביב)"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "maps.app";
        maps.activityInfo.name = "Maps";
        shadowOf(item.getPackageManager()).addResolveInfoForIntent(geo, maps);
        shadowOf(item.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), maps);
        click(page.findViewById(R.id.llNavigate));
        Intent chooser = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // The back button finishes the page.
        click(page.findViewById(R.id.ibBack));
        assertTrue(item.isFinishing());
    }
}
