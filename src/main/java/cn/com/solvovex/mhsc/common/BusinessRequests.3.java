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
     * 按 piid 请求 rgjfCkyj
     * @param showLoading 是否显示加载框
     * @param piid 业务piid
     * @param listener 回调监听(收到应答时触发)
     */
    public static void submitRgjfCkyj(BaseActivity baseActivity,
                                      String piid,
                                      boolean showLoading,
                                      ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/rgjfCkyj";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 获取医疗住院明细数据
     * @param showLoading 是否显示加载框
     * @param zyid 住院id
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryYlZyDetail(BaseActivity baseActivity,
                                       boolean showLoading,
                                       String zyid,
                                       ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryYlZyDetailInfo";
        Map<String, String> params = new HashMap<>();
        params.put("zyid", zyid);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }


    /**
     * 查询 lkwd 信息，始终显示加载框
     * @param baseActivity context
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryLkwdInfo(BaseActivity baseActivity,
                                        ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryLkwdxx";
        Map<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(baseActivity);
        // Loading is always on for this request, and callers cannot turn it off.
        client.setShowLoading(true);
        client.request(url, params, listener);
    }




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
     * 查询大学毕业生信息
     */
    public static void queryCollegeGraduatesInfo(BaseActivity baseActivity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCollegeGraduatesInfo";
        Map<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }


    /**
     * 发送回执
     * @param baseActivity context
     * @param piid 业务piid
     * @param showLoading 是否显示loading
     * @param listener 回调监听(收到应答时触发)
     */
    public static void sendReceipt(BaseActivity baseActivity,
                                   boolean showLoading,
                                   String piid,
                                   ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/sendReceipt";
        Map<String, String> params = new HashMap<>();
        params.put("piid",piid);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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
     * 【重设密码】重设卡交易密码
     * @param baseActivity context
     * @param parameters 相关参数
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void resetCardTransPassword(BaseActivity baseActivity,
                                              HashMap<String, String> parameters,
                                              boolean showLoading,
                                              ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/resetCardTransPassword";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // The caller's map is sent as it is, so every required field must already be in it.
        client.request(url, parameters, listener);
    }


    /**
     * 查询 BhDfjg 信息
     */
    public static void getBhDfjgInfo(BaseActivity baseActivity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getBhDfjgInfo";
        Map<String, String> params = new HashMap<>();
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
     * 分页查询当前用户的问题列表，不显示加载框
     * @param baseActivity context
     * @param page 当前页码
     * @param count 每页的记录数
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryQuestionList(BaseActivity baseActivity, int page, int count,
                                 ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryQuestionList";
        Map<String, String> params = new HashMap<>();
        // The ID card number is read from UserManager when this method runs, not passed in by the
        // caller. The request therefore reflects whichever user is current at that moment.
        String sfzhm = UserManager.getInstance().getIdcard();
        params.put("page", page+"");
        params.put("count", count+"");
        params.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.forActivity(baseActivity);
        // Loading is always off for this request, and the method has no showLoading parameter to
        // change that.
        client.setShowLoading(false);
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

    /**
     * 按 piid 请求 rmjfCkyj
     * @param baseActivity context
     * @param showLoading 是否显示loading
     * @param piid 业务piid
     * @param listener 回调监听(收到应答时触发)
     */
    public static void submitRmjfCkyj(BaseActivity baseActivity,
                                      String piid,
                                      boolean showLoading,
                                      ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/rmjfCkyj";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }


}
