package cn.com.solvovex.mhsc.common;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

public class BusinessRequests {




    /**
     * 账户列表查询
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryAccountList(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryAccountList";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        // An empty map is built inline, so this request carries no fields of its own.
        client.request(url, new HashMap<>(), listener);
    }


    /**
     * 查询回复
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryReply(BaseActivity activity, HashMap<String, String> params, boolean showLoading,
                                  ResponseDealer.DealResponseListener listener) {
        // The caller's map goes to HttpClient as given and this helper adds no keys. Every
        // required field is the caller's job, and the same holds for every helper here that takes
        // a params map.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryReply";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }


    /**
     * 保存电子卡
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param kh          卡号
     * @param listener    处理结果
     */
    public static void saveECard(BaseActivity activity,
                                 boolean showLoading, String kh, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveECard";
        HashMap<String, String> params = new HashMap<>();
        params.put("kh", kh);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 校验是否具备ZQJM条件
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void checkZqjmEligibility(BaseActivity activity,
                                            boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/checkZQJM";
        HashMap<String, String> params = new HashMap<>();
        // The ID number is read from the UserManager singleton at call time rather than passed in.
        // The request therefore carries whatever identity UserManager holds at that moment, and
        // getIdcard's result is sent unchecked.
        params.put("sfzhm", UserManager.getInstance().getIdcard());
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }


    /**
     * 查询回复信息
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param params      请求参数
     * @param listener    处理结果
     */
    public static void queryReplyInfo(BaseActivity activity, boolean showLoading, HashMap<String, String> params,
                                      ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryReplyInfo";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }


    /**
     * 校验是否具备ZQZG资格
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void checkZqzgEligibility(BaseActivity activity,
                                            boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/checkZQZG";
        HashMap<String, String> params = new HashMap<>();
        // The ID number is read from UserManager when the call is made, as in
        // checkZqjmEligibility. The caller cannot supply a different one.
        params.put("sfzhm", UserManager.getInstance().getIdcard());
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }




    /**
     * 查询回复建议
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryReplySuggestion(BaseActivity activity, HashMap<String, String> params,
                                            boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryReplySuggestion";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 批量保存信息
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void saveScXxshBatch(BaseActivity activity, boolean showLoading,
                                       ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveScXxshBatch";
        // The map stays empty, so this request sends no fields of its own.
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }









    /**
     * 根据关键词查询对应地图列表
     *
     * @param activity    请求activity
     * @param keywords    关键词
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryMapByKeywords(BaseActivity activity, String keywords,
                                          boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/map/queryZQGJ";
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 提交Jzba信息
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void commitJzbaInfo(BaseActivity activity,
                                      HashMap<String, String> params, boolean showLoading,
                                      ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/commitJzbaxx";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }






}
