package com.syrevio.framvpn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
