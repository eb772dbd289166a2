package de.solroza.order840;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.solroza.order840";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 103000;
  public static final String VERSION_NAME = "10.30.00";
}
