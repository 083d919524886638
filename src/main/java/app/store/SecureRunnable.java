package app.store;

/**
 * GuardedRunnable for tasks of the secure thread.
 */
public class SecureRunnable extends GuardedRunnable {
    public SecureRunnable(Runnable runnable) {
        super(runnable);
    }
}
