/*
 * Builds one Intent through chained target and param calls, then starts it from a headless,
 * retained Fragment attached to the caller's activity. The result reaches a callback instead of
 * the activity's own onActivityResult. startForResult finds the fragment by a fixed tag, or adds
 * it if absent. The fragment stores the callback under the request code and removes it when the
 * result arrives. Every proxy on one activity shares that fragment, so requests that are pending
 * at the same time need distinct request codes.
 */
package cn.com.solvovex.library.android.utils.activityresult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.io.Serializable;

/**
 * 启动界面并直接以回调接收其结果，不必在调用方的 onActivityResult 里分发。
 * <p>
 * 用法：ActivityResultProxy.create(activity).target(X.class).param("k", v).startForResult(1, callback)。
 * 内部在调用方界面上挂一个不可见的 Fragment，由它启动目标界面并接收结果。
 */
public class ActivityResultProxy {

    /**
     * Every proxy uses the same tag, so each activity holds at most one ResultFragment.
     */
    private static final String FRAGMENT_TAG = "ActivityResultProxy";

    private final FragmentActivity activity;
    /**
     * Filled by the target and param calls and sent unchanged by startForResult. Reusing a proxy
     * sends all earlier extras again.
     */
    private final Intent intent = new Intent();

    private ActivityResultProxy(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ActivityResultProxy create(FragmentActivity activity) {
        return new ActivityResultProxy(activity);
    }

    public ActivityResultProxy target(Class<?> activityClass) {
        intent.setClass(activity, activityClass);
        return this;
    }

    /**
     * 按类名指定目标界面（目标可能在其他模块里）。
     */
    public ActivityResultProxy target(String activityClassName) {
        // The class name is resolved against the caller's own package, so the class must belong to
        // this application package.
        intent.setClassName(activity, activityClassName);
        return this;
    }

    public ActivityResultProxy param(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityResultProxy param(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityResultProxy param(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityResultProxy param(String key, String[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityResultProxy param(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * Same as param(key, value) for a String value.
     */
    public ActivityResultProxy putExtra(String key, String value) {
        return param(key, value);
    }

    /**
     * 启动目标界面，结果交给 callback。
     */
    public void startForResult(int requestCode, ActivityResultCallback callback) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, so it can start the activity in this same
            // call. Like any commitNow, it throws IllegalStateException once the activity has
            // saved its state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        // If a request with the same code is still waiting, its callback is replaced, and the
        // earlier callback is never called.
        fragment.start(intent, requestCode, callback);
    }

    /**
     * 不可见的 Fragment：按请求码保存回调，收到结果时取出调用。
     */
    public static class ResultFragment extends Fragment {

        /**
         * Maps each request code to its pending callback. An entry lives from start until the
         * matching result arrives.
         */
        private final android.util.SparseArray<ActivityResultCallback> callbacks = new android.util.SparseArray<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained instance keeps the callback map across configuration changes such as
            // rotation, because the map is never written to the Bundle.
            setRetainInstance(true);
        }

        void start(Intent intent, int requestCode, ActivityResultCallback callback) {
            callbacks.put(requestCode, callback);
            // Fragment.startActivityForResult routes the result back to this fragment. The support
            // library accepts only request codes that fit in the lower 16 bits.
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ActivityResultCallback callback = callbacks.get(requestCode);
            if (callback != null) {
                // The entry is removed before the callback runs, so a callback that starts a new
                // request with the same code keeps its new entry. Results with unknown codes are
                // ignored.
                callbacks.remove(requestCode);
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
