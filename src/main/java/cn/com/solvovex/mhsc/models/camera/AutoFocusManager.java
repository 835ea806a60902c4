/*
 * Keeps the camera refocusing in a loop, but only when its focus mode is auto or macro. The
 * constructor starts a round, and onAutoFocus then clears the focusing flag and schedules a task
 * that sleeps two seconds before starting the next round. stop() ends the loop by setting stopped,
 * cancelling any pending task and cancelling focus. State changes are synchronized on the
 * instance, so the camera callback and pool threads see consistent flags.
 */
package cn.com.solvovex.mhsc.models.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

final class AutoFocusManager implements
        Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusManager.class.getSimpleName();

    private static final Collection<String> FOCUS_MODES;

    static {
        FOCUS_MODES = new ArrayList<>(2);
        FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_AUTO);
        FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    private boolean stopped;
    private boolean focusing;
    private final boolean useAutoFocus;
    private final Camera camera;
    private AsyncTask<?, ?, ?> pendingTask;

    AutoFocusManager(Context context, Camera camera) {

        this.camera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        // This is decided once from the mode at construction, so later changes to the camera
        // parameters are not seen.
        useAutoFocus = FOCUS_MODES.contains(currentFocusMode);
        String msg = "Current focus mode '" + currentFocusMode + "'; use auto focus? " + useAutoFocus;
        AutoFocusManager.this.startAutoFocus();
    }


    private synchronized void startDelayedFocus() {

        // The null check on pendingTask keeps at most one delayed task alive at a time.
        if (!stopped && pendingTask == null) {

            AsyncTask<?, ?, ?> newTask = new AutoFocusTask();

            try {

                newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The field is set only after the executor accepts the task. If it is rejected,
                // nothing is pending and the loop halts until startAutoFocus is called again.
                pendingTask = newTask;
            }
            catch (RejectedExecutionException ignored) {

            }
        }
    }


    private synchronized void cancelPendingTask() {

        if (pendingTask != null) {

            if (pendingTask.getStatus() != AsyncTask.Status.FINISHED) {

                // cancel(true) interrupts the sleeping task. The task swallows the interrupt and
                // still calls startAutoFocus, but by then stopped blocks a new round.
                pendingTask.cancel(true);
            }
            pendingTask = null;
        }
    }


    synchronized void startAutoFocus() {

        if (useAutoFocus) {

            // The pending task is normally the caller here, so clearing it allows the next round
            // to schedule a fresh task.
            pendingTask = null;

            if (!stopped && !focusing) {

                try {

                    camera.autoFocus(this);
                    focusing = true;
                }

                catch (RuntimeException re) {

                    // If autoFocus throws, focusing stays false and the attempt is retried after
                    // the delay.
                    startDelayedFocus();
                }
            }
        }
    }


    synchronized void stop() {

        // stopped is set first, so a task already in flight cannot start another round.
        stopped = true;

        if (useAutoFocus) {

            cancelPendingTask();

            try {

                camera.cancelAutoFocus();
            }

            catch (RuntimeException ignored) {
            }
        }
    }


    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {

        // The success flag is ignored, and the next round is scheduled either way.
        focusing = false;
        startDelayedFocus();
    }


    // Waits two seconds, then triggers the next auto focus round
    private final class AutoFocusTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... voids) {

            try {

                Thread.sleep(2000L);
            }
            catch (InterruptedException ignored) {
            }
            startAutoFocus();
            return null;
        }
    }
}
