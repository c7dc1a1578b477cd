/*
 * Sends named Firebase Analytics events for user actions: business contact actions, drawer
 * navigation, category browsing, search and location changes. Each public method picks an event
 * name constant and fills a Bundle through the private BundleBuilder using the matching key
 * constants. It then passes both to log, which looks up FirebaseAnalytics through
 * AllInfoApplication.APP_INSTANCE on every call. The class holds no state of its own, so its
 * methods can be called in any order, but they rely on APP_INSTANCE having been set in the
 * application's onCreate.
 */
package il.co.elvivex.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import il.co.elvivex.core.AllInfoApplication;

public class Analytics {

    /**
     * Parameter keys shared across events; id and name serve both businesses and locations, so the
     * id key holds a String for business events and an int for set_location.
     */
    private static final String KEY_ACCURACY = "accuracy";
    private static final String KEY_ALTITUDE = "altitude";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_IS_FAVORITE = "is_favorite";
    private static final String KEY_ITEM_ID = "id";
    private static final String KEY_ITEM_NAME = "name";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_SUBCATEGORY = "subcategory";
    private static final String KEY_TEXT = "text";

    /**
     * Event names sent to Firebase; each constant is used by exactly one public method below.
     */
    private static final String EVENT_TYPE_BUSINESS_EMAIL = "business_email";
    private static final String EVENT_TYPE_BUSINESS_FACEBOOK = "business_facebook";
    private static final String EVENT_TYPE_BUSINESS_MORE_INFO = "business_more_info";
    private static final String EVENT_TYPE_BUSINESS_NAVIGATE = "business_navigate";
    private static final String EVENT_TYPE_BUSINESS_PHONE = "business_phone";
    private static final String EVENT_TYPE_BUSINESS_PROMOTION_VIDEO = "business_promotion_video";
    private static final String EVENT_TYPE_BUSINESS_SET_FAVORITE = "business_set_favorite";
    private static final String EVENT_TYPE_BUSINESS_WEBSITE = "business_website";
    private static final String EVENT_TYPE_BUSINESS_WORKING_HOURS = "business_working_hours";

    private static final String EVENT_TYPE_DRAWER_CONTACT_US = "drawer_contact_us";
    private static final String EVENT_TYPE_DRAWER_FAVORITES = "drawer_favorites";
    private static final String EVENT_TYPE_DRAWER_HISTORY = "drawer_history";
    private static final String EVENT_TYPE_DRAWER_PRIVACY_POLICY = "drawer_privacy_policy";
    private static final String EVENT_TYPE_DRAWER_SET_LOCATION = "drawer_set_location";
    private static final String EVENT_TYPE_DRAWER_SEARCH = "drawer_search";
    private static final String EVENT_TYPE_DRAWER_SHARE = "drawer_share";
    private static final String EVENT_TYPE_DRAWER_TERMS_OF_USE = "drawer_terms_of_use";

    private static final String EVENT_TYPE_EMPTY_CATEGORY = "empty_category";
    private static final String EVENT_TYPE_EMPTY_SUBCATEGORY = "empty_subcategory";

    private static final String EVENT_TYPE_GO_TO_BUSINESS = "go_to_business";
    private static final String EVENT_TYPE_GO_TO_CATEGORY = "go_to_category";
    private static final String EVENT_TYPE_GO_TO_SUBCATEGORY = "go_to_subcategory";

    private static final String EVENT_TYPE_SEARCH = "search";
    private static final String EVENT_TYPE_SET_LOCATION = "set_location";
    private static final String EVENT_TYPE_SET_LOCATION_REAL = "set_location_real";

    public static void businessEmail(String businessId, String businessName) {

        // Every business event except set-favorite sends exactly the id and name keys, so all of
        // them share one parameter shape.
        log(EVENT_TYPE_BUSINESS_EMAIL, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    public static void businessExpandMoreInfo(String businessId, String businessName) {

        log(EVENT_TYPE_BUSINESS_MORE_INFO, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    public static void businessExpandWorkingHours(String businessId, String businessName) {

        log(EVENT_TYPE_BUSINESS_WORKING_HOURS, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    public static void businessFacebook(String businessId, String businessName) {

        log(EVENT_TYPE_BUSINESS_FACEBOOK, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    public static void businessNavigate(String businessId, String businessName) {

        log(EVENT_TYPE_BUSINESS_NAVIGATE, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    public static void businessPhone(String businessId, String businessName) {

        log(EVENT_TYPE_BUSINESS_PHONE, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    public static void businessPromotionVideo(String businessId, String businessName) {

        log(EVENT_TYPE_BUSINESS_PROMOTION_VIDEO, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    /**
     * Adds is_favorite as a boolean, so the event records which way the favorite flag was set as
     * well as which business it was.
     */
    public static void businessSetFavorite(String businessId, String businessName, boolean isFavorite) {

        log(EVENT_TYPE_BUSINESS_SET_FAVORITE, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).putBoolean(KEY_IS_FAVORITE, isFavorite).build());
    }

    public static void businessWebsite(String businessId, String businessName) {

        log(EVENT_TYPE_BUSINESS_WEBSITE, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    public static void emptyCategory(String category) {

        // Category and subcategory events carry a single key holding the name passed in, with no
        // business id.
        log(EVENT_TYPE_EMPTY_CATEGORY, new BundleBuilder().putString(KEY_CATEGORY, category).build());
    }

    public static void emptySubcategory(String subcategory) {

        log(EVENT_TYPE_EMPTY_SUBCATEGORY, new BundleBuilder().putString(KEY_SUBCATEGORY, subcategory).build());
    }

    public static void goToBusiness(String businessId, String businessName) {

        log(EVENT_TYPE_GO_TO_BUSINESS, new BundleBuilder().putString(KEY_ITEM_ID, businessId).putString(KEY_ITEM_NAME, businessName).build());
    }

    public static void goToCategory(String category) {

        log(EVENT_TYPE_GO_TO_CATEGORY, new BundleBuilder().putString(KEY_CATEGORY, category).build());
    }

    public static void goToDrawerContactUs() {

        // Drawer events pass null instead of an empty Bundle, which logs the event with no
        // parameters.
        log(EVENT_TYPE_DRAWER_CONTACT_US, null);
    }

    public static void goToDrawerFavorites() {

        log(EVENT_TYPE_DRAWER_FAVORITES, null);
    }

    public static void goToDrawerHistory() {

        log(EVENT_TYPE_DRAWER_HISTORY, null);
    }

    public static void goToDrawerPrivacyPolicy() {

        log(EVENT_TYPE_DRAWER_PRIVACY_POLICY, null);
    }

    public static void goToDrawerSearch() {

        log(EVENT_TYPE_DRAWER_SEARCH, null);
    }

    public static void goToDrawerSetLocation() {

        log(EVENT_TYPE_DRAWER_SET_LOCATION, null);
    }

    public static void goToDrawerShare() {

        log(EVENT_TYPE_DRAWER_SHARE, null);
    }

    public static void goToDrawerTermsOfUse() {

        log(EVENT_TYPE_DRAWER_TERMS_OF_USE, null);
    }

    public static void goToSubcategory(String subcategory) {

        log(EVENT_TYPE_GO_TO_SUBCATEGORY, new BundleBuilder().putString(KEY_SUBCATEGORY, subcategory).build());
    }

    /**
     * Fetches the FirebaseAnalytics instance on each call instead of caching it, using the static
     * application instance as the context.
     */
    private static void log(String eventType, Bundle params) {

        FirebaseAnalytics.getInstance(AllInfoApplication.APP_INSTANCE).logEvent(eventType, params);
    }

    public static void searchFor(String text) {

        log(EVENT_TYPE_SEARCH, new BundleBuilder().putString(KEY_TEXT, text).build());
    }

    public static void setLocationTo(Integer locationId, String locationName) {

        // locationId is auto-unboxed for putInt, so a null Integer throws NullPointerException
        // here before anything is logged.
        log(EVENT_TYPE_SET_LOCATION, new BundleBuilder().putInt(KEY_ITEM_ID, locationId).putString(KEY_ITEM_NAME, locationName).build());
    }

    public static void setLocationToReal(double latitude, double longitude, double altitude, float accuracy) {

        // accuracy is a float widened to double by putDouble, so all four values arrive as
        // doubles; for example, 12.5f is stored as 12.5.
        log(EVENT_TYPE_SET_LOCATION_REAL, new BundleBuilder().putDouble(KEY_LATITUDE, latitude).putDouble(KEY_LONGITUDE, longitude).putDouble(KEY_ALTITUDE, altitude).putDouble(KEY_ACCURACY, accuracy).build());
    }

    /**
     * Fluent wrapper over one Bundle: each put returns this so calls can chain, and build returns
     * that same Bundle rather than a copy, so further puts would change a Bundle already handed
     * out.
     */
    private static class BundleBuilder {

        private Bundle mBundle;

        BundleBuilder() {
            mBundle = new Bundle();
        }

        Bundle build() {
            return mBundle;
        }

        BundleBuilder putDouble(String key, double value) {
            mBundle.putDouble(key, value);
            return this;
        }

        BundleBuilder putInt(String key, int value) {
            mBundle.putInt(key, value);
            return this;
        }

        BundleBuilder putString(String key, String value) {
            mBundle.putString(key, value);
            return this;
        }

        BundleBuilder putBoolean(String key, boolean value) {
            mBundle.putBoolean(key, value);
            return this;
        }
    }
}
