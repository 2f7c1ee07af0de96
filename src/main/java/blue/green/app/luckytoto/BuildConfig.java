package blue.green.app.luckytoto;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("false");
}
