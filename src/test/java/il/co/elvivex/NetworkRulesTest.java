/*
 * Runs AllInfoAPI requests against a local HttpServer and records what the app posts on the
 * EventBus. Each test fills mAnswers with a JSON body per action name, points the base URL at the
 * server's port, makes calls and waits for the matching events. An action with no answer gets
 * status 500 with no body. Subscriber methods store events in mEvents, except category arrivals,
 * which are only counted.
 */
package il.co.elvivex;

import com.sun.net.httpserver.HttpServer;

import il.co.elvivex.core.AllInfoConstants;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.events.EventBusinessesArrived;
import il.co.elvivex.events.EventCategoriesArrived;
import il.co.elvivex.events.EventLocationsNotArrived;
import il.co.elvivex.events.EventSearchBusinessesArrived;
import il.co.elvivex.events.EventSubCategoriesArrived;
import il.co.elvivex.network.AllInfoAPI;
import il.co.elvivex.utils.UtilsPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * AllInfoAPI against a server that gives set answers per action.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest extends AppTestBase {

    /**
     * Response body per action name, read on the server's handler thread.
     */
    private final Map<String, String> mAnswers = new HashMap<>();
    /**
     * Events in arrival order; cleared between steps so each wait counts only the events of the
     * latest call.
     */
    private final List<Object> mEvents = new ArrayList<>();
    /**
     * Only counted, so category arrivals never change the mEvents sizes that tests wait on.
     */
    private int mCategoriesArrived;
    private HttpServer mServer;

    @Subscribe
    public void on(EventSearchBusinessesArrived event) {
        mEvents.add(event);
    }

    @Subscribe
    public void on(EventBusinessesArrived event) {
        mEvents.add(event);
    }

    @Subscribe
    public void on(EventLocationsNotArrived event) {
        mEvents.add(event);
    }

    @Subscribe
    public void on(EventSubCategoriesArrived event) {
        mEvents.add(event);
    }

    @Subscribe
    public void on(EventCategoriesArrived event) {
        mCategoriesArrived++;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which api() reads back; a backlog of 0 means
        // the default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // Keeps only the action value: "a=1&action=searchBusiness&b=2" gives "searchBusiness";
            // with no match the query is returned unchanged and then fails the lookup.
            String action = query.replaceAll(".*action=([a-zA-Z_]+).*", "$1");
            if (!mAnswers.containsKey(action)) {
                // A length of -1 sends no body, so an action with no answer looks like a server
                // error.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            byte[] body = mAnswers.get(action).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // The app's own requests at start end first, so that their events stay out of these tests.
        waitUntil(() -> UtilsPreferences.getInstance().getLastUpdateCategories().getTime() > 0
                && UtilsPreferences.getInstance().getLastUpdateSubCategories().getTime() > 0);
        // Registered only after the wait, so startup events are not collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        mServer.stop(0);
    }

    private AllInfoAPI api() {
        // Set before AllInfoAPI is built, using the port the server actually bound.
        AllInfoConstants.BASE_URL = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        return new AllInfoAPI();
    }

    @Test
    public void answersWithoutResultsPostEmptyLists() {
        // Three ways of having nothing: a 400 status, a 200 with no result, and a 500 with an
        // empty array; the first two must post empty lists, the third a not-arrived event.
        mAnswers.put("search", "{\"status\":400,\"message\":\"none\"}");
        mAnswers.put("searchBusiness", "{\"status\":200}");
        mAnswers.put("location", "{\"status\":500,\"locations\":[]}");
        AllInfoAPI api = api();

        api.getSearchForBusinesses("nothing");
        waitUntil(() -> mEvents.size() == 1);
        for (Object event : mEvents) {
            assertEquals(0, ((EventSearchBusinessesArrived) event).getArrlstBusinesses().size());
        }
        mEvents.clear();
        api.getSubCategoryBusinesses(5);
        waitUntil(() -> mEvents.size() == 1);
        assertEquals(0, ((EventBusinessesArrived) mEvents.get(0)).getArrlstBusinesses().size());
        mEvents.clear();
        api.getLocations();
        waitUntil(() -> mEvents.size() == 1);
        assertTrue(mEvents.get(0) instanceof EventLocationsNotArrived);
    }

    @Test
    public void errorStatusesAreReportedWithoutCrashing() throws Exception {
        // With no answers set, all three actions get 500; categories are only counted, so two
        // events are expected, for subcategories and locations.
        AllInfoAPI api = api();
        api.getCategories();
        api.getSubCategories();
        api.getLocations();
        waitUntil(() -> mEvents.size() == 2);
        // The pause gives any further events time to arrive before the checks.
        Thread.sleep(200);
        waitUntil(() -> true);
        assertTrue(mEvents.stream().anyMatch(event -> event instanceof EventSubCategoriesArrived));
        assertTrue(mEvents.stream().anyMatch(event -> event instanceof EventLocationsNotArrived));
    }

    @Test
    public void unreachableServerReportsOnlyLocations() throws Exception {
        AllInfoAPI api = api();
        // The server stops after the URL is fixed, so both connections fail; a failed search must
        // post nothing, while a failed location request still reports.
        mServer.stop(0);
        api.getSearchForBusinesses("pizza");
        api.getLocations();
        waitUntil(() -> mEvents.size() == 1);
        Thread.sleep(200);
        waitUntil(() -> true);
        assertEquals(1, mEvents.size());
        assertTrue(mEvents.get(0) instanceof EventLocationsNotArrived);
    }

    @Test
    public void badCategoryStopsImportAndKeepsUpdateDate() {
        // The second category has a colour that cannot be parsed. The first name is the JSON text
        // backslash-u05d0, which the app must turn into the single character asserted below.
        mAnswers.put("all_category", "{\"status\":200,\"result\":["
                + "{\"category_id\":\"50\",\"category_name\":\"\\\\u05d0\",\"category_background_color\":\"#123456\"},"
                + "{\"category_id\":\"51\",\"category_name\":\"B\",\"category_background_color\":\"not a colour\"},"
                + "{\"category_id\":\"52\",\"category_name\":\"C\",\"category_background_color\":\"#654321\"}]}");
        long before = UtilsPreferences.getInstance().getLastUpdateCategories().getTime();
        api().getCategories();
        // Waits for both the event and row "50", since the row is written along with the event.
        waitUntil(() -> mCategoriesArrived > 0 && AllInDataBase.getInstance().getCategoryById("50") != null);

        assertEquals("\u05d0", AllInDataBase.getInstance().getCategoryById("50").getCategory_name());
        assertEquals(null, AllInDataBase.getInstance().getCategoryById("52"));
        // The import stops at the bad entry, so "52" is never stored and the update date keeps its
        // earlier value.
        assertEquals(before, UtilsPreferences.getInstance().getLastUpdateCategories().getTime());
    }
}
