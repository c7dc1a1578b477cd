package il.co.elvivex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import directoryservice.DirectoryServer;
import il.co.elvivex.activities.ActivityMain;
import il.co.elvivex.core.AllInfoConstants;
import il.co.elvivex.core.LocalStorage;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.hashmaps.ArrayListFromCategory;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.hashmaps.HashMapHistory;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, against the directory stand-in, and puts the app's
 * process-wide singletons back to a fresh install after each test.
 */
public abstract class AppTestBase {

    private static DirectoryServer sServer;

    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /**
     * Answers that an earlier test left on their way may have opened the database of that test's
     * app; this test gets its own, empty.
     */
    @Before
    public void freshInstall() throws Exception {
        if (sServer == null) {
            sServer = DirectoryServer.start();
        }
        AllInfoConstants.BASE_URL = sServer.getBaseUrl();
        closeDatabase();
        HashMapFavorites.getInstance().clear();
        HashMapHistory.getInstance().clear();
        ArrayListFromCategory.getInstance().clear();
    }

    /**
     * The next use opens the database anew from its file, as after a restart of the app.
     */
    protected static void closeDatabase() throws Exception {
        Field database = AllInDataBase.class.getDeclaredField("mInstance");
        database.setAccessible(true);
        database.set(null, null);
    }

    /**
     * The next test's app reads the stored location choice before any test code runs.
     */
    @After
    public void closeApp() {
        for (ActivityController<?> controller : mControllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        LocalStorage.Companion.getInstance().setCustomSelectedLocationId(-1);
        LocalStorage.Companion.getInstance().setShouldUpdateBusinesses(true);
    }

    protected <T extends android.app.Activity> T start(ActivityController<T> controller) {
        mControllers.add(controller);
        return controller.setup().get();
    }

    /**
     * The user leaves the activity for another screen and comes back to it.
     */
    protected void leaveAndReturn(android.app.Activity activity) {
        for (ActivityController<?> controller : mControllers) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
            }
        }
    }

    /**
     * Starts ActivityMain and forgets the permission request it sends at start.
     */
    protected ActivityMain startMain() {
        ActivityMain main = start(Robolectric.buildActivity(ActivityMain.class));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the request for the location permission
        }
        return main;
    }

    /**
     * Lets a second of animation run, drawing the window each frame as the screen would.
     */
    protected static void animate(android.app.Activity activity) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            window.draw(canvas);
        }
    }

    /**
     * Opens the drawer with the menu button and taps its row at the position.
     */
    protected static void tapDrawerItem(ActivityMain main, int position) {
        click(main.findViewById(R.id.ibDrawer));
        ListView drawer = main.findViewById(R.id.navList);
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Waits for the categories, then taps a category and a sub category; returns once the
     * sub category's businesses are listed.
     */
    protected static RecyclerView openBusinesses(ActivityMain main, String category, String subCategory) {
        waitUntil(() -> ((ListView) main.findViewById(R.id.lstvFrgCatMain)).getChildCount() > 1);
        tap(main.getWindow().getDecorView(), category);
        waitUntil(() -> findText(main.getWindow().getDecorView(), subCategory) != null);
        tap(main.getWindow().getDecorView(), subCategory);
        RecyclerView list = main.findViewById(R.id.rvBusinessesList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Runs the main looper until the condition holds, giving network answers up to 10 s.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /**
     * Taps the visible text: clicks it, or its nearest ancestor that listens for clicks.
     */
    protected static void tap(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no visible text " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The visible view under root whose text is exactly the given text, or null.
     */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
