package cn.com.solvovex.mhsc.common;

import android.app.Activity;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrappers for the mhss business endpoints. Each method builds its address from
 * BaseApplication.mhssUrl plus a relative path, fills a parameter map, gets a client for the
 * activity, sets whether the loading animation shows, and then calls request() with the listener.
 * The relative paths have no leading slash, so mhssUrl itself must end with the separator. Several
 * operations exist under both "secure/" and "common/" as separate methods, so check the prefix
 * when choosing one.
 */
public class BusinessRequests {








    /**
     * 查询参保进展
     */
    public static void queryInsuranceProgress(BaseActivity baseActivity, HashMap<String, String> params, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // This path is under common/, not secure/ like most of the neighbouring queries.
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryBxjd";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

























    /**
     * 获取资格认证须知
     *
     * @param baseActivity         视图
     * @param mbbh                 模板编号
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void queryQualificationInfo(BaseActivity baseActivity, String mbbh, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // Same "mbbh" key as queryReminderByTemplate, but a different path.
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryZGRZXZ";
        Map<String, String> map = new HashMap<>();
        map.put("mbbh", mbbh);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }



    /**
     * 查看参保状态
     */
    public static void checkInsuranceStatus(BaseActivity baseActivity, HashMap<String, String> params, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/checkCbzt";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }




}
