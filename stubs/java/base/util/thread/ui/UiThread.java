// Stand-in for base.util.thread.ui.UiThread (the base util library's main-thread poster).
package base.util.thread.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class UiThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Posts the runnable to the main thread's queue.
     */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
