package com.telnolix.vjet1040aio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.exampleprinter.vjet1040";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "exampleVendorVjet1040";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "2.0.10";
}
