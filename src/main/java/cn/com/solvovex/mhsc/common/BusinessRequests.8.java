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
