/*
 * String tags naming the app's tabs and screens. As shown, all 28 values are distinct, so each
 * value maps back to exactly one constant. The stored string, not the constant name, is what any
 * comparison sees: TAB_LOGINE holds "login", and TAB_BUSINESS_LIST_AFTER_LOGIN holds
 * "business_lis_after_login". Changing a value therefore changes every tag built from it.
 */
package il.co.elvivex.model;

public class AppConstants {
    /*
    * TABS
    */
    public static final String TAB_TAG_CATEGORIES = "categories";
    /**
     * Differs from TAB_TAG_SUB_CATEGORY's value only by the trailing "ies", so the two tags are
     * easy to swap by mistake.
     */
    public static final String TAB_TAG_SUB_CATEGORIES = "sub_categories";
    public static final String TAB_TAG_SUB_CATEGORY = "sub_category";
    public static final String TAB_TAG_BUSINESS_LIST = "business_list";
    public static final String TAB_TAG_BUSINESSLIST_OTHER = "business_list_other";
    public static final String TAB_SEARCH_BUSINESS_LIST = "search_business_list";
    public static final String TAB_MAP_SEARCH_BUSINESS_LIST = "map_search_list_fragment";
    public static final String TAB_MAP_FRAGMENT = "map_fragment";

    /**
     * Tags for detail, review, order and account screens; the search and map list tags are above.
     */
    public static final String TAB_SEARCH_BUSINESS_DETAILS_LIST = "search_business_list_details";
    public static final String TAB_TAG_BUSINESS_DETAILS = "business_details";
    public static final String TAB_SEARCH_BUSINESS_READ_REVIEW = "search_business_read_review";
    public static final String TAB_SEARCH_BUSINESS_READ_REVIEW_OTHER = "search_business_read_review_other";
    public static final String TAB_SEARCH_BUSINESS_ORDER_ACCEPT = "search_business_order_accept";
    public static final String TAB_TAG_BUSINESS_DETAILS_OTHER = "business_details_other";
    public static final String TAB_TAG_BUSINESS_DETAILS_ADD = "business_details_add";
    public static final String TAB_BUSINESS_LIST_AFTER_LOGIN = "business_lis_after_login";
    public static final String TAB_ADD_WRITE_REVIEW = "write_review";
    public static final String TAB_ADD_READ_REVIEW = "read_review";
    public static final String TAB_ADD_READ_REVIEW_FAVORITE = "read_review_fav";
    public static final String TAB_TAG_SEARCH = "search";
    public static final String TAB_TAG_FAVORITE = "favorite";
    public static final String TAB_TAG_HISTORY = "history";
    public static final String TAB_REGISTER = "register";
    public static final String TAB_MESSAGE = "message";
    public static final String TAB_CONTACT = "contact";
    public static final String TAB_LOGINE = "login";
    /**
     * The favorite and history detail tags are separate from "business_details", so each flow
     * keeps its own tag.
     */
    public static final String TAB_FAVORITE_BUSINESS_DETAILS = "favorite_details";
    public static final String TAB_HISTORY_BUSINESS_DETAILS = "history_details";
}
