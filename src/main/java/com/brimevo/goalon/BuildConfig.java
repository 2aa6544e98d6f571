package com.brimevo.goalon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brimevo.goalon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.0";
  public static final String HOST_MOBILE_API = System.getProperty("goalon.host", "https://api.host.example/");
  public static final String PRIVACY_POLICY_URL = "http://scheduler.host.example/site/privacypolicy";
}
