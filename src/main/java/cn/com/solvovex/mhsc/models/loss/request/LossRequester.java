/*
 * Sends card-loss requests: reportLoss posts to BaseApplication.interimReportLossUrl and
 * reportTempLoss to tInterimReportLossUrl, both through post. post builds the form and bridges
 * HttpClient's callback to the caller: errors and responses go through HttpCallbacks.handleError
 * and handleResponse with the activity, and a cancel goes straight to callback.onCancel.
 */
package cn.com.solvovex.mhsc.models.loss.request;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 社保卡挂失请求：挂失与临时挂失。姓名、身份证号、卡号为 null 时不发送该参数。
 */
public class LossRequester {

    /**
     * 挂失
     */
    public static void reportLoss(BaseActivity activity, String name, String idCard, String cardNo, HttpCallbacks.ResponseCallback callback) {
        post(activity, BaseApplication.interimReportLossUrl, name, idCard, cardNo, callback);
    }

    /**
     * 临时挂失
     */
    public static void reportTempLoss(BaseActivity activity, String name, String idCard, String cardNo, HttpCallbacks.ResponseCallback callback) {
        post(activity, BaseApplication.tInterimReportLossUrl, name, idCard, cardNo, callback);
    }

    private static void post(final BaseActivity activity, String url, String name, String idCard, String cardNo, final HttpCallbacks.ResponseCallback callback) {
        // Only non-null arguments are added: name null, idCard null and cardNo "123" send just
        // kh=123.
        HashMap<String, String> params = new HashMap<>();
        if (name != null) {
            params.put("xm", name);
        }
        if (idCard != null) {
            params.put("sfzhm", idCard);
        }
        if (cardNo != null) {
            params.put("kh", cardNo);
        }
        HttpClient.getInstance(activity).post(url, params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onCancel() {
                // A cancel skips HttpCallbacks and reaches the caller unchanged.
                callback.onCancel();
            }

            // Nothing happens at finish; the caller learns only of an error, a cancel or a
            // response.
            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, callback);
            }
        });
    }
}
