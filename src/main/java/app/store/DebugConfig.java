package app.store;

/**
 * Debug switches; all off in a release build.
 */
public class DebugConfig {
    // Wrap posted tasks in GuardedRunnable
    public static boolean enabled = false;

    public static boolean printStackTraces = false;
}
