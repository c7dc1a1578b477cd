/*
 * Remote Config keys for the three preferred categories that AllInfoApplication copies into
 * preferences.
 */
package il.co.elvivex.core;

public class AllInfoRemoteConfigParams {

    public static final String KEY_CATEGORY_PREFERRED_1 = "category_preferred_1";
    public static final String KEY_CATEGORY_PREFERRED_2 = "category_preferred_2";
    public static final String KEY_CATEGORY_PREFERRED_3 = "category_preferred_3";
}
