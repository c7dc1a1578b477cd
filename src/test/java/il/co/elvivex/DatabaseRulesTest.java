/*
 * Exercises the local store's rules on a Robolectric runtime. Category rows are replaced by id,
 * and subcategory rows follow their subcategory id to a new parent. Favorites and history written
 * through their in-memory maps are read back after the database is closed and reopened, and a
 * category list reports its size for an id it lacks. ShadowCloseGuard's error count is taken
 * before a group of reads and compared after it, so a query that leaves a cursor unclosed makes
 * the test fail.
 */
package il.co.elvivex;

import il.co.elvivex.arraylists.ArrayListCategories;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.hashmaps.HashMapHistory;
import il.co.elvivex.model.AllCategoryDTO;
import il.co.elvivex.model.BusinessDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest extends AppTestBase {

    /**
     * Builds a top-level category row; the subcategory check reuses it and then adds the
     * subcategory fields.
     */
    private static AllCategoryDTO category(String id, String name, int color) {
        AllCategoryDTO category = new AllCategoryDTO();
        category.setCategory_id(id);
        category.setCategoryNameEnglish(name);
        category.setCategoryColor(color);
        return category;
    }

    /**
     * Fills text fields of several kinds (coordinate, flags, hours, per-day list) so the restart
     * test can check that each comes back from storage as the same string.
     */
    private static BusinessDTO business(String id, String name) {
        BusinessDTO business = new BusinessDTO();
        business.setB_business_id(id);
        business.setB_business_name(name);
        business.setB_latitude("32.1");
        business.setParkinAvailble("1");
        business.setPeopleAccess("0");
        business.setStart_time("09:00-17:00");
        business.setOpen_cloas_stus_list("[1,1,1,1,1,0,0]");
        return business;
    }

    @Test
    public void categoriesAndSubCategoriesAreUpsertedById() {
        AllInDataBase database = AllInDataBase.getInstance();
        // Baseline of close-guard errors; the assertion at the end of this block demands no new
        // ones from the calls in between.
        int openCursors = ShadowCloseGuard.getErrors().size();
        database.addCategory(category("900", "Old", 0xFF112233));
        // Same id "900" twice: the second write replaces the first, so the name becomes "New", the
        // color 0xFF445566, and the table holds one row.
        database.addCategory(category("900", "New", 0xFF445566));
        AllCategoryDTO stored = database.getCategoryById("900");
        assertEquals("New", stored.getCategoryNameEnglish());
        assertEquals(0xFF445566, stored.getCategoryColor());
        assertNull(database.getCategoryById("901"));
        assertEquals(1, database.getAllCategory().size());
        assertEquals(openCursors, ShadowCloseGuard.getErrors().size());

        // Subcategory "9001" under parent "900"; the same object is then saved again under parent
        // "800" with a new name.
        AllCategoryDTO sub = category("900", null, 0);
        sub.setSubcategery_id("9001");
        sub.setSubCategoryNameEnglish("First");
        database.addSubCategory(sub);
        sub.setCategory_id("800");
        sub.setSubCategoryNameEnglish("Moved");
        database.addSubCategory(sub);
        // Parent "900" ends with no subcategories and "800" with the renamed one, so the row was
        // updated by subcategory id rather than added twice.
        assertEquals(0, database.getSubCategoryById("900").size());
        assertEquals("Moved", database.getSubCategoryById("800").get(0).getSubCategoryNameEnglish());
    }

    @Test
    public void favoritesAndHistorySurviveARestart() throws Exception {
        HashMapFavorites.getInstance().addBusinessToFavorites(business("7", "Seven"));
        // Writing id "7" straight to the database while it is already a favorite returns -1, and
        // the reload below still finds the first name "Seven".
        assertEquals(-1, AllInDataBase.getInstance().addBusinessData2Favorites(business("7", "Again")));
        HashMapFavorites.getInstance().addBusinessToFavorites(business("8", "Eight"));
        // Adding and then deleting "8" must remove it from the map; the reload expects exactly one
        // favorite.
        HashMapFavorites.getInstance().deleteBusinessFromFavoriteById("8");
        assertFalse(HashMapFavorites.getInstance().containsKey("8"));
        HashMapHistory.getInstance().addBusinessToHistory(business("7", "Seven"));
        // A second history entry for id "7" must not add a row; the reload expects one entry whose
        // name is still "Seven".
        HashMapHistory.getInstance().addBusinessToHistory(business("7", "Renamed"));

        // Everything read after this point comes from the reopened database, which is what makes
        // the check a restart check.
        closeDatabase();
        AllInDataBase database = AllInDataBase.getInstance();
        int openCursors = ShadowCloseGuard.getErrors().size();
        assertEquals(1, database.loadAllFavorites().size());
        BusinessDTO favorite = database.loadAllFavorites().get(0);
        assertEquals("Seven", favorite.getB_business_name());
        assertEquals("1", favorite.getParkinAvailble());
        assertEquals("0", favorite.getPeopleAccess());
        assertEquals("09:00-17:00", favorite.getStart_time());
        assertEquals(1, database.loadAllHistory().size());
        BusinessDTO seen = database.loadAllHistory().get(0);
        assertEquals("Seven", seen.getB_business_name());
        assertEquals("32.1", seen.getB_latitude());
        // Any positive time passes; the test only needs the date last seen to have been set on
        // insert.
        assertTrue(seen.getDateLastSeen().getTime() > 0);
        assertEquals("[1,1,1,1,1,0,0]", seen.getOpen_cloas_stus_list());
        assertEquals(openCursors, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void categoryIndexIsSizeWhenMissing() {
        // Built fresh, without the database.
        ArrayListCategories categories = new ArrayListCategories();
        categories.add(category("1", "A", 0));
        categories.add(category("127", "B", 0));
        // Ids are matched as strings: "127" is found at index 1, while the absent "5" yields 2,
        // the list size, rather than -1.
        assertEquals(1, categories.getByCategoryId("127"));
        assertEquals(2, categories.getByCategoryId("5"));
    }
}
