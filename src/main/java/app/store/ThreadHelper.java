/*
 * Provides one shared background HandlerThread named "thread" and a main-thread handler, with
 * methods to post work to either. When DebugConfig.enabled is set, tasks are wrapped in
 * GuardedRunnable before posting. The worker thread starts during static initialization, so its
 * looper is ready before any post.
 */
package app.store;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    public static HandlerThread workerThread;
    public static Handler workerHandler;
    /**
     * This field initializer runs before the static block below, so mainHandler exists before the
     * worker thread starts.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        workerThread = new HandlerThread("thread");
        // Priority 3, below Java's default of 5, keeps the worker behind normal-priority threads.
        workerThread.setPriority(3);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static void postToMain(Runnable runnable) {
        if (DebugConfig.enabled) {
            mainHandler.post(new GuardedRunnable(runnable));
        } else {
            mainHandler.post(runnable);
        }
    }

    public static boolean isMainThread(){
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static void postToWorker(Runnable runnable) {
        if (DebugConfig.enabled) {
            workerHandler.post(new GuardedRunnable(runnable));
        } else {
            workerHandler.post(runnable);
        }
    }

    /**
     * The delay is in milliseconds and is measured on the worker's message queue clock.
     */
    public static void postToWorkerDelayed(Runnable runnable, int delayMillis) {
        if (DebugConfig.enabled) {
            workerHandler.postDelayed(new GuardedRunnable(runnable), delayMillis);
        } else {
            workerHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static Looper getWorkerLooper() {
        // Gives callers the worker's looper, for example to build their own Handler on the same
        // thread.
        return workerThread.getLooper();
    }
}
