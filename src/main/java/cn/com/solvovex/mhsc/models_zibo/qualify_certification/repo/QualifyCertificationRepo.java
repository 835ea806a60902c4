package cn.com.solvovex.mhsc.models_zibo.qualify_certification.repo;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import okhttp3.Call;

/**
 * 资格认证信息的请求。
 */
public class QualifyCertificationRepo {

    /**
     * 取资格认证信息（认证服务地址、系统编码、提示信息）
     *
     * @param piid 流程实例编号，可为空串
     */
    public static void requestInfo(final BaseActivity activity, String piid, final HttpCallbacks.ResponseCallback callback) {
        String url = BaseApplication.mhssUrl + "common/commonReg/fwdZgrz";
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("piid", piid);
        HttpClient.getInstance(activity).post(activity, true, url, paramMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
