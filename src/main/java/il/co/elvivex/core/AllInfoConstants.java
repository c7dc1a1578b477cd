/*
 * Shared configuration strings: a service base URL, a shared-preferences name and a subcategory
 * key.
 */
package il.co.elvivex.core;

public class AllInfoConstants {

    public static String BASE_URL = "http://directory-service.example/";
    public static final String SHARED_PREF="allinfo_firebase";
    public static final String Sub_Category_id ="Get_SubCategory";
}
