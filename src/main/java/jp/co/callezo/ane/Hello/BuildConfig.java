package jp.co.callezo.ane.Hello;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
