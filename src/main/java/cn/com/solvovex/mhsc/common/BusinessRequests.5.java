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
     *
     *         检查个人基本信息
     *
     */
    public static void checkPerBaseInfo(BaseActivity activity, HashMap<String, String> params, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "common/businessQuery/checkPerBaseInfo";
        HttpClient httpClient = HttpClient.getInstance(activity);
        // The loading indicator is always shown for this call, and callers cannot turn it off. The
        // caller's map is sent as given, with no keys added.
        httpClient.setShowLoading(true);
        httpClient.request(apiUrl, params, listener);
    }


    /**
     * 查询病种信息 分页
     */
    public static void getMzdbSickInfo(BaseActivity activity, String page, String keywords,
                                       String count, boolean showloading,
                                       ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getMzdbSickInfo";
        HashMap<String, String> params = new HashMap<>();
        // page, keywords and count are already strings and are sent as given, with no conversion
        // or null check. Here the caller formats the page numbers, unlike the int-based queries
        // below.
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("count", count);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showloading);
        httpClient.request(url, params, listener);
    }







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
     *      保存起始日期和终止日期
     */
    public static void saveQsrqZzrq(BaseActivity activity, String qsrq, String zzrq, String bnyzycs,
                                    String ylrylb, String sbkkh, String piid,
                                    boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/ydjyba/saveQsrqZzrq";
        HashMap<String, String> params = new HashMap<>();
        // HashMap keeps no insertion order, so the order of these puts does not decide the order
        // in which the map yields the parameters.
        params.put("qsrq", qsrq);
        params.put("piid", piid);
        params.put("zzrq", zzrq);
        params.put("bnyzycs", bnyzycs);
        params.put("ylrylb", ylrylb);
        params.put("sbkkh", sbkkh);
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
     * This sends an empty parameter map, in the same way as queryMxbjdInfo.
     */
    public static void uncheckZQJM(BaseActivity  activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/uncheckZQJM";
        HashMap<String,String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * This sends an empty parameter map, in the same way as queryMxbjdInfo.
     */
    public static void cancelZQZG(BaseActivity  activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/cancelZQZG";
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
    public static void addAccount(BaseActivity activity,
                                  HashMap<String, String> params,
                                  boolean showLoading,
                                  ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/addAccount";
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

    /**
     * 打印预览
     */
    public static void printPreview(BaseActivity activity, String id, String type, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/audit/printPreview";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        HttpClient httpClient = HttpClient.getInstance(activity);
        // The loading indicator is always shown. id and type are put without any null check.
        httpClient.setShowLoading(true);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * This always shows the loading indicator. The caller's map is sent unchanged, and the
     * listener is passed through under the name responseDealer.
     */
    public static void saveJcbl(BaseActivity activity, HashMap<String, String> params, ResponseDealer.DealResponseListener responseDealer) {
        String apiUrl = BaseApplication.mhssUrl + "secure/audit/savejcbl";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(true);
        httpClient.request(apiUrl, params, responseDealer);
    }

    /**
     * page and count become decimal text, so page 1 and count 10 give "1" and "10". The loading
     * indicator is never shown for this call.
     */
    public static void queryMzjcGzs(BaseActivity activity, int page, int count,
                                    ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/audit/querymzjcgzs";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("count", "" + count);

        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(false);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * The caller's map is sent unchanged, and nothing is added or checked here.
     */
    public static void queryDdjgxx(BaseActivity activity, HashMap<String ,String> params, boolean showLoading, ResponseDealer.DealResponseListener listener ) {
        String apiUrl = BaseApplication.mhssUrl + "common/map/queryDdjgxx";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * This sends no parameters to the "secure/ydjyba/checkYbaxx" path.
     */
    public static void queryYbaxx(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/ydjyba/checkYbaxx";
        HashMap<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

}
