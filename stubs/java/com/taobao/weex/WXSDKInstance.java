// Stand-in for com.taobao.weex.WXSDKInstance (Weex page engine): there is no script engine here,
// so a page gets an empty container view and is reported as not rendered.
package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * One page of the engine, shown in one activity.
 */
public class WXSDKInstance {

    private final Context context;
    private IWXRenderListener renderListener;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Loads the page at url: the listener gets the page's (empty) root view, then an error, since
     * the script cannot run here.
     */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        if (renderListener == null || destroyed) {
            return;
        }
        renderListener.onViewCreated(this, new FrameLayout(context));
        renderListener.onException(this, "wx_render_err", "no script engine for " + url);
    }

    /** Sends a global event to the page's script; with no script running nobody hears it. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroyed = true;
        renderListener = null;
    }
}
