package com.hk.dravitro;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
