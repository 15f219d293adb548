package com.TELVIMEX.girlgame;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "princess.dress.up.game.for.girls";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "girlapp2";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
