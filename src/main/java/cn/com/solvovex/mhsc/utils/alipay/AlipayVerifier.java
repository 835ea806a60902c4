/*
 * Starts Alipay face verification and passes its outcome to the caller. verifyFace and
 * verifyFaceWithCheck first ask the backend, through BusinessRequests, for a certification record.
 * They read biz_no and url from the JSON reply and launch the Alipay verify SDK with url,
 * certifyId and bizCode. startAlipayService skips the backend step for a caller that already holds
 * both values. The two query methods only forward the raw backend reply. One shared instance
 * serves all callers, so the resultStatus field holds whatever the last SDK callback wrote.
 */
package cn.com.solvovex.mhsc.utils.alipay;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.Map;

/**
 * 支付宝人脸识别服务
 */

public class AlipayVerifier {

    /**
     * Each SDK callback writes this before branching on it, and it is the same field for every
     * verification because the instance is shared.
     */
    private String resultStatus;

    /**
     * This instance is created eagerly when the class loads, and the private constructor keeps it
     * the only instance.
     */
    private static AlipayVerifier instance = new AlipayVerifier();
    private AlipayVerifier(){}
    public static AlipayVerifier getInstance() {
        return instance;
    }

    /**
     * Outcomes: onVerifySuccess for resultStatus "9000", onFailure for "9001", onCancel for anything
     * else, including a missing status. Both success and failure carry the bizNo used.
     */
    public interface AlipayVerifyListener{
        void onVerifySuccess(String bizNo);
        void onFailure(String bizNo);
        void onCancel();
    }

    /**
     * onQuerySuccess receives the raw response string, unparsed.
     */
    public interface AlipayQueryListener{
        void onQuerySuccess(String message);
        void onQueryError(String errorString);
    }

    /**
     * A null or empty bizNo is reported through onQueryError and no request is sent. For null,
     * "".equals(bizNo) is simply false, so the null test after it is still reached. The empty
     * third argument and the true flag go to queryZhimaCertificate unchanged.
     */
    public void queryBizResult(BaseActivity activity, String bizNo, final AlipayQueryListener listener){
        if("".equals(bizNo) || bizNo == null) {
            listener.onQueryError("查询接口biz_no传参为空");
            return;
        }
        BusinessRequests.queryZhimaCertificate(activity, bizNo, "", true, new SimpleDealListener() {
            @Override
            public void onError(String errorString) {
                listener.onQueryError(errorString);
            }

            @Override
            public void onSuccess(String response) {
                listener.onQuerySuccess(response);
            }
        });
    }

    /**
     * Uses the same guard and forwarding as queryBizResult, but calls queryZhimaCert, which takes
     * no extra string argument.
     */
    public void queryBizInfo(BaseActivity activity, String bizNo, final AlipayQueryListener listener){
        if("".equals(bizNo) || bizNo == null) {
            listener.onQueryError("查询接口biz_no传参为空");
            return;
        }
        BusinessRequests.queryZhimaCert(activity, bizNo, true, new SimpleDealListener() {
            @Override
            public void onError(String errorString) {
                listener.onQueryError(errorString);
            }

            @Override
            public void onSuccess(String response) {
                listener.onQuerySuccess(response);
            }
        });
    }

    /**
     * If the backend request fails, only an alert dialog is shown on the activity and the listener
     * gets no callback.
     */
    public void verifyFace(final BaseActivity activity, final String idCard, final String name,
                           final String postBody, final AlipayVerifyListener listener){
        BusinessRequests.certifyZhimaCertCommon(activity, idCard, name, postBody, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String errorString) {
                        activity.dialogAlert(errorString);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The reply must parse into an AlipayInfoBean. Here biz_no and url go to
                        // the SDK as read, without the emptiness checks that verifyFaceWithCheck
                        // applies.
                        AlipayInfoBean infoBean=JsonUtils.fromJson(response,AlipayInfoBean.class);
                        final String bizNo = infoBean.getBiz_no();
                        String urlStr = infoBean.getUrl();
                        // The SDK supplies bizCode for this activity, and it is sent with the
                        // server-issued url and biz_no, which the SDK receives under the key
                        // certifyId.
                        String bizCode = ServiceFactory.build().getBizCode(activity);
                        JSONObject paramJson = new JSONObject();
                        paramJson.put("url", urlStr);
                        paramJson.put("certifyId", bizNo);
                        paramJson.put("bizCode", bizCode);
                        ServiceFactory.build().startService(activity, paramJson, new ICallback() {
                            @Override
                            public void onResponse(Map<String, String> result) {
                                // Example: a result map with resultStatus 9001 calls
                                // onFailure(bizNo) and 9000 calls onVerifySuccess(bizNo). A map
                                // without the key yields null, which falls through to onCancel.
                                resultStatus = result.get("resultStatus");
                                if ("9001".equals(resultStatus)) {// 失败
                                    listener.onFailure(bizNo);
                                } else if ("9000".equals(resultStatus)) {// 成功
                                    listener.onVerifySuccess(bizNo);
                                } else {// 取消
                                    listener.onCancel();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Calls certifyZhimaCert instead of certifyZhimaCertCommon, and does not start the SDK when
     * the reply lacks usable values.
     */
    public void verifyFaceWithCheck(final BaseActivity activity, final String idCard, final String name,
                           final String postBody, final AlipayVerifyListener listener){
        BusinessRequests.certifyZhimaCert(activity, idCard, name, postBody, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String errorString) {
                        activity.dialogAlert(errorString);
                    }

                    @Override
                    public void onSuccess(String response) {
                        AlipayInfoBean infoBean=JsonUtils.fromJson(response,AlipayInfoBean.class);
                        final String bizNo = infoBean.getBiz_no();
                        String urlStr = infoBean.getUrl();
                        String bizCode = ServiceFactory.build().getBizCode(activity);
                        // An empty or null biz_no, or an empty url, shows a toast and ends the
                        // flow through onCancel, so the listener still receives an outcome.
                        if("".equals(bizNo)||(bizNo == null)){
                            ToastUtils.showToast("biz_no传参为空！");
                            listener.onCancel();
                            return;
                        }else if("".equals(urlStr)){
                            ToastUtils.showToast("url传参为空！");
                            listener.onCancel();
                            return;
                        }

                        JSONObject paramJson = new JSONObject();
                        paramJson.put("url", urlStr);
                        paramJson.put("certifyId", bizNo);
                        paramJson.put("bizCode", bizCode);
                        ServiceFactory.build().startService(activity, paramJson, new ICallback() {
                            @Override
                            public void onResponse(Map<String, String> result) {
                                resultStatus = result.get("resultStatus");
                                if ("9001".equals(resultStatus)) {// 失败
                                    listener.onFailure(bizNo);
                                } else if ("9000".equals(resultStatus)) {// 成功
                                    listener.onVerifySuccess(bizNo);
                                } else {// 取消
                                    listener.onCancel();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Launches the SDK directly with a bizNo and url the caller already holds. Neither value is
     * checked, and outcomes map to the listener exactly as in the other verify methods.
     */
    public void startAlipayService(BaseActivity activity, final String bizNo, String url, final AlipayVerifyListener listener){
        String bizCode = ServiceFactory.build().getBizCode(activity);
        JSONObject paramJson = new JSONObject();
        paramJson.put("url", url);
        paramJson.put("certifyId", bizNo);
        paramJson.put("bizCode", bizCode);
        ServiceFactory.build().startService(activity, paramJson, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                resultStatus = result.get("resultStatus");
                if ("9001".equals(resultStatus)) {// 失败
                    listener.onFailure(bizNo);
                } else if ("9000".equals(resultStatus)) {// 成功
                    listener.onVerifySuccess(bizNo);
                } else {// 取消
                    listener.onCancel();
                }
            }
        });
    }
}
