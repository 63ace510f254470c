package com.selveno.zouyizou;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
