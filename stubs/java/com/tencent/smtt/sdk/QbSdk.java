// Stand-in for com.tencent.smtt.sdk.QbSdk (Tencent X5 web core): no X5 core can be loaded here,
// so set-up reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Set-up of the X5 web core.
 */
public class QbSdk {

    /**
     * Told when set-up ends; onViewInitFinished(false) means pages use the system WebView.
     */
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
