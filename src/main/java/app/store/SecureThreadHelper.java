/*
 * Runs a dedicated background HandlerThread named "secure" and posts work to it immediately, after
 * a delay, or at the front of its queue. The thread and both handlers are created once in the
 * static initializer when the class is first used. When ThreadFlags.enabled is set, each task is
 * wrapped in SecureRunnable before posting. ensureNonUiThread throws if called on the main looper.
 */
package app.store;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class SecureThreadHelper {
    public static HandlerThread secureThread;
    public static Handler secureHandler;
    public static Handler mainHandler;

    public static void ensureNonUiThread(){
        if(isMainThread()){
            throw new IllegalStateException("ensureNonUiThread: thread check failed");
        }
    }

    public static boolean isMainThread(){
        // Compares the main looper with the calling thread's looper, so a thread without a looper
        // is never treated as the main thread.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }
    static {
        secureThread = new HandlerThread("secure");
        // Java priority 3 sits below the default 5, so this thread yields to normal-priority work.
        secureThread.setPriority(3);
        secureThread.start();
        // getLooper blocks until the thread has started and prepared its looper, so start must
        // come before this line.
        secureHandler = new Handler(secureThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void postToSecure(Runnable runnable) {
        if (ThreadFlags.enabled) {
            secureHandler.post(new SecureRunnable(runnable));
        } else {
            secureHandler.post(runnable);
        }
    }

    public static void postToSecureDelayed(Runnable runnable, int delayMillis) {
        if (ThreadFlags.enabled) {
            secureHandler.postDelayed(new SecureRunnable(runnable), delayMillis);
        } else {
            secureHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void postToSecureFront(Runnable runnable) {
        if (ThreadFlags.enabled) {
            // postAtFrontOfQueue puts the task ahead of everything already queued, including tasks
            // whose delays have already elapsed.
            secureHandler.postAtFrontOfQueue(new SecureRunnable(runnable));
        } else {
            secureHandler.postAtFrontOfQueue(runnable);
        }
    }

}
