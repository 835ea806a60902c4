/*
 * Fetches a pair of server addresses, a url and a hidden url, through a business request, stores
 * both in CacheUtils and reports them to an optional UrlListener. checkAndFetchUrls runs the fetch
 * only when AppConfig says address configuration is needed. clearCachedUrls resets both cached
 * values to empty strings, and getSessionKey reads the session key from the same cache.
 */
package cn.com.solvovex.mhsc.fragments;

import android.widget.Toast;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

/**
 * 地址栏配置帮助工具
 */

public class UrlConfigHelper {
    private static final String TAG = "Debug_" + UrlConfigHelper.class.getSimpleName();

    public static String getSessionKey() {
        return CacheUtils.getSessionKey();
    }

    public static void checkAndFetchUrls(final BaseActivity activity) {
        if (!AppConfig.needsUrlConfig()) {
            return;
        }

        // With no listener, a result is only cached and an error is only shown as a toast.
        fetchUrls(activity, null);
    }

    /**
     * 清空缓存的服务器地址信息
     */
    public static void clearCachedUrls() {
        CacheUtils.setUrl("");
        CacheUtils.setHiddenUrl("");
    }

    public static void fetchUrls(final BaseActivity activity, final UrlListener listener) {
        BusinessRequests.getYytUrl(activity, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onUrlError(message);
                }
            }

            @Override
            public void onCancel() {
                // A cancel shows no toast; only the listener hears of it, with a fixed message.
                if (listener != null) {
                    listener.onUrlError("请求已取消");
                }
            }

            @Override
            public void onSuccess(String result) {
                // Any exception from parsing or reading the two fields lands in the catch below,
                // so nothing is cached and the listener gets the fixed error text instead.
                try {
                    DataObject object = DataObject.parseJSON(result);
                    String url = object.getString("url");
                    String hiddenUrl = object.getString("hiddenurl");

                    // Both values are cached before the listener runs, so a listener that reads
                    // CacheUtils sees the new addresses.
                    CacheUtils.setUrl(url);
                    CacheUtils.setHiddenUrl(hiddenUrl);

                    if (listener != null) {
                        listener.onUrlsReceived(url, hiddenUrl);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage(), e);
                    Toast.makeText(activity, "服务器参数错误", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onUrlError("服务器参数错误");
                    }
                }
            }
        });
    }

    public interface UrlListener {
        void onUrlsReceived(String url, String hiddenUrl);
        void onUrlError(String errorMessage);
    }
}
