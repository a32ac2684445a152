package uk.co.dorvifen.fabricmobile.devapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.im.simplysewing";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "simplysewing";
  public static final int VERSION_CODE = 2189;
  public static final String VERSION_NAME = "6.2.12.4";
  public static final String APP_DEEP_LINK_SCHEME = "comimsimplysewing";
  public static final String SUPPORT_FORM_APPLICATION_ID = "ss";
  public static final Integer BUILD_BATCH_NUMBER = 3;
}
