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

    /**
     * Argument names and wire keys do not line up one to one. peTrainingCode is sent as "pxdbh",
     * the argument named pxdbh is sent as "zybh", and idcardNumber is sent as "sfzhm". Check this
     * mapping before reordering or renaming arguments.
     */
    public static void saveTrainingEnrollment(BaseActivity mActivity, String peTrainingCode, String pxdbh, String pxjgbh, String phone, String idcardNumber, String name, String jbjgid, String id, String captcha, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "common/businessHandle/saveWsPxbmInfo";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", idcardNumber);
        map.put("pxdbh", peTrainingCode);
        map.put("zybh", pxdbh);
        map.put("pxjgbh", pxjgbh);
        map.put("lxdh", phone);
        map.put("xm", name);
        map.put("jbjgid", jbjgid);
        map.put("id", id);
        map.put("yzm", captcha);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    public static void savePhotoAuthSecure(BaseActivity mActivity, String idCardNumber, String photoDate, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/auth/savePhotoAuth";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", idCardNumber);
        map.put("photobase64", photoDate);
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

    /**
     * The caller's map is forwarded as the request body with no keys added or checked here. The
     * caller owns its contents. The same applies to every method that takes a parames map.
     */
    public static void createAccount(BaseActivity mActivity, boolean setShowDialog, HashMap<String, String> parames, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/commonReg/createAccountZq";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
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

    /**
     * Sends an empty parameter map. Whatever identifies the caller is not added by this class.
     */
    public static void createPiid(BaseActivity mActivity, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/createPiid";
        HashMap<String, String> map=new HashMap<>();
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    /**
     * Starts from the map produced by GetFunctionRequest, then picks the endpoint by build flavor.
     * The first matching check wins, and a build matching none uses the default path.
     */
    public static void getFunctionList(BaseActivity mActivity, boolean setShowDialog, GetFunctionRequest params, ResponseDealer.DealResponseListener dealResponseListener) {
        HashMap<String, String> map = params.toHashMap();
        String url = BaseApplication.mhssUrl + "common/system/getFunctionList";
        if (Flavor.aLaEr.match()) {
            url = BaseApplication.mhssUrl + "common/system/getFunctionListAle";
        } else if (Flavor.ganSu.match()) {
            url = BaseApplication.mhssUrl + "common/system/getFunctionListGs";
        } else if (Flavor.zhangQiuGovernment.match() || Flavor.zhangQiuMedical.match() || Flavor.zhangQiuAgency.match())  {
            // All three zhangQiu flavors share one endpoint. They also need the extra keys below
            // on top of the request object's own keys.
            url = BaseApplication.mhssUrl + "common/system/getFunctionList_370181";
            // These puts go into the map returned by toHashMap and replace any same-named keys it
            // already held. The identity number is read from UserManager at call time, not taken
            // from params.
            map.put("appname", BaseApplication.getInstance().getPackageName());
            map.put("sfzhm", UserManager.getInstance().getIdcard());
        }
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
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

    public static void getDictionaryCode(BaseActivity mActivity, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/getCode";
        HashMap<String, String> map=new HashMap<>();
        // The dictionary code is fixed, so this method only ever fetches the SYSTEMTYPE list.
        map.put("dmbh", "SYSTEMTYPE");
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    public static void saveArchiveDc(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/ydaz/saveBaxxDc";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }

    public static void savePhotoAuthCommon(BaseActivity mActivity, String idCardNumber, String photoDate, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/auth/savePhotoAuth";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", idCardNumber);
        map.put("photobase64", photoDate);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    public static void certifyZhimaCert(BaseActivity mActivity, String appId, String idCardNumber, String name, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url=BaseApplication.mhssUrl+"secure/businessHandle/certifyZhimaCert";
        HashMap<String, String> map=new HashMap<>();
        map.put("appid", appId);
        map.put("sfzhm", idCardNumber);
        map.put("xm", name);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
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

    public static void queryWxtsByTemplate(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryWxtsByMbbh";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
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


    /**
     * Only biz_no is sent. certifyZhimaCert sends appid, sfzhm and xm instead.
     */
    public static void queryZhimaCert(BaseActivity mActivity, String biz_no, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/queryZhimaCert";
        HashMap<String, String> map=new HashMap<>();
        map.put("biz_no", biz_no);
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
     * Sends a caller-chosen full URL; unlike the other methods, nothing is prefixed with mhssUrl.
     * It takes a plain Context, so the client is built with forContext rather than forActivity.
     */
    public static void sendRequestWithParams(Context mActivity, String saveId, String url, String jsonString, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        HashMap<String, String> map=new HashMap<>();
        // For the "pmsis" target the whole JSON text goes unparsed as the single parameter "para".
        // A malformed string is still sent, and no key of the JSON becomes its own parameter.
        if ("pmsis".equals(saveId)) {
            map.put("para",jsonString);
        } else {
            // Every other target gets the top-level keys of the JSON object flattened into
            // separate parameters. Each value is read with getString, so non-string values travel
            // as text. Nested objects are not expanded into further keys.
            try {
                JSONObject json = new JSONObject(jsonString);
                for (Iterator it = json.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    String value = json.getString(key);
                    map.put(key, value);
                }
            } catch (Exception e) {
                // A parse or read failure is only printed. The request still goes out with
                // whatever keys were added before the failure. That is an empty map if the text
                // was not a JSON object.
                e.printStackTrace();
            }
        }
        // The dialog flag is set before request() so that it is in place when the request starts.
        // The same order holds in every method here.
        HttpClient httpClient = HttpClient.forContext(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    /**
     * Sends no parameters to the secure endpoint. Any token must travel outside this map.
     */
    public static void checkToken(Context mActivity, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/checkTokenSecure";
        HashMap<String, String> map = new HashMap<>();
        HttpClient httpClient = HttpClient.forContext(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    /**
     * Same endpoint as getPersonNationalityById, but without an sfzhm key.
     */
    public static void getPersonNationality(BaseActivity mActivity, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/getPerNatl";
        HashMap<String, String> map=new HashMap<>();
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    /**
     * The dialog is always off here, whatever the screen wants.
     */
    public static void getBannerList(BaseActivity mActivity, String classId, ResponseDealer.DealResponseListener dealResponseListener){
        HashMap<String, String> map = new HashMap<>();
        map.put("classid",classId);
        String url = BaseApplication.mhssUrl+ "common/articale/getShufflingFigureList";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(false);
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

    public static void setBmiSection(BaseActivity mActivity, String xh, String bmiid, String photoname, String photostr, String phototype, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessHandle/setBMISection";
        HashMap<String, String> map=new HashMap<>();
        map.put("xh",xh);
        map.put("bmiid",bmiid);
        map.put("photoname", photoname);
        map.put("photostr", photostr);
        map.put("phototype", phototype);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    /**
     * Identical keys to certifyZhimaCert. Only the path differs, common instead of secure.
     */
    public static void certifyZhimaCertCommon(BaseActivity mActivity, String appId, String idCardNumber, String name, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url=BaseApplication.mhssUrl+"common/businessHandle/certifyZhimaCert";
        HashMap<String, String> map=new HashMap<>();
        map.put("appid", appId);
        map.put("sfzhm", idCardNumber);
        map.put("xm", name);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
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

    /**
     * Sends an empty map.
     */
    public static void getHealthCard(BaseActivity mActivity, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/getHealthCard";
        HashMap<String, String> map=new HashMap<>();
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    public static void getEmploymentCertPrint(BaseActivity mActivity, HashMap<String,String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/getTxgzzmPrint";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, parames, dealResponseListener);
    }

    /**
     * Adds sfzhm to the same endpoint that getPersonNationality calls with no parameters.
     */
    public static void getPersonNationalityById(BaseActivity mActivity, String sfzhm, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getPerNatl";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    public static void queryHotLine(BaseActivity mActivity, boolean setShowDialog, String rxlx, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryHotLine";
        HashMap<String, String> map=new HashMap<>();
        map.put("rxlx", rxlx);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    public static void queryEnrollmentInfo(BaseActivity mActivity, String sfzhm, String name, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryEtXybmInfo";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("xm", name);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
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
