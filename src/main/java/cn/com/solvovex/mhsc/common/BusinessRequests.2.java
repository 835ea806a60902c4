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
     * 查询审核结果
     *
     * @param activity 视图
     * @param piid     piid
     * @param isLoding 是否展示加载动画
     * @param listener listener
     */
    public static void queryAuditResult(BaseActivity activity, String piid, boolean isLoding, ResponseDealer.DealResponseListener listener) {
        // piid is the only key sent. A null piid is stored in the map as a null value, not left
        // out.
        String url = BaseApplication.mhssUrl + "secure/ydjyba/queryShjg";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient client = HttpClient.with(activity);
        // The loading flag is set before request() so that it governs this call.
        client.setShowLoading(isLoding);
        client.request(url, params, listener);
    }


    /**
     * 下载业务表信息接口
     */
    public static void downloadBusinessTables(BaseActivity activity, String code, boolean isShow, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/downloadBusinessTables";
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpClient client = HttpClient.with(activity);
        client.setShowLoading(isShow);
        client.request(url, params, listener);
    }

    /**
     * 获取全国码信息
     */
    public static void getPersonNationalInfo(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        Map<String, String> map = new HashMap<>();
        // No parameters are needed. An empty map, never null, is handed to request().
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getPerAllNatlForTaian";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 查询制卡记录
     */
    public static void queryCardScriptItems(BaseActivity baseActivity, boolean isShow, String operationTime, String page, String count, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCardScriptItem";
        Map<String, String> map = new HashMap<>();
        // operationTime is sent under the key "jylsh". page and count arrive here already as
        // strings, unlike the int-based paging methods in this class.
        map.put("jylsh", operationTime);
        map.put("page", page);
        map.put("count", count);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }


    /**
     * 查询提示消息
     *
     * @param baseActivity         视图
     * @param params               参数
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void queryReminderMessage(BaseActivity baseActivity, HashMap<String, String> params, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // The caller's map goes to request() as given. This method adds no keys, so everything the
        // endpoint needs must already be in the map.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryWstsMessage";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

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
     * 保存备案信息
     *
     * @param baseActivity         视图
     * @param piid                 piid
     * @param jylb                 类别
     * @param zcyybm               医院编码
     * @param zcyymc               医院名称
     * @param lxr                  联系人
     * @param lxdh                 联系电话
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void saveArchiveInfo(BaseActivity baseActivity, String piid, String jylb, String zcyybm, String zcyymc, String lxr, String lxdh, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // All six values are put even when they are null. HashMap keeps null values, so what
        // reaches the server for them depends on HttpClient.
        String url = BaseApplication.mhssUrl + "secure/ydjyba/saveBaxx";
        Map<String, String> map = new HashMap<>();
        map.put("piid", piid);
        map.put("jylb", jylb);
        map.put("zcyybm", zcyybm);
        map.put("zcyymc", zcyymc);
        map.put("lxr", lxr);
        map.put("lxdh", lxdh);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }


    /**
     * 参保证明下载
     *
     * @param baseActivity         视图
     * @param params               参数
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void downloadInsuranceCertificate(BaseActivity baseActivity, HashMap<String, String> params, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // "cbzmDowload" is the literal path segment. Any change to its spelling changes the
        // address requested.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/cbzmDowload";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }




    /**
     * 公共接口，查询发卡进展
     *
     * @param baseActivity         视图
     * @param isShow               是否展示加载动画
     * @param sfzhm                身份证号
     * @param dealResponseListener listener
     */
    public static void queryCardProgressCommon(BaseActivity baseActivity, boolean isShow, String sfzhm, ResponseDealer.DealResponseListener dealResponseListener) {
        // Common-path twin of queryCardProgressSecure. The key and the path suffix are identical;
        // only the prefix differs.
        String url = BaseApplication.mhssUrl + "common/businessQuery/gCardProgress";
        Map<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 保存备案信息
     */
    public static void saveArchiveInfoFromMap(BaseActivity baseActivity, HashMap<String, String> params, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // Same path as saveArchiveInfo. Here the caller decides which of piid, jylb, zcyybm,
        // zcyymc, lxr and lxdh are present, and nothing is checked or added.
        String url = BaseApplication.mhssUrl + "secure/ydjyba/saveBaxx";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }











    /**
     * 保存用户意见
     *
     * @param baseActivity         上下文
     * @param params               参数
     * @param isShow               展示加载框
     * @param dealResponseListener 回调
     */
    public static void saveSuggestion(BaseActivity baseActivity, HashMap<String, String> params, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/saveSuggestion";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }



    /**
     * 查看保底人员信息
     */
    public static void queryCheckAppPersonInfo(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryCheckAppPerInfoBz";
        // No parameters are sent, only an empty map.
        Map<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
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
     * 保存社保卡申领信息
     */
    public static void saveSocialCardApply(BaseActivity baseActivity, boolean isShow, HashMap paramsMap, ResponseDealer.DealResponseListener dealResponseListener) {
        // paramsMap is a raw HashMap, so its key and value types are not checked at compile time.
        // Non-String entries reach request() unnoticed.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveSBKApply";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, paramsMap, dealResponseListener);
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
