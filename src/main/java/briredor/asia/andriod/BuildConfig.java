package briredor.asia.andriod;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
