/*
 * Robolectric tests of three rules: how the device locale and country choose the app language and
 * which category name follows, how the locations adapter restores and clears a stored custom
 * location, and how the custom dialog's buttons dismiss it and call back. The After method drops
 * the UtilsLocale singleton, so each test reads the locale anew.
 */
package il.co.elvivex;

import android.view.View;
import android.widget.Button;

import il.co.elvivex.activities.ActivityMain;
import il.co.elvivex.adapter.AdapterLocations;
import il.co.elvivex.core.AllInfoApplication;
import il.co.elvivex.core.LocalStorage;
import il.co.elvivex.model.AllCategoryDTO;
import il.co.elvivex.network.ResultLocation;
import il.co.elvivex.utils.UtilsAnimation;
import il.co.elvivex.utils.UtilsLocale;
import il.co.elvivex.views.CustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest extends AppTestBase {

    /**
     * Clears the private static mInstance by reflection, so the next
     * UtilsLocale.Companion.getInstance() builds a fresh instance; without this a language cached
     * by one test would carry into the next.
     */
    @After
    public void forgetLanguage() throws Exception {
        Field instance = UtilsLocale.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Uses a throwaway ViewRulesTest because forgetLanguage is an instance method; getInstance
     * then builds a UtilsLocale under the new qualifiers.
     */
    private static int languageFor(String qualifiers) throws Exception {
        RuntimeEnvironment.setQualifiers(qualifiers);
        new ViewRulesTest().forgetLanguage();
        return UtilsLocale.Companion.getInstance().getCurrentLanguage();
    }

    @Test
    public void languageComesFromLocaleThenCountry() throws Exception {
        AllCategoryDTO category = new AllCategoryDTO();
        category.setCategory_name("מסעדות");
        category.setCategoryNameEnglish("Restaurants");

        assertEquals(UtilsLocale.LANG_HEBREW, languageFor("he"));
        assertEquals("מסעדות", category.getName());
        // English with country IL gives English, Arabic with country IL gives Hebrew through the
        // country, and French in France gives -1.
        assertEquals(UtilsLocale.LANG_ENGLISH, languageFor("en-rIL"));
        assertEquals(UtilsLocale.LANG_HEBREW, languageFor("ar-rIL"));
        assertEquals(-1, languageFor("fr-rFR"));
        // The DTO was filled before the language changed, yet with the language now -1 getName
        // returns the English name, so the name follows the current language at each call.
        assertEquals("Restaurants", category.getName());
    }

    @Test
    public void locationsAdapterRestoresAndClearsTheChoice() {
        List<ResultLocation> locations = new ArrayList<>();
        locations.add(new ResultLocation(null, "ללא", "None", 0.0, 0.0));
        locations.add(new ResultLocation(1, "תל אביב", "Tel Aviv", 32.08, 34.78));
        locations.add(new ResultLocation(3, "חיפה", "Haifa", 32.79, 34.98));
        List<Integer> found = new ArrayList<>();
        AdapterLocations.AdapterLocationsListener listener = new AdapterLocations.AdapterLocationsListener() {
            @Override
            public void onPreviouslySelectedLocationFound(int position) {
                found.add(position);
            }

            @Override
            public void onLocationSelected(ResultLocation location, int position) {
            }
        };
        // Stores id 3, which is Haifa at index 2 below, before either adapter is built, since each
        // adapter reads it when constructed.
        LocalStorage.Companion.getInstance().setCustomSelectedLocationId(3);

        // Each adapter gets its own copy of the list. Without setUseCustomLocation nothing is
        // restored and the listener is not called, which the single entry in found later confirms.
        AdapterLocations plain = new AdapterLocations(AllInfoApplication.APP_INSTANCE, new ArrayList<>(locations), listener);
        assertNull(plain.getSelectedLocation());

        AllInfoApplication.APP_INSTANCE.setUseCustomLocation(true);
        AdapterLocations restored = new AdapterLocations(AllInfoApplication.APP_INSTANCE, new ArrayList<>(locations), listener);
        // Restoring reports the position of id 3, which is 2, exactly once.
        assertEquals(List.of(2), found);
        assertEquals(Integer.valueOf(3), restored.getSelectedLocation().getLocation_id());

        // Passing null clears the selection and sets the stored id to -1.
        restored.setSelectedCustomLocation(null);
        assertNull(restored.getSelectedLocation());
        assertEquals(-1, LocalStorage.Companion.getInstance().getCustomSelectedLocationId());
    }

    @Test
    public void dialogButtonsCloseAndAnswer() {
        ActivityMain main = startMain();
        List<String> answers = new ArrayList<>();
        CustomDialog dialog = new CustomDialog(main);
        dialog.setMessage("?");
        dialog.setPositiveButton(view -> answers.add("yes"), main.getString(R.string.yes));
        dialog.setNegativeButton(view -> answers.add("no"), "אחר כך");
        dialog.show();
        assertEquals("אחר כך", ((Button) dialog.findViewById(R.id.btnDlgErrCancel)).getText().toString());
        // The close icon dismisses the dialog and runs the negative callback, so answers holds
        // only no.
        click(dialog.findViewById(R.id.imgDlgErrClose));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("no"), answers);

        CustomDialog single = new CustomDialog(main);
        single.setMessage("!");
        // With the negative button removed, cancel is GONE; OK still dismisses, and with no
        // positive callback nothing is added to answers.
        single.removeNegativeButton();
        single.show();
        assertEquals(View.GONE, single.findViewById(R.id.btnDlgErrCancel).getVisibility());
        click(single.findViewById(R.id.btnDlgErrOk));
        assertFalse(single.isShowing());
        assertTrue(answers.size() == 1);

        View title = main.findViewById(R.id.tvTitle);
        UtilsAnimation.Companion.fadeInViewWithAlphaAnimation(title);
        animate(main);
        assertEquals(View.VISIBLE, title.getVisibility());
    }
}
