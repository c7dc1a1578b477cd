/*
 * Drives search and the drawer on ActivityMain once the category list has more than one row. The
 * search test types queries into the toolbar SearchView and watches the progress bar, the result
 * list and the no-results panel. The drawer test checks which toolbar buttons show, and whether
 * the drawer is locked at the root and on a sub-screen. animate(main) is called after each toolbar
 * or drawer change, before visibility is read.
 */
package il.co.elvivex;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import il.co.elvivex.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends AppTestBase {

    @Test
    public void searchListsResultsOrOffersAnotherSearch() {
        ActivityMain main = startMain();
        waitUntil(() -> ((ListView) main.findViewById(R.id.lstvFrgCatMain)).getChildCount() > 1);

        click(main.findViewById(R.id.ibSearch));
        animate(main);
        View searchToolbar = main.findViewById(R.id.rlSearchToolbarLayout);
        assertEquals(View.VISIBLE, searchToolbar.getVisibility());
        SearchView searchView = main.findViewById(R.id.svBusinessSearch);
        // Submitting shows the progress bar at once; it hides when the five results for this query
        // are listed.
        searchView.setQuery("פיצה", true);
        View progress = main.findViewById(R.id.pbProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        RecyclerView results = main.findViewById(R.id.rvBusinessesList);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, progress.getVisibility());

        // The same query again sends nothing.
        searchView.setQuery("פיצה", true);
        assertEquals(View.GONE, progress.getVisibility());

        // A query with no results shows the panel, and its try-another-search action clears the
        // query text.
        searchView.setQuery("zzzz", true);
        View noBusinesses = main.findViewById(R.id.rlNoBusiness);
        waitUntil(() -> noBusinesses.getVisibility() == View.VISIBLE);
        assertNotNull(findText(noBusinesses, main.getString(R.string.no_businesses_found_by_search)));
        tap(noBusinesses, main.getString(R.string.try_another_search));
        assertEquals("", searchView.getQuery().toString());

        click(main.findViewById(R.id.ibBack));
        animate(main);
        // Back hides the search toolbar as INVISIBLE, not GONE, and returns to the categories.
        assertEquals(View.INVISIBLE, searchToolbar.getVisibility());
        waitUntil(() -> findText(main.getWindow().getDecorView(), "Automotive") != null);

        // Opened again, the search screen answers the last query once more.
        click(main.findViewById(R.id.ibSearch));
        animate(main);
        searchView.setQuery("zzzz", true);
        waitUntil(() -> main.findViewById(R.id.rlNoBusiness).getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawerOpensAtRootAndLocksOnSubScreens() {
        ActivityMain main = startMain();
        waitUntil(() -> ((ListView) main.findViewById(R.id.lstvFrgCatMain)).getChildCount() > 1);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

        click(main.findViewById(R.id.ibDrawer));
        animate(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // While the drawer is open the back button shows; system back closes the drawer and brings
        // the drawer button back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibBack).getVisibility());
        main.onBackPressed();
        animate(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibDrawer).getVisibility());

        tap(main.getWindow().getDecorView(), "Automotive");
        // A category sub-screen locks the drawer closed and shows back.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibBack).getVisibility());

        click(main.findViewById(R.id.ibBack));
        waitUntil(() -> findText(main.getWindow().getDecorView(), "Automotive") != null);
        // Back at the root, the logo and drawer button return, the drawer is unlocked, and the
        // activity keeps running.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivTitleLogoImage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibDrawer).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        assertFalse(main.isFinishing());
    }
}
