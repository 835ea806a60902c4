package cn.com.solvovex.mhsc.common;

import android.app.Activity;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用业务网络请求
 */

public class BusinessRequests {


























    /**
     * 身份识别
     * @param baseActivity context
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听
     */
    public static void recognizeIdentity(BaseActivity baseActivity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/mcard/identityRecognition";
        Map<String, String> params = new HashMap<>();
        // No parameters are sent. The empty map is still passed to request.
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }












}
