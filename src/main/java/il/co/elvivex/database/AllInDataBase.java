/*
 * Keeps the app's favorite businesses, viewed-business history and cached categories in a local
 * SQLite file behind a lazily created singleton. The private constructor opens the file through
 * the inner DatabaseHelper. That helper creates five tables and two indexes on first use, and
 * drops and rebuilds them all when DATABASE_VERSION rises. Business rows are copied field by field
 * from BusinessDTO into ContentValues and read back into new BusinessDTO objects, while categories
 * and subcategories go through AllCategoryDTO with an insert-or-update keyed on their ID. Writes
 * use mSQLiteDatabaseRW, most reads use mSQLiteDatabaseRO, and the three transaction methods act
 * on the write handle so callers can batch several writes.
 */
package il.co.elvivex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import il.co.elvivex.arraylists.ArrayListCategories;
import il.co.elvivex.core.AllInfoApplication;
import il.co.elvivex.model.AllCategoryDTO;
import il.co.elvivex.model.BusinessDTO;

import java.util.ArrayList;
import java.util.Date;

public class AllInDataBase {

    /**
     * Captured once at construction and used only to build DatabaseHelper, so it must be set
     * before the first getInstance call.
     */
    private Context mContext;
    /**
     * Used for every insert, update and delete, for the transaction methods, and also for the
     * existence checks in the favorites and history add methods.
     */
    private SQLiteDatabase mSQLiteDatabaseRW;
    /**
     * Used for the list and lookup queries and the category existence checks. Android's
     * getReadableDatabase returns the writable database whenever it can be opened for writing, so
     * in the usual case both fields point at one connection, and reads inside a transaction see
     * its uncommitted writes.
     */
    private SQLiteDatabase mSQLiteDatabaseRO;
    /**
     * The one shared instance, assigned both by getInstance and inside the constructor itself.
     */
    private static AllInDataBase mInstance;
    private DatabaseHelper mDBHelper;

    /**
     * Both handles are opened here, so the first getInstance call does disk I/O on the calling
     * thread. For a new file or an older version it also runs onCreate or onUpgrade at that
     * moment. AllInfoApplication.APP_INSTANCE must already hold a Context at this point.
     */
    private AllInDataBase() {
        mContext = AllInfoApplication.APP_INSTANCE;
        mDBHelper = new DatabaseHelper(mContext);
        mSQLiteDatabaseRW = mDBHelper.getWritableDatabase();
        mSQLiteDatabaseRO = mDBHelper.getReadableDatabase();
        mInstance = this;
    }

    /**
     * Builds the instance on the first call only, so every later caller shares the same handles
     * and the same transaction state on the write connection.
     */
    public static AllInDataBase getInstance() {
        if (mInstance == null)
            mInstance = new AllInDataBase();

        return mInstance;
    }

    //////////////// Date base name and table names ////////////////////////////

    private static final String DATABASE_NAME = "all_inDatabase.mSQLiteDatabase";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. Raising it makes
     * onUpgrade drop all five tables, which discards stored favorites, history and categories. Any
     * change to a create statement below reaches existing installs only through such a bump.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_TABLE_HISTORY = "history";
    private static final String DATABASE_TABLE_FAVORITE = "favorite";
    private static final String DATABASE_TABLE_CATEGORY = "category";
    private static final String DATABASE_TABLE_SEARCH = "searchtable";
    private static final String DATABASE_TABLE_SUBCATEGORY = "sub_category";

    ///////////// History , Favorite and search tabels fileds /////////////////////
    //////////// auto id is shared by all tabels //////////////////////
    private static final String All_In_AutoId = "allin_auto_id";
    ////////// For History tabel only filed //////////////////////
    private static final String BUSINESS_ID = "Business_id";
    /**
     * Column names for the history table. Each string must match exactly between
     * CREATE_TABLE_AllIn, addBusinessToHistory and loadAllHistory, because reads find columns by
     * name through getColumnIndex.
     */
    private static final String BUSINESS_NAME = "Business_name";
    private static final String IMAGE = "image";
    private static final String ADDRESS_H = "address_h";
    private static final String PHONE_H = "phone_h";
    private static final String PRODUCT_IMAGE_1_H = "product1_h";
    private static final String PRODUCT_IMAGE_2_H = "product2_h";
    private static final String PRODUCT_IMAGE_3_H = "product3_h";
    private static final String PRODUCT_IMAGE_4_H = "product4_h";
    private static final String PRODUCT_IMAGE_5_H = "product5_h";
    private static final String PRODUCT_IMAGE_6_H = "product6_h";
    private static final String VIDEO_H = "Video_h";
    private static final String WEBSITE_H = "website_h";
    private static final String FACEBOOK_H = "facbook_h";
    private static final String DESCRIPTION_H = "descr_h";
    private static final String BUSINESS_HOURS_h = "bushours_h";
    private static final String CATEGORY_NAME_h = "categoryname_h";
    private static final String LONGITUDE_H = "long_h";
    private static final String LATITUDE_H = "lat_h";
    private static final String RATTING_H = "ratting_h";
    private static final String MENU_URL_H = "menu_url_h";
    private static final String TABLE_URL_H = "table_url_h";
    private static final String PRODUCT_IMAGE_7_H = "product7_h";
    private static final String PRODUCT_IMAGE_8_H = "product8_h";
    private static final String PRODUCT_IMAGE_9_H = "product9_h";
    private static final String PRODUCT_IMAGE_10_H = "product10_h";
    private static final String STATUS_OPEN_CLOSE_H = "status_op_cl_h";
    private static final String PARKING_AVAILABLE_H = "parking_availble_h";
    private static final String PEOPLE_ACCESS_H = "people_acess_h";
    /**
     * The only integer column in history. It holds milliseconds since the epoch from
     * Date.getTime(); for example, a stored 86400000 reads back as a Date one day after the epoch.
     */
    private static final String LAST_TIME_SEEN_H = "last_time_seen_h";

    ///////// FOR Favorite table only fields//////////////////////////////
    private static final String BUSINESS_ID_FAVORITE = "Business_id_f";
    /**
     * Favorite columns mostly mirror history with an _f suffix. The product image columns and the
     * website column carry no suffix, so their exact strings must be kept in step with the create
     * statement.
     */
    private static final String BUSINESS_NAME_FAVORITE = "Business_name_f";
    private static final String IMAGE_F = "image_f";
    private static final String ADDRESS_F = "address_f";
    private static final String PHONE_F = "phone_f";
    private static final String PRODUCT_IMAGE_1 = "product1";
    private static final String PRODUCT_IMAGE_2 = "product2";
    private static final String PRODUCT_IMAGE_3 = "product3";
    private static final String PRODUCT_IMAGE_4 = "product4";
    private static final String PRODUCT_IMAGE_5 = "product5";
    private static final String PRODUCT_IMAGE_6 = "product6";
    private static final String VIDEO_F = "Video_f";
    private static final String WEBSITE_F = "website";
    /**
     * Holds getB_status for favorites; the history table has no matching column.
     */
    private static final String BUSINESS_STATUS_FAVRITE = "business_stutus_fav";
    private static final String FACEBOOK_f = "facbook_f";
    private static final String DESCRIPTION_f = "descr_f";
    private static final String BUSINESS_HOURS_F = "bushours_f";
    private static final String CATEGORY_NAME_f = "categoryname_f";
    private static final String LONGITUDE_F = "long_f";
    private static final String LATITUDE_F = "lat_f";
    private static final String RATTING_F = "ratting_f";
    private static final String MENU_URL_F = "menu_url_f";
    private static final String TABLE_URL_F = "table_url_f";
    private static final String PRODUCT_IMAGE_7 = "product7";
    private static final String PRODUCT_IMAGE_8 = "product8";
    private static final String PRODUCT_IMAGE_9 = "product9";
    private static final String PRODUCT_IMAGE_10 = "product10";
    private static final String STATUS_OPEN_CLOSE_F = "status_op_cl_f";
    private static final String PARKING_AVAILABLE_F = "parking_availble_f";
    private static final String PEOPLE_ACCESS_f = "people_acess_f";


    ////// for sub category table fields only ///////////////

    private static final String SUB_CATEGORY_ID = "Subcategory_id";
    /**
     * Links a subcategory to its category by the category's text ID, and getSubCategoryById
     * filters on it. No foreign key is declared, so the link is only a matching string.
     */
    private static final String CATEGORY_ID_SUB = "category_id_sub";
    private static final String SUB_CATEGORY_NAME = "Subcategory_name";
    private static final String SUB_CATEGORY_IMAGE = "Subcategory_images";
    private static final String SUB_CATEGORY_DATE_SHOW = "sub_date_show";
    private static final String SUB_CATEGORY_NAME_ENGLISH = "Subcategory_name_en";
    private static final String SUB_CATEGORY_IMAGE_SVG = "subcategory_image_svg";

    ///////fields for Category table //////

    private static final String CATEGORY_ID = "category_id";
    private static final String CATEGORY_NAME = "category_name";
    private static final String Category_IMAGE = "category_images";
    private static final String Create_Date = "create_date";
    private static final String CATEGORY_NAME_ENGLISH = "category_name_en";
    private static final String Category_Image_svg = "category_image_svg";
    /**
     * The only integer column in the category table, written from getCategoryColor and read back
     * with getInt; every other category column is text.
     */
    private static final String Category_Color = "category_color";


    /**
     * Every table starts with the shared autoincrement allin_auto_id as primary key. Business and
     * category IDs are plain text columns with no unique constraint, so one row per ID is kept
     * only by the check-before-insert logic in the add methods.
     */
    private static final String CREATE_TABLE_AllIn = "create table " + DATABASE_TABLE_HISTORY + "(" +
            All_In_AutoId + " integer primary key autoincrement," +
            BUSINESS_ID + " text," +
            BUSINESS_NAME + " text," +
            IMAGE + " text," +
            ADDRESS_H + " text," +
            PHONE_H + " text," +
            PRODUCT_IMAGE_1_H + " text, " +
            PRODUCT_IMAGE_2_H + " text," +
            PRODUCT_IMAGE_3_H + " text," +
            PRODUCT_IMAGE_4_H + " text," +
            PRODUCT_IMAGE_5_H + " text," +
            PRODUCT_IMAGE_6_H + " text," +
            VIDEO_H + " text," +
            WEBSITE_H + " text," +
            FACEBOOK_H + " text," +
            DESCRIPTION_H + " text," +
            BUSINESS_HOURS_h + " text," +
            CATEGORY_NAME_h + " text," +
            LONGITUDE_H + " text," +
            LATITUDE_H + " text," +
            RATTING_H + " text," +
            MENU_URL_H + " text," +
            TABLE_URL_H + " text," +
            PRODUCT_IMAGE_7_H + " text," +
            PRODUCT_IMAGE_8_H + " text," +
            PRODUCT_IMAGE_9_H + " text," +
            PRODUCT_IMAGE_10_H + " text," +
            STATUS_OPEN_CLOSE_H + " text," +
            PARKING_AVAILABLE_H + " text," +
            PEOPLE_ACCESS_H + " text," +
            LAST_TIME_SEEN_H + " integer)";


    ////////// table for favorite businesses ///////////////////
    private static final String CREATE_TABLE_AllIn_Favorite = "create table " + DATABASE_TABLE_FAVORITE + "(" +
            All_In_AutoId + " integer primary key autoincrement," +
            BUSINESS_ID_FAVORITE + " text,"+
            BUSINESS_NAME_FAVORITE + " text," +
            IMAGE_F + " text," +
            ADDRESS_F + " text," +
            PHONE_F + " text," +
            PRODUCT_IMAGE_1 + " text," +
            PRODUCT_IMAGE_2 + " text," +
            PRODUCT_IMAGE_3 + " text," +
            PRODUCT_IMAGE_4 + " text," +
            PRODUCT_IMAGE_5 + " text," +
            PRODUCT_IMAGE_6 + " text," +
            VIDEO_F + " text," +
            WEBSITE_F + " text," +
            BUSINESS_STATUS_FAVRITE + " text," +
            FACEBOOK_f + " text," +
            DESCRIPTION_f + " text," +
            BUSINESS_HOURS_F + " text," +
            CATEGORY_NAME_f + " text," +
            LONGITUDE_F + " text," +
            LATITUDE_F + " text," +
            RATTING_F + " text," +
            MENU_URL_F + " text," +
            TABLE_URL_F + " text," +
            PRODUCT_IMAGE_7 + " text," +
            PRODUCT_IMAGE_8 + " text," +
            PRODUCT_IMAGE_9 + " text," +
            PRODUCT_IMAGE_10 + " text," +
            STATUS_OPEN_CLOSE_F + " text," +
            PARKING_AVAILABLE_F + " text," +
            PEOPLE_ACCESS_f + " text)";


    //////////////// Table Create Statements For Search History //////////////////////////

    private static final String CREATE_TABLE_AllIn_SEARCH = "create table " + DATABASE_TABLE_SEARCH + "(" +
            All_In_AutoId + " integer primary key autoincrement," +
            "Business_id_s" + " text," +
            "Business_name_s" + " text," +
            "image_s" + " text," +
            "address_s" + " text," +
            "phone_s" + " text," +
            "product1_s" + " text," +
            "product2_s" + " text," +
            "product3_s" + " text," +
            "product4_s" + " text," +
            "product5_s" + " text," +
            "product6_s" + " text," +
            "Video_s" + " text," +
            "website_s" + " text," +
            "business_stutus_search" + " text," +
            "facbook_s" + " text," +
            "descr_s" + " text," +
            "bushours_s" + " text," +
            "categoryname_s" + " text," +
            "distanse_s" + " text," +
            "long_s" + " text," +
            "lat_s" + " text)";


    // Category table create statement
    private static final String CREATE_TABLE_AllIn_Category = "create table " + DATABASE_TABLE_CATEGORY + "(" +
            All_In_AutoId + " integer primary key autoincrement," +
            CATEGORY_ID + " text," +
            CATEGORY_NAME + " text," +
            CATEGORY_NAME_ENGLISH + " text," +
            Category_IMAGE + " text," +
            Create_Date + " text, " +
            Category_Image_svg + " text, " +
            Category_Color + " integer)";


    ////////// table for SUb categories  ///////////////////
    private static final String CREATE_TABLE_AllIn_SubCategory = "create table " + DATABASE_TABLE_SUBCATEGORY + "(" +
            All_In_AutoId + " integer primary key autoincrement," +
            SUB_CATEGORY_ID + " text," +
            CATEGORY_ID_SUB + " text," +
            SUB_CATEGORY_NAME + " text, " +
            SUB_CATEGORY_NAME_ENGLISH + " text, " +
            SUB_CATEGORY_IMAGE + " text," +
            SUB_CATEGORY_DATE_SHOW + " text," +
            SUB_CATEGORY_IMAGE_SVG + " text)";


    /**
     * Backs the category_id equality lookups in addCategory and getCategoryById. onCreate runs it
     * after the tables exist, and it disappears with its table when onUpgrade drops it.
     */
    private static final String CREATE_TABLE_CATEGORY_INDEX = "CREATE INDEX inx_category_category_id ON category (category_id);";

    /**
     * Backs the Subcategory_id existence check in addSubCategory.
     */
    private static final String CREATE_TABLE_SUB_CATEGORY_INDEX = "CREATE INDEX inx_subcategory_subcategory_id ON sub_category (Subcategory_id);";


    /**
     * The "if exists" clause lets onUpgrade run even when the file on disk lacks one of these
     * tables.
     */
    private static final String DROP_TABLE_ALLIN = "drop table if exists " + DATABASE_TABLE_HISTORY;
    private static final String DROP_TABLE_ALLIN_FAVORITE = "drop table if exists " + DATABASE_TABLE_FAVORITE;
    private static final String DROP_TABLE_ALLIN_CATEGORY = "drop table if exists " + DATABASE_TABLE_CATEGORY;
    private static final String DROP_TABLE_ALLIN_SEARCH = "drop table if exists " + DATABASE_TABLE_SEARCH;
    private static final String DROP_TABLE_ALLIN_SubCATEGORY = "drop table if exists " + DATABASE_TABLE_SUBCATEGORY;

    // Transaction functions

    public void beginTransaction() {
        // Must be paired with endTransaction; calling setTransactionSuccess in between is what
        // makes the writes commit. Android allows these calls to nest on the same connection.
        mSQLiteDatabaseRW.beginTransaction();
    }

    public void setTransactionSuccess() {
        // Only marks the transaction as successful; nothing is committed until endTransaction
        // runs. Per the Android API, no further database work should happen between this call and
        // endTransaction.
        mSQLiteDatabaseRW.setTransactionSuccessful();
    }

    public void endTransaction() {
        // Commits if success was marked and otherwise rolls back. It belongs in a finally block so
        // that an exception thrown mid-batch still ends the transaction.
        mSQLiteDatabaseRW.endTransaction();
    }


    // Favorite Table Function

    public long addBusinessData2Favorites(BusinessDTO businessTransmitedObject) {

        // Returns -1 either when the business ID is already a favorite or when the insert fails;
        // otherwise it returns the new row ID. For example, adding the same business twice returns
        // a row ID such as 5 the first time, then finds a count of 1 and returns -1 without
        // writing.
        long insert = -1;
        // Only two columns are fetched because only the row count matters. The ID is passed as a
        // bound argument rather than placed in the SQL text.
        Cursor cursor = mSQLiteDatabaseRW.query(DATABASE_TABLE_FAVORITE, new String[]{
                All_In_AutoId, BUSINESS_ID_FAVORITE}, BUSINESS_ID_FAVORITE + "=?",
                new String[]{businessTransmitedObject.getB_business_id()}, null, null, null);
        int count = cursor.getCount();
        if (count > 0) {
            // The cursor is closed on both paths before returning so it is released whether or not
            // an insert follows.
            cursor.close();
            return insert;
        }
        cursor.close();
        ContentValues initialValues = new ContentValues();
        initialValues.put(BUSINESS_ID_FAVORITE, businessTransmitedObject.getB_business_id());
        initialValues.put(BUSINESS_NAME_FAVORITE, businessTransmitedObject.getB_business_name());
        initialValues.put(IMAGE_F, businessTransmitedObject.getB_user_image());
        initialValues.put(ADDRESS_F, businessTransmitedObject.getB_address());
        initialValues.put(PHONE_F, businessTransmitedObject.getB_phone());
        initialValues.put(PRODUCT_IMAGE_1, businessTransmitedObject.getB_product_image1());
        initialValues.put(PRODUCT_IMAGE_2, businessTransmitedObject.getB_product_image2());
        initialValues.put(PRODUCT_IMAGE_3, businessTransmitedObject.getB_product_image3());
        initialValues.put(PRODUCT_IMAGE_4, businessTransmitedObject.getB_product_image4());
        initialValues.put(PRODUCT_IMAGE_5, businessTransmitedObject.getB_product_image5());
        initialValues.put(PRODUCT_IMAGE_6, businessTransmitedObject.getB_product_image6());
        initialValues.put(VIDEO_F, businessTransmitedObject.getB_video_url());
        initialValues.put(WEBSITE_F, businessTransmitedObject.getB_website_url());
        initialValues.put(BUSINESS_STATUS_FAVRITE, businessTransmitedObject.getB_status());
        initialValues.put(FACEBOOK_f, businessTransmitedObject.getB_facbook());
        initialValues.put(DESCRIPTION_f, businessTransmitedObject.getB_description());
        // The business hours column is filled from getStart_time, and loadAllFavorites reads it
        // back into setStart_time.
        initialValues.put(BUSINESS_HOURS_F, businessTransmitedObject.getStart_time());
        initialValues.put(CATEGORY_NAME_f, businessTransmitedObject.getCategory_name());
        initialValues.put(LONGITUDE_F, businessTransmitedObject.getB_longitude());
        initialValues.put(LATITUDE_F, businessTransmitedObject.getB_latitude());
        initialValues.put(RATTING_F, businessTransmitedObject.getB_rating());
        initialValues.put(MENU_URL_F, businessTransmitedObject.getMenu_url());
        initialValues.put(TABLE_URL_F, businessTransmitedObject.getTable_reservation_url());
        initialValues.put(PRODUCT_IMAGE_7, businessTransmitedObject.getB_product_image7());
        initialValues.put(PRODUCT_IMAGE_8, businessTransmitedObject.getB_product_image8());
        initialValues.put(PRODUCT_IMAGE_9, businessTransmitedObject.getB_product_image9());
        initialValues.put(PRODUCT_IMAGE_10, businessTransmitedObject.getB_product_image10());
        initialValues.put(STATUS_OPEN_CLOSE_F, businessTransmitedObject.getOpen_cloas_stus_list());
        initialValues.put(PARKING_AVAILABLE_F, businessTransmitedObject.getParkinAvailble());
        initialValues.put(PEOPLE_ACCESS_f, businessTransmitedObject.getPeopleAccess());

        // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails.
        insert = mSQLiteDatabaseRW.insert(DATABASE_TABLE_FAVORITE, null, initialValues);

        return insert;

    }

    /**
     * Deletes every favorite row carrying this ID and returns true when at least one row went,
     * false when none matched. String.valueOf turns a null ID into the text "null", which is then
     * matched literally.
     */
    public boolean deleteBusinessFavoriteById(String businessId) {

        int deleteStatus = mSQLiteDatabaseRW.delete(DATABASE_TABLE_FAVORITE,
               BUSINESS_ID_FAVORITE + "=?", new String[]{String.valueOf(businessId)});
        return deleteStatus > 0;

    }

    /**
     * Returns a new list with one BusinessDTO per favorite row, and an empty list, never null, for
     * an empty table. With no ORDER BY, row order is whatever SQLite yields.
     */
    public ArrayList<BusinessDTO> loadAllFavorites() {

        ArrayList<BusinessDTO> favList = new ArrayList<BusinessDTO>();

        String selectQuery = "SELECT  * FROM " + DATABASE_TABLE_FAVORITE;
        Cursor c = mSQLiteDatabaseRO.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // Runs only after moveToFirst succeeded, so the first row is handled before moveToNext
            // advances. An empty cursor skips the loop entirely.
            do {
                BusinessDTO favorite = new BusinessDTO();
                favorite.setB_business_id(c.getString(c.getColumnIndex(BUSINESS_ID_FAVORITE)));
                favorite.setB_business_name(c.getString(c.getColumnIndex(BUSINESS_NAME_FAVORITE)));
                favorite.setB_user_image(c.getString(c.getColumnIndex(IMAGE_F)));
                favorite.setB_address(c.getString(c.getColumnIndex(ADDRESS_F)));
                favorite.setB_phone(c.getString(c.getColumnIndex(PHONE_F)));
                favorite.setB_product_image1(c.getString(c.getColumnIndex(PRODUCT_IMAGE_1)));
                favorite.setB_product_image2(c.getString(c.getColumnIndex(PRODUCT_IMAGE_2)));
                favorite.setB_product_image3(c.getString(c.getColumnIndex(PRODUCT_IMAGE_3)));
                favorite.setB_product_image4(c.getString(c.getColumnIndex(PRODUCT_IMAGE_4)));
                favorite.setB_product_image5(c.getString(c.getColumnIndex(PRODUCT_IMAGE_5)));
                favorite.setB_product_image6(c.getString(c.getColumnIndex(PRODUCT_IMAGE_6)));
                favorite.setB_video_url(c.getString(c.getColumnIndex(VIDEO_F)));
                favorite.setB_website_url(c.getString(c.getColumnIndex(WEBSITE_F)));
                favorite.setB_status(c.getString(c.getColumnIndex(BUSINESS_STATUS_FAVRITE)));
                // The Facebook column is written from getB_facbook but is handed back through
                // setFacbook_url here.
                favorite.setFacbook_url(c.getString(c.getColumnIndex(FACEBOOK_f)));
                favorite.setB_description(c.getString(c.getColumnIndex(DESCRIPTION_f)));
                favorite.setStart_time(c.getString(c.getColumnIndex(BUSINESS_HOURS_F)));
                favorite.setCategory_name(c.getString(c.getColumnIndex(CATEGORY_NAME_f)));
                favorite.setB_longitude(c.getString(c.getColumnIndex(LONGITUDE_F)));
                favorite.setB_latitude(c.getString(c.getColumnIndex(LATITUDE_F)));
                // The rating column is written from getB_rating and is returned through
                // setRatingBar.
                favorite.setRatingBar(c.getString(c.getColumnIndex(RATTING_F)));
                favorite.setMenu_url(c.getString(c.getColumnIndex(MENU_URL_F)));
                favorite.setTable_reservation_url(c.getString(c.getColumnIndex(TABLE_URL_F)));
                favorite.setB_product_image7(c.getString(c.getColumnIndex(PRODUCT_IMAGE_7)));
                favorite.setB_product_image8(c.getString(c.getColumnIndex(PRODUCT_IMAGE_8)));
                favorite.setB_product_image9(c.getString(c.getColumnIndex(PRODUCT_IMAGE_9)));
                favorite.setB_product_image10(c.getString(c.getColumnIndex(PRODUCT_IMAGE_10)));
                favorite.setOpen_cloas_stus_list(c.getString(c.getColumnIndex(STATUS_OPEN_CLOSE_F)));
                favorite.setParkinAvailble(c.getString(c.getColumnIndex(PARKING_AVAILABLE_F)));
                favorite.setPeopleAccess(c.getString(c.getColumnIndex(PEOPLE_ACCESS_f)));
                favList.add(favorite);
            } while (c.moveToNext());
        }
        // Closed only after the loop, since every getString above reads through this cursor.
        c.close();
        return favList;
    }


    // History table function

    public long addBusinessToHistory(BusinessDTO businessDTO) {
        // Upserts by business ID. If a row exists, only LAST_TIME_SEEN_H is refreshed and update's
        // affected-row count (for example 1) is returned, while the other stored fields keep their
        // first recorded values. Otherwise a full row is inserted and its new row ID, or -1, is
        // returned.
        long insert = -1;
        Cursor cursor = mSQLiteDatabaseRW.query(DATABASE_TABLE_HISTORY, new String[]{
                All_In_AutoId, BUSINESS_ID, LAST_TIME_SEEN_H}, BUSINESS_ID + "=?",
                new String[]{businessDTO.getB_business_id()}, null, null, null);
        int count = cursor.getCount();


        if (count > 0) {
            cursor.close();
            ContentValues initialValues = new ContentValues();
            // Records the current time in milliseconds so repeat visits move the business's
            // last-seen time forward.
            initialValues.put(LAST_TIME_SEEN_H, (new Date()).getTime());
            insert = mSQLiteDatabaseRW.update(DATABASE_TABLE_HISTORY, initialValues,
                    BUSINESS_ID + "=?",
                    new String[]{businessDTO.getB_business_id()});
            return insert;
        }
        cursor.close();
        ContentValues initialValues = new ContentValues();
        initialValues.put(BUSINESS_ID, businessDTO.getB_business_id());
        initialValues.put(BUSINESS_NAME, businessDTO.getB_business_name());
        initialValues.put(IMAGE, businessDTO.getB_user_image());
        initialValues.put(ADDRESS_H, businessDTO.getB_address());
        initialValues.put(PHONE_H, businessDTO.getB_phone());
        initialValues.put(PRODUCT_IMAGE_1_H, businessDTO.getB_product_image1());
        initialValues.put(PRODUCT_IMAGE_2_H, businessDTO.getB_product_image2());
        initialValues.put(PRODUCT_IMAGE_3_H, businessDTO.getB_product_image3());
        initialValues.put(PRODUCT_IMAGE_4_H, businessDTO.getB_product_image4());
        initialValues.put(PRODUCT_IMAGE_5_H, businessDTO.getB_product_image5());
        initialValues.put(PRODUCT_IMAGE_6_H, businessDTO.getB_product_image6());
        initialValues.put(VIDEO_H, businessDTO.getB_video_url());
        initialValues.put(WEBSITE_H, businessDTO.getB_website_url());
        initialValues.put(FACEBOOK_H, businessDTO.getB_facbook());
        initialValues.put(DESCRIPTION_H, businessDTO.getB_description());
        initialValues.put(BUSINESS_HOURS_h, businessDTO.getStart_time());
        initialValues.put(CATEGORY_NAME_h, businessDTO.getCategory_name());
        initialValues.put(LONGITUDE_H, businessDTO.getB_longitude());
        initialValues.put(LATITUDE_H, businessDTO.getB_latitude());
        initialValues.put(RATTING_H, businessDTO.getB_rating());
        initialValues.put(MENU_URL_H, businessDTO.getMenu_url());
        initialValues.put(TABLE_URL_H, businessDTO.getTable_reservation_url());
        initialValues.put(PRODUCT_IMAGE_7_H, businessDTO.getB_product_image7());
        initialValues.put(PRODUCT_IMAGE_8_H, businessDTO.getB_product_image8());
        initialValues.put(PRODUCT_IMAGE_9_H, businessDTO.getB_product_image9());
        initialValues.put(PRODUCT_IMAGE_10_H, businessDTO.getB_product_image10());
        initialValues.put(STATUS_OPEN_CLOSE_H, businessDTO.getOpen_cloas_stus_list());
        initialValues.put(PARKING_AVAILABLE_H, businessDTO.getParkinAvailble());
        initialValues.put(PEOPLE_ACCESS_H, businessDTO.getPeopleAccess());
        // A timestamp is also set on the first insert, so every history row has a value for
        // loadAllHistory to turn into a Date.
        initialValues.put(LAST_TIME_SEEN_H, (new Date()).getTime());

        insert = mSQLiteDatabaseRW.insert(DATABASE_TABLE_HISTORY, null, initialValues);

        return insert;

    }


    /**
     * Builds one BusinessDTO per history row, including the last-seen Date. Rows come back
     * unsorted, so callers that want the most recent first must sort on getDateLastSeen
     * themselves.
     */
    public ArrayList<BusinessDTO> loadAllHistory() {

        ArrayList<BusinessDTO> hisList = new ArrayList<BusinessDTO>();

        String selectQuery = "SELECT  * FROM " + DATABASE_TABLE_HISTORY;
        Cursor c = mSQLiteDatabaseRO.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                BusinessDTO business = new BusinessDTO();
                business.setB_business_id(c.getString(c.getColumnIndex(BUSINESS_ID)));
                business.setB_business_name(c.getString(c.getColumnIndex(BUSINESS_NAME)));
                business.setB_user_image(c.getString(c.getColumnIndex(IMAGE)));
                business.setB_address(c.getString(c.getColumnIndex(ADDRESS_H)));
                business.setB_phone(c.getString(c.getColumnIndex(PHONE_H)));
                business.setB_product_image1(c.getString(c.getColumnIndex(PRODUCT_IMAGE_1_H)));
                business.setB_product_image2(c.getString(c.getColumnIndex(PRODUCT_IMAGE_2_H)));
                business.setB_product_image3(c.getString(c.getColumnIndex(PRODUCT_IMAGE_3_H)));
                business.setB_product_image4(c.getString(c.getColumnIndex(PRODUCT_IMAGE_4_H)));
                business.setB_product_image5(c.getString(c.getColumnIndex(PRODUCT_IMAGE_5_H)));
                business.setB_product_image6(c.getString(c.getColumnIndex(PRODUCT_IMAGE_6_H)));
                business.setB_video_url(c.getString(c.getColumnIndex(VIDEO_H)));
                business.setB_website_url(c.getString(c.getColumnIndex(WEBSITE_H)));
                // Both the status and the open/close list are read from the same history column,
                // which addBusinessToHistory fills from getOpen_cloas_stus_list.
                business.setB_status(c.getString(c.getColumnIndex(STATUS_OPEN_CLOSE_H)));
                business.setFacbook_url(c.getString(c.getColumnIndex(FACEBOOK_H)));
                business.setB_description(c.getString(c.getColumnIndex(DESCRIPTION_H)));
                business.setStart_time(c.getString(c.getColumnIndex(BUSINESS_HOURS_h)));
                business.setCategory_name(c.getString(c.getColumnIndex(CATEGORY_NAME_h)));
                business.setB_longitude(c.getString(c.getColumnIndex(LONGITUDE_H)));
                business.setB_latitude(c.getString(c.getColumnIndex(LATITUDE_H)));
                business.setRatingBar(c.getString(c.getColumnIndex(RATTING_H)));
                business.setMenu_url(c.getString(c.getColumnIndex(MENU_URL_H)));
                business.setTable_reservation_url(c.getString(c.getColumnIndex(TABLE_URL_H)));
                business.setB_product_image7(c.getString(c.getColumnIndex(PRODUCT_IMAGE_7_H)));
                business.setB_product_image8(c.getString(c.getColumnIndex(PRODUCT_IMAGE_8_H)));
                business.setB_product_image9(c.getString(c.getColumnIndex(PRODUCT_IMAGE_9_H)));
                business.setB_product_image10(c.getString(c.getColumnIndex(PRODUCT_IMAGE_10_H)));
                business.setOpen_cloas_stus_list(c.getString(c.getColumnIndex(STATUS_OPEN_CLOSE_H)));
                business.setParkinAvailble(c.getString(c.getColumnIndex(PARKING_AVAILABLE_H)));
                business.setPeopleAccess(c.getString(c.getColumnIndex(PEOPLE_ACCESS_H)));
                // Converts the stored milliseconds back into a Date, the reverse of getTime() in
                // addBusinessToHistory.
                business.setDateLastSeen(new Date(c.getLong(c.getColumnIndex(LAST_TIME_SEEN_H))));
                hisList.add(business);
            } while (c.moveToNext());
        }
        c.close();
        return hisList;
    }

    //////////////////////////Functions For Category Tables ///////////////////////


    public long addCategory(AllCategoryDTO categoryDTO) {
        // Insert-or-update keyed on the category ID. On update it returns the number of rows
        // changed; on insert it returns the new row ID, or -1 on failure. The ContentValues are
        // built before the check so both branches share them.
        long insertedRowId = -1;
        ContentValues cv = new ContentValues();
        cv.put(CATEGORY_NAME, categoryDTO.getCategory_name());
        cv.put(CATEGORY_NAME_ENGLISH, categoryDTO.getCategoryNameEnglish());
        cv.put(Category_IMAGE, categoryDTO.getCategory_image());
        cv.put(Create_Date, categoryDTO.getDate_short());
        cv.put(Category_Image_svg,categoryDTO.getCategoryImageSvg());
        cv.put(Category_Color,categoryDTO.getCategoryColor());
        String check = "select * from " + DATABASE_TABLE_CATEGORY + " where " + CATEGORY_ID + "=?";
        // The ID is bound through String.valueOf, so a null category ID is searched for as the
        // text "null".
        Cursor cursor = mSQLiteDatabaseRO.rawQuery(check, new String[]{String.valueOf(categoryDTO.getCategory_id())});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // update category
                insertedRowId = mSQLiteDatabaseRW.update(DATABASE_TABLE_CATEGORY, cv, CATEGORY_ID + "= ?",
                        new String[]{categoryDTO.getCategory_id()});
            } else {
                //add category
                cv.put(CATEGORY_ID, categoryDTO.getCategory_id());
                // CATEGORY_ID is added only on this insert path, so an update never rewrites an
                // existing row's ID.
                insertedRowId = mSQLiteDatabaseRW.insert(DATABASE_TABLE_CATEGORY, null, cv);
            }
        }
        cursor.close();
        return insertedRowId;
    }


    /**
     * Same insert-or-update pattern for subcategories, keyed on the subcategory ID. Here the ID is
     * already in the ContentValues, so an update writes the same ID back along with the other
     * fields.
     */
    public long addSubCategory(AllCategoryDTO subcategoryDTO) {
        long insertedRowId = -1;

        ContentValues cv = new ContentValues();
        cv.put(SUB_CATEGORY_ID, subcategoryDTO.getSubcategery_id());
        cv.put(CATEGORY_ID_SUB, subcategoryDTO.getCategory_id());
        cv.put(SUB_CATEGORY_NAME, subcategoryDTO.getSub_category_name());
        cv.put(SUB_CATEGORY_NAME_ENGLISH, subcategoryDTO.getSubCategoryNameEnglish());
        // The subcategory image comes from the DTO's getCategory_image, and getSubCategoryById
        // reads it back into setCategory_image, so categories and subcategories share that DTO
        // field.
        cv.put(SUB_CATEGORY_IMAGE, subcategoryDTO.getCategory_image());
        cv.put(SUB_CATEGORY_DATE_SHOW, subcategoryDTO.getDate_short());
        cv.put(SUB_CATEGORY_IMAGE_SVG, subcategoryDTO.getSubCategoryImageSvg());

        String check = "select * from " + DATABASE_TABLE_SUBCATEGORY + " where " + SUB_CATEGORY_ID + "=?";
        Cursor cursor = mSQLiteDatabaseRO.rawQuery(check, new String[]{String.valueOf(subcategoryDTO.getSubcategery_id())});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                insertedRowId = mSQLiteDatabaseRW.update(DATABASE_TABLE_SUBCATEGORY, cv, SUB_CATEGORY_ID + "=?",
                        new String[]{subcategoryDTO.getSubcategery_id()});
            } else {

                insertedRowId = mSQLiteDatabaseRW.insert(DATABASE_TABLE_SUBCATEGORY, null, cv);
            }
        }
        cursor.close();
        return insertedRowId;
    }


    /**
     * Reads every category row into an ArrayListCategories through its add method; an empty table
     * yields an empty collection.
     */
    public ArrayListCategories getAllCategory() {
        String selectQuery = "SELECT  * FROM " + DATABASE_TABLE_CATEGORY;
        Cursor cursor = mSQLiteDatabaseRO.rawQuery(selectQuery, null);
        ArrayListCategories categories = new ArrayListCategories();
        if (cursor.moveToFirst()) {
            do {
                AllCategoryDTO allCategoryDTO = new AllCategoryDTO();
                allCategoryDTO.setCategory_id(cursor.getString(cursor.getColumnIndex(CATEGORY_ID)));
                allCategoryDTO.setCategory_name(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)));
                allCategoryDTO.setCategoryNameEnglish(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME_ENGLISH)));
                allCategoryDTO.setCategory_image(cursor.getString(cursor.getColumnIndex(Category_IMAGE)));
                allCategoryDTO.setDate_short(cursor.getString(cursor.getColumnIndex(Create_Date)));
                allCategoryDTO.setCategoryImageSvg(cursor.getString(cursor.getColumnIndex(Category_Image_svg)));
                // Category_Color is the one column read with getInt because it was created as an
                // integer column.
                allCategoryDTO.setCategoryColor(cursor.getInt(cursor.getColumnIndex(Category_Color)));
                categories.add(allCategoryDTO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categories;
    }


    public long getCountOfCategories() {
        // Counts rows by fetching only the auto ID column and taking the cursor's row count.
        Cursor c = mSQLiteDatabaseRO.query(DATABASE_TABLE_CATEGORY, new String[]{All_In_AutoId}, null, null, null, null, null);
        long count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Returns null when no category has this ID. If several rows shared the ID, only the first
     * returned would be used.
     */
    public AllCategoryDTO getCategoryById(String categoryId) {
        AllCategoryDTO allCategoryDTO = null;
        String selectQuery = "SELECT  * FROM " + DATABASE_TABLE_CATEGORY + " WHERE " + CATEGORY_ID + " = ?";
        Cursor cursor = mSQLiteDatabaseRO.rawQuery(selectQuery, new String[]{String.valueOf(categoryId)});
        if (cursor.moveToFirst()) {
            allCategoryDTO = new AllCategoryDTO();
            allCategoryDTO.setCategory_id(cursor.getString(cursor.getColumnIndex(CATEGORY_ID)));
            allCategoryDTO.setCategory_name(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME)));
            allCategoryDTO.setCategoryNameEnglish(cursor.getString(cursor.getColumnIndex(CATEGORY_NAME_ENGLISH)));
            allCategoryDTO.setCategory_image(cursor.getString(cursor.getColumnIndex(Category_IMAGE)));
            allCategoryDTO.setDate_short(cursor.getString(cursor.getColumnIndex(Create_Date)));
            allCategoryDTO.setCategoryImageSvg(cursor.getString(cursor.getColumnIndex(Category_Image_svg)));
            allCategoryDTO.setCategoryColor(cursor.getInt(cursor.getColumnIndex(Category_Color)));
        }
        cursor.close();
            return allCategoryDTO;
    }

    /**
     * Returns every subcategory whose category_id_sub equals categoryId, or an empty list when
     * none match. A plain while over moveToNext works because a new cursor starts before the first
     * row.
     */
    public ArrayList<AllCategoryDTO> getSubCategoryById(String categoryId) {
        String selectQuery = "select * from " + DATABASE_TABLE_SUBCATEGORY + " where " + CATEGORY_ID_SUB + "=?";
        Cursor cursor = mSQLiteDatabaseRO.rawQuery(selectQuery, new String[]{String.valueOf(categoryId)});
        ArrayList<AllCategoryDTO> subCategories = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AllCategoryDTO allCategoryDTO = new AllCategoryDTO();
                allCategoryDTO.setSubcategery_id(cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_ID)));
                allCategoryDTO.setCategory_id(cursor.getString(cursor.getColumnIndex(CATEGORY_ID_SUB)));
                allCategoryDTO.setSub_category_name(cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_NAME)));
                allCategoryDTO.setSubCategoryNameEnglish(cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_NAME_ENGLISH)));
                allCategoryDTO.setCategory_image(cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_IMAGE)));
                allCategoryDTO.setDate_short(cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_DATE_SHOW)));
                allCategoryDTO.setSubCategoryImageSvg(cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_IMAGE_SVG)));
                subCategories.add(allCategoryDTO);
            }
            cursor.close();
        }
        return subCategories;

    }


    /**
     * An inner class, so it reads the outer class's static name, version and SQL constants
     * directly.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Passing DATABASE_VERSION lets the helper compare it with the file's stored version
            // and call onCreate or onUpgrade when the database is first opened.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Tables are created before the two indexes because each CREATE INDEX needs its table
            // to exist already.
            sqLiteDatabase.execSQL(CREATE_TABLE_AllIn);
            sqLiteDatabase.execSQL(CREATE_TABLE_AllIn_Favorite);
            sqLiteDatabase.execSQL(CREATE_TABLE_AllIn_Category);
            sqLiteDatabase.execSQL(CREATE_TABLE_AllIn_SEARCH);
            sqLiteDatabase.execSQL(CREATE_TABLE_AllIn_SubCategory);
            sqLiteDatabase.execSQL(CREATE_TABLE_CATEGORY_INDEX);
            sqLiteDatabase.execSQL(CREATE_TABLE_SUB_CATEGORY_INDEX);

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Ignores oldVersion and newVersion, so an upgrade from any older version drops every
            // table and rebuilds them empty through onCreate. For example, going from 5 to 6
            // leaves no favorites or history. Downgrades are not handled here and fall to
            // SQLiteOpenHelper's default onDowngrade, which throws.
            sqLiteDatabase.execSQL(DROP_TABLE_ALLIN);
            sqLiteDatabase.execSQL(DROP_TABLE_ALLIN_FAVORITE);
            sqLiteDatabase.execSQL(DROP_TABLE_ALLIN_CATEGORY);
            sqLiteDatabase.execSQL(DROP_TABLE_ALLIN_SEARCH);
            sqLiteDatabase.execSQL(DROP_TABLE_ALLIN_SubCATEGORY);
            onCreate(sqLiteDatabase);

        }


    }
}
