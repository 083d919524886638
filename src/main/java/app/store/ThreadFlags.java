package app.store;

/**
 * Debug switch of the secure thread; off in a release build.
 */
public class ThreadFlags {
    // Wrap posted tasks in SecureRunnable
    public static boolean enabled = false;
}
