package cn.com.solvovex.mhsc.common;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.function.requester.GetFunctionRequest;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * HTTP 网络请求
 */
public class BusinessRequests {

    /**
     * Every method here follows one pattern. It joins a path onto BaseApplication.mhssUrl, builds
     * a String-to-String parameter map and hands both to a new HttpClient for the calling screen.
     * Results come back only through the listener. The paths carry no leading slash, so mhssUrl
     * must end with one.
     */
    public static void queryEmpMediPayDetails(BaseActivity mActivity, boolean setShowDialog, String type, int page, int count, String start, String end, ResponseDealer.DealResponseListener drl) {
       String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/queryEmpMediPayMx";
        HashMap<String,String> params = new HashMap<>();
        params.put("xzbz",type);
        // Ints become decimal text, e.g. page 2 and count 10 are sent as "2" and "10".
        params.put("page",page+"");
        params.put("count",count+"");
        // Concatenating a String with "" turns a null start or end into the four-letter text
        // "null". The key is sent rather than left out.
        params.put("qsny",start+"");
        params.put("zzny",end+"");
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, drl);
    }

    /**
     * page and count arrive as Strings and are stored unchanged. A null here stays a null map
     * value instead of becoming "null", unlike the int-based methods.
     */
    public static void queryHarmStaffList(BaseActivity mActivity, String sfzhm, String page, String count, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/harm/queryStaffInfoList";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("page", page);
        map.put("count", count);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    public static void getAlipayFaceCompareRequest(BaseActivity mActivity, String piid, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/commonReg/getZhiFuBaoFaceCompareRequest";
        HashMap<String, String> map=new HashMap<>();
        map.put("piid", piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    public static void queryBirthShareApply(BaseActivity mActivity, boolean setShowDialog, String idcard, String applyType, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryBirthShareApply";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", idcard);
        map.put("applytype", applyType);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    /**
     * The loading dialog is always off for this request; there is no flag to turn it on.
     */
    public static void querySuggestion(BaseActivity mActivity, HashMap<String, String> parames, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/querySuggestion";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(false);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }

    public static void getArticleList(BaseActivity mActivity, boolean setShowDialog, String channelId, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+ "common/articale/getArticleList";
        HashMap<String, String> map = new HashMap<>();
        // Always asks for the first page of 8 articles. Callers cannot page further through this
        // method.
        map.put("page","1");
        map.put("count","8");
        map.put("classid", channelId);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    /**
     * Takes the same parameters as queryEmpMediPayDetails, including the null-to-"null" behaviour,
     * but posts to the summary endpoint. Keep the two in step if the parameter set changes.
     */
    public static void queryEmpMediPaySummary(BaseActivity mActivity, boolean setShowDialog, String type, int page, int count, String start, String end, ResponseDealer.DealResponseListener drl) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/queryEmpMediPayZdhz";
        HashMap<String,String> params = new HashMap<>();
        params.put("xzbz",type);
        params.put("page",page+"");
        params.put("count",count+"");
        params.put("qsny",start+"");
        params.put("zzny",end+"");
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, drl);
    }

    public static void querySuggestionCount(BaseActivity mActivity, HashMap<String, String> parames,boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/querySuggestionNumber";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }

    public static void saveSelectedRzfs(BaseActivity mActivity, String piid, String rzfsbh, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/commonReg/saveSelectedRzfs";
        HashMap<String, String> map=new HashMap<>();
        map.put("piid",piid);
        map.put("rzfsbh",rzfsbh);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    /**
     * Sends exactly the same path and keys as savePhotoAuthCommon, so a change to one leaves the
     * other unchanged. savePhotoAuthSecure differs only in using the secure path.
     */
    public static void savePhotoAuth(BaseActivity mActivity, String idCardNumber, String photoDate, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/auth/savePhotoAuth";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", idCardNumber);
        map.put("photobase64", photoDate);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    public static void queryAlipayCert(BaseActivity mActivity, String biz_no, String piid, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/commonReg/queryZhiFuBaoCert";
        HashMap<String, String> map=new HashMap<>();
        map.put("biz_no",biz_no);
        map.put("piid",piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    public static void getBaclInfo(BaseActivity mActivity, boolean setShowDialog, String piid, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getInfoForBacl";
        HashMap<String, String> map=new HashMap<>();
        map.put("piid",piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    public static void queryArticlesByChannel(BaseActivity mActivity, boolean setShowDialog, HashMap<String, String> parames, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryArticlesByChannelid";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }

    /**
     * page and count are sent as decimal text, for example 1 and 20 become "1" and "20".
     */
    public static void queryHarmAffirmList(BaseActivity mActivity, boolean setShowDialog, int page, int count, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/harm/queryHarmAffirmList";
        HashMap<String,String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("count",count+"");
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, dealResponseListener);
    }

    public static void saveArchiveDc(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/ydaz/saveBaxxDc";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }

    public static void deleteAccount(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/deleteAccount";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }

    /**
     * Same paging and date-range rules as queryEmpMediPayDetails. A null start or end is sent as
     * the text "null".
     */
    public static void getGivMediList(BaseActivity mActivity, boolean setShowDialog, int page, int count, String start, String end, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/getGivMedi";
        HashMap<String,String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("count",count+"");
        params.put("qsny",start+"");
        params.put("zzny",end+"");
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, dealResponseListener);
    }

    public static void getPersonBankInfo(BaseActivity mActivity, String code, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/getPerOpenbankInfo";
        HashMap<String, String> map=new HashMap<>();
        map.put("yhbh",code);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }
    /**
     * page and count are passed through as given, so they must already be decimal text.
     */
    public static void queryHarmReportList(BaseActivity mActivity, String page, String count, boolean setShowDialog, ResponseDealer.DealResponseListener drl) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/harm/queryHarmReportList";
        HashMap<String, String> params = new HashMap<>();
        params.put("page",page );
        params.put("count",count);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, drl);
    }

    public static void queryMedicalArchiveStatus(BaseActivity mActivity, String qsrq, String piid, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/ydjyba/queryBntczfqk";
        HashMap<String, String> params = new HashMap<>();
        params.put("qsrq",qsrq);
        params.put("piid",piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, dealResponseListener);
    }

    public static void submitZqzgyb(BaseActivity mActivity, HashMap<String, String> params, boolean setShowDialog, ResponseDealer.DealResponseListener drl) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/zqzgyb";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, drl);
    }

    public static void saveArchivePhotos(BaseActivity mActivity, String piid, String zmPhoto, String sbkPhoto, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/ydjyba/savePhoto";
        HashMap<String, String> map=new HashMap<>();
        map.put("piid",piid);
        map.put("ydjzzm_photo",zmPhoto);
        map.put("sbk_photo",sbkPhoto);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    public static void deleteDjrRecord(BaseActivity mActivity, String djrsfzhm, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/deleteDjrxx";
        HashMap<String, String> map=new HashMap<>();
        map.put("djrsfzhm", djrsfzhm);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }


    /**
     * Same endpoint as queryWxtsByTemplate, with the template number fixed instead of supplied by
     * the caller.
     */
    public static void queryRzjzWxts(BaseActivity mActivity, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryWxtsByMbbh";
        HashMap<String, String> map=new HashMap<>();
        map.put("mbbh","rzjzbatsxx");
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    public static void saveWstsMessage(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/saveWstsMessage";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }

    /**
     * The dialog is always shown for this delete; callers cannot suppress it.
     */
    public static void deleteQuestion(BaseActivity mActivity, String wtid, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/deleteQuestion";
        HashMap<String, String> map=new HashMap<>();
        map.put("wtid", wtid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(true);
        httpClient.request(url,map, dealResponseListener);
    }

    public static void getEmploymentCertPrint(BaseActivity mActivity, HashMap<String,String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/getTxgzzmPrint";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, parames, dealResponseListener);
    }


    public static void saveArchive(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/ydaz/saveBaxx";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }

    public static void uploadPhoto(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/uploadPhoto";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }
}
