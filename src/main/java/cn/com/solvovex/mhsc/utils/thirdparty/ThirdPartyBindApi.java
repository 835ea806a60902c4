/*
 * Calls the two server endpoints that check and create a binding between a third-party account
 * (QQ, WeChat, Weibo) and the current user. Both calls send the same two parameters to a path
 * under mhssUrl. Transport errors and responses are handed to HttpCallbacks with the caller's
 * callback, and cancellation is forwarded directly.
 */
package cn.com.solvovex.mhsc.utils.thirdparty;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import okhttp3.Call;

/**
 * 第三方账号（QQ、微信、微博）与当前用户的绑定：先查该账号是否已被某用户绑定，再绑定。
 * <p>
 * QQ 以 openid 标识，微信和微博以 unionid 标识。
 */
public class ThirdPartyBindApi {

    private final Context context;

    /** 请求回调：错误码 "0" 走 onSuccess(Response, String)，其余走 onError(Response) */
    public abstract static class ThirdPartyBindCallback extends HttpCallbacks.ResultCallback {
    }

    private ThirdPartyBindApi(Context context) {
        this.context = context;
    }

    public static ThirdPartyBindApi getInstance(Context context) {
        // Each call returns a new object holding only the given context; nothing is shared between
        // instances.
        return new ThirdPartyBindApi(context);
    }

    /**
     * 查询该第三方账号绑定的用户；应答 data.userid 为空表示尚未绑定。
     *
     * @param type "qq"、"wb" 或 "Wechat"
     * @param id   QQ 为 openid，其余为 unionid
     */
    public void checkBind(String type, String id, ThirdPartyBindCallback callback) {
        post(BaseApplication.mhssUrl + "secure/user/checkThirdPartyBind", params(type, id), callback);
    }

    /** 把该第三方账号绑定到当前用户（参数同 checkBind） */
    public void bind(String type, String id, ThirdPartyBindCallback callback) {
        post(BaseApplication.mhssUrl + "secure/user/modifyUserInfo", params(type, id), callback);
    }

    /**
     * Builds the request parameters for both calls from the account type and its identifier.
     */
    private static Map<String, String> params(String type, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // The type comparison is case-sensitive, so only exactly "qq" sends openid; "QQ" or
        // "Wechat" sends unionid.
        map.put("qq".equals(type) ? "openid" : "unionid", id);
        return map;
    }

    private void post(String url, Map<String, String> params, final ThirdPartyBindCallback callback) {
        HttpClient.getInstance(context).post(context, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures go to HttpCallbacks.handleError along with the caller's
                // callback.
                HttpCallbacks.handleError(context, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                // Response text goes to HttpCallbacks.handleResponse, which dispatches to the
                // callback.
                HttpCallbacks.handleResponse(context, response, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
