/*
 * Sends the card-activation requests. Each public method builds a string form and passes it, with
 * its URL, to the private post. post sends it through the HttpClient instance for the stored
 * context, routes errors and responses through HttpCallbacks, and hands cancellation to the
 * callback itself. Instances come only from getApi, which makes a new one on every call; the
 * context is the only state.
 */
package cn.com.solvovex.mhsc.service.card.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import okhttp3.Call;

/**
 * 社保卡激活的请求：查询社保卡信息，发送短信验证码，凭验证码激活，免验证码激活。应答交给 HttpCallbacks 处理。
 */
public class CardLossApi {

    private final Context context;

    private CardLossApi(Context context) {
        this.context = context;
    }

    public static CardLossApi getApi(Context context) {
        return new CardLossApi(context);
    }

    /** 查询社保卡信息，url 由调用方按地区选定 */
    public void querySiInfo(String url, HttpCallbacks.ResponseCallback callback) {
        // Sends an empty form, so the caller-chosen URL alone decides which query runs.
        post(url, new HashMap<String, String>(), callback);
    }

    /** 向 phone 发送验证码，smsType 为短信服务编号，lx 为验证码用途 */
    public void sendCheckNumber(String phone, String ip, String smsType, String lx, HttpCallbacks.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", phone);
        params.put("ip", ip);
        // smsType goes out under the key fwbh and lx under its own name.
        params.put("fwbh", smsType);
        params.put("lx", lx);
        post(BaseApplication.sendSmsUrl, params, callback);
    }

    /** 凭验证码激活卡号为 cardNo 的社保卡，checkId 为发送验证码时返回的 id */
    public void commitLoss(String cardNo, String checkNumber, String checkId, HttpCallbacks.ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Wire keys differ from parameter names: cardNo is sent as kh, checkNumber as yzm and
        // checkId as id.
        params.put("kh", cardNo);
        params.put("yzm", checkNumber);
        params.put("id", checkId);
        post(BaseApplication.secureUrl + "businessHandle/activeCard", params, callback);
    }

    /** 免验证码激活当前用户的社保卡 */
    public void CommitLossZb(HttpCallbacks.ResponseCallback callback) {
        // Posts an empty form to the activeCardZb path; no card number or code is sent.
        post(BaseApplication.secureUrl + "businessHandle/activeCardZb", new HashMap<String, String>(), callback);
    }

    private void post(String url, Map<String, String> params, final HttpCallbacks.ResponseCallback callback) {
        HttpClient.getInstance(context).post(context, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(context, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(context, response, callback);
            }

            @Override
            public void onCancel() {
                // Called without a null check, so every method here needs a non-null callback.
                callback.onCancel();
            }
        });
    }
}
