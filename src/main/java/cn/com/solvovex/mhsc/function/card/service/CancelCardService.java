/*
 * Sends the card cancellation request to a fixed path under BaseApplication.mhssUrl and passes the
 * outcome to a ResultCallback. getInstance creates a new instance bound to the given activity on
 * every call and stores it in a static field. That activity is used both to get the HttpClient and
 * as the context for the response and error helpers.
 */
package cn.com.solvovex.mhsc.function.card.service;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 社保卡注销接口。应答交给 HttpCallbacks.handleResponse，网络错误交给 HttpCallbacks.handleError，
 * 都以 getInstance 时绑定的 activity 提示；取消也转给回调。
 */
public class CancelCardService {
    private BaseActivity activity;
    private static CancelCardService instance;

    private CancelCardService(BaseActivity activity) {
        this.activity = activity;
    }

    // 每次都换成绑定当前 activity 的实例
    public static CancelCardService getInstance(BaseActivity activity) {
        instance = new CancelCardService(activity);
        return instance;
    }

    /**
     * 注销社保卡，各参数原样提交（空串也提交）
     *
     * @param cardNo      社保卡号 kh
     * @param personName  姓名 xm
     * @param piid        人员 id
     * @param bmiid       社保卡 id
     * @param remark      备注 bz
     * @param reasonCode  注销原因编码 zxyy
     * @param reasonInput 注销原因说明 zxyysm
     */
    public void cancelCard(String cardNo, String personName, String piid, String bmiid, String remark,
                           String reasonCode, String reasonInput, final HttpCallbacks.ResultCallback callback) {
        // HashMap accepts null values, so a null argument goes on to HttpClient instead of being
        // rejected here; the endpoint receives the keys kh, xm, piid, bmiid, bz, zxyy and zxyysm.
        Map<String, String> params = new HashMap<>();
        params.put("kh", cardNo);
        params.put("xm", personName);
        params.put("piid", piid);
        params.put("bmiid", bmiid);
        params.put("bz", remark);
        params.put("zxyy", reasonCode);
        params.put("zxyysm", reasonInput);
        // The path is appended directly, so mhssUrl must end with a slash for the two parts to
        // join correctly.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/cancelCard";
        // Unlike ListRequester, this uses HttpClient.request with true as the second argument;
        // cancellation goes straight to the callback, while errors and responses use the shared
        // helpers.
        HttpClient.getInstance(activity).request(activity, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }
        });
    }
}
