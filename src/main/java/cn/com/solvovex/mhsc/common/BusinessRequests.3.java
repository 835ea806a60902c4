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
     * 按 piid 查询就业类别
     * @param context 当前界面
     * @param pd piid
     * @param showLoading 加载
     * @param listener 回调监听
     */
    public static void queryJylb(BaseActivity context, String pd,boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/ydjyba/queryJylb";
        Map<String, String> params = new HashMap<>();
        params.put("piid",pd);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowLoading(showLoading);
        client.request(url, params,listener);
    }






    /**
     * 查询文章列表
     * @param baseActivity context
     * @param showLoading 是否显示加载框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryArticleList(BaseActivity baseActivity,
                                        HashMap<String, String> params,
                                        boolean showLoading,
                                        ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryArticleList";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // The caller's params map is passed straight to request with no keys added here.
        client.request(url, params, listener);
    }

    /**
     * 查询 Ts 信息
     * @param baseActivity context
     * @param parameters 请求参数
     * @param showLoading 是否显示laoding
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryTsInfo(BaseActivity baseActivity,
                                   HashMap<String, String> parameters,
                                   boolean showLoading,
                                   ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryTsInfo";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // The caller's map is sent as it is, and this method adds nothing to it.
        client.request(url, parameters, listener);
    }


    /**
     * 回复推送内容
     * @param baseActivity context
     * @param showLoading 是否显示laoding
     * @param param 请求参数
     * @param listener 回调监听(收到应答时触发)
     */
    public static void replyPushContent(BaseActivity baseActivity, boolean showLoading, HashMap<String, String> param, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/replyPushContent";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // param is passed straight to request, so its contents are entirely up to the caller.
        client.request(url, param, listener);
    }


    /**
     * 查询文章列表(新)
     * @param baseActivity context
     * @param showLoading 是否显示加载框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryArticleListNew(BaseActivity baseActivity,
                                        HashMap<String, String> params,
                                        boolean showLoading,
                                        ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryArticleListNew";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // Same pattern as queryArticleList but a different endpoint. The caller's map is sent as
        // it is.
        client.request(url, params, listener);
    }

    /**
     * 按关键字查询地址列表
     * @param baseActivity context
     * @param showLoading 是否显示加载对话框
     * @param keywords 关键字
     * @param listener 回调监听
     */
    public static void queryAddressList(BaseActivity baseActivity, boolean showLoading,String keywords, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/addressList";
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }


    /**
     * 回复建议
     * @param baseActivity context
     * @param params 参数
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听
     */
    public static void replySuggestion(BaseActivity baseActivity, HashMap<String, String> params, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/replySuggestion";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // params is passed through unchanged, with no keys added here.
        client.request(url, params, listener);
    }


    /**
     * 查询 jcdyyl，始终显示加载框
     * @param baseActivity context
     * @param jcdlx 类型
     * @param jcdid 编号
     * @param listener 回调监听
     */
    public static void queryJcdyyl(BaseActivity baseActivity, String jcdlx, String jcdid, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/audit/jcdyyl";
        Map<String, String> params = new HashMap<>();
        params.put("jcdlx", jcdlx);
        // jcdid is sent under the key jcbh, not jcdid.
        params.put("jcbh", jcdid);
        HttpClient client = HttpClient.forActivity(baseActivity);
        // Loading is always shown, as in queryLkwdInfo, and the method has no showLoading
        // parameter.
        client.setShowLoading(true);
        client.request(url, params, listener);
    }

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


    /**
     * 考试成绩信息查询
     * @param baseActivity context
     * @param showLoading 是否显示加载对话框
     * @param xm 姓名
     * @param sfzhm 身份证号码
     * @param zkzh 准考证号
     * @param ksmc 考试名称
     * @param listener 回调监听
     */
    public static void queryKscj(BaseActivity baseActivity, boolean showLoading, String xm, String sfzhm, String zkzh, String ksmc, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryKscj";
        Map<String, String> params = new HashMap<>();
        params.put("xm", xm);
        params.put("sfzhm", sfzhm);
        params.put("zkzh", zkzh);
        params.put("ksmc", ksmc);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }




    /**
     * 按城市id获取签名
     */
    public static void getSign(Context baseContext, String cityId, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getSign";
        Map<String, String> params = new HashMap<>();
        params.put("cityid", cityId);
        // This method takes a Context, so forContext is used here as well.
        HttpClient client = HttpClient.forContext(baseContext);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }



    /**
     * 请求 jmyljCs
     * @param baseActivity context
     * @param params 相关参数
     * @param showLoading 是否展示loading
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryJmyljCs(BaseActivity baseActivity,
                             HashMap<String, String> params,
                             boolean showLoading,
                             ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/jmyljCs";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // params is passed straight to request with no keys added.
        client.request(url, params, listener);
    }



}
