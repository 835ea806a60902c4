package cn.com.solvovex.mhsc.common;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.GetCardTransRequest;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 *      业务类请求接口
 */

public class BusinessRequests {











    /**
     * 同上，业务类型为 ydazba
     * @param activity
     * @param piid
     * @param pdid
     * @param spbh
     */
    public static void queryYdazbaPdPubBmdds(BaseActivity activity, String piid, String pdid, String spbh,
                                             boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "common/businessQuery/queryPdPubBmdds";
        HashMap<String, String> params = new HashMap<>();
        params.put("piid", piid);
        params.put("pdid", pdid);
        params.put("spbh", spbh);
        // This request is identical to queryPdPubBmdds except for this extra "ywtype" entry, which
        // is all that sets the two requests apart on the server side.
        params.put("ywtype", "ydazba");
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }


    /**
     * No parameters are added, but the empty map is still passed, so request always receives a
     * non-null map.
     */
    public static void queryMxbjdInfo(BaseActivity  activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryMxbjdInfo";
        HashMap<String,String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }







    /**
     * The caller's map is sent unchanged. In this method showLoading comes before the map in the
     * argument list.
     */
    public static void chkForCardReissue(BaseActivity activity, boolean showLoading,
                                          HashMap<String, String> params, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/chkForCardReissue";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     *      获取字典值
     * @param dmbh
     * @param showLoading
     * @param listener
     */
    public static void queryCode(BaseActivity activity, String dmbh, boolean showLoading,
                                 ResponseDealer.DealResponseListener listener) {
        // This uses the same endpoint and parameter as getCode. Only the declared map type
        // differs.
        String apiUrl = BaseApplication.mhssUrl + "common/businessQuery/getCode";
        Map<String, String> params = new HashMap<>();
        params.put("dmbh", dmbh);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }


    /**
     *      申领电子医保卡
     */
    public static void issueEMediCard(BaseActivity activity, boolean showLoading, HashMap<String, String> params, ResponseDealer.DealResponseListener listener) {
        // The caller's map is sent unchanged, and nothing is added or checked here.
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/issueEMediCard";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }



    /**
     * The caller's map is sent unchanged, and nothing is added or checked here.
     */
    public static void checkRylb(BaseActivity activity,
                                 HashMap<String, String> params,
                                 boolean showLoading,
                                 ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/checkRylb";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * This sends an empty parameter map, declared as Map rather than HashMap.
     */
    public static void checkPtmztcReg(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/ywbl/checkPtmztcReg";
        Map<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }







}
