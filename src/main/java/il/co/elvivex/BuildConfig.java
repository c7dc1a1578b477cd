package il.co.elvivex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "il.co.elvivex.israel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mainIsrael";
  public static final int VERSION_CODE = 2000401;
  public static final String VERSION_NAME = "2.0.4.1";
  // Fields from product flavor: main
  public static final String FLAVOR_main = "main";
  // Fields from product flavor: israel
  public static final String FLAVOR_israel = "israel";
}
