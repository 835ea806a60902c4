/*
 * Sends a medical catalogue query with page, count, category and keyword parameters to the mhss
 * service and passes the outcome to a ResponseCallback. queryByCategory is a shortcut that fixes
 * the category to "002" and calls queryMedicalItems. queryMedicalItems builds the form parameters,
 * runs the request without a progress indicator, and routes cancel, error and response through
 * HttpCallbacks.
 */
package cn.com.solvovex.mhsc.medicalitems;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 目录表查询.
 */
public class MedicalItemsQuery {

    /**
     * 按目录类别 002 查询目录表.
     *
     * @param activity 表明是哪个 Activity 进行的查询.
     * @param keyword  查询关键字.
     * @param listener 回调监听.
     */
    public static void queryByCategory(final BaseActivity activity, String page, String count, String keyword,
                                       final HttpCallbacks.ResponseCallback listener) {
        queryMedicalItems(activity, page, count, "002", keyword, listener);
    }

    /**
     * 目录表查询.
     *
     * @param activity 表明是哪个 Activity 进行的查询.
     * @param mllb     目录类别.
     * @param keyword  查询关键字.
     * @param listener 回调监听.
     */
    public static void queryMedicalItems(final BaseActivity activity, String page, String count, String mllb, String keyword,
                                         final HttpCallbacks.ResponseCallback listener) {
        // The path is appended directly to BaseApplication.mhssUrl, so that base value must
        // already end with a separator.
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryMediItems";
        // page and count are sent exactly as the strings given; this method does not check them.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("count", count);
        params.put("keyword", keyword);
        params.put("mllb", mllb);

        HttpClient client = HttpClient.with(activity);
        client.setShowProgress(false);
        client.request(url, params, new HttpClient.HttpCallback() {

            // Completion needs no handling here; the listener is told only of cancel, error or
            // response.
            @Override
            public void onComplete() {

            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, listener);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, listener);
            }
        });
    }

}
