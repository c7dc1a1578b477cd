package il.co.elvivex;

import android.widget.ListView;

import il.co.elvivex.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void startShowsCategoriesScreen() {
        ActivityMain main = startMain();
        ListView categories = main.findViewById(R.id.lstvFrgCatMain);
        assertNotNull(categories);
        waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 1);
    }
}
