package app.store;

import android.util.Log;

/**
 * Debug wrapper of a posted task: a task that throws is logged together with where it was posted.
 */
public class GuardedRunnable implements Runnable {
    public final Runnable runnable;
    public final Throwable postedAt = new Throwable("posted here");

    public GuardedRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (RuntimeException | Error e) {
            Log.e("thread", "task failed: " + e, postedAt);
            throw e;
        }
    }
}
