package app.store;

/**
 * Logging switch; off in a release build.
 */
public class LogConfig {
    public static boolean enabled = false;
}
