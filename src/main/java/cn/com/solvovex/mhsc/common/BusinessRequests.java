package cn.com.solvovex.mhsc.common;
import android.content.Context;
import android.content.SharedPreferences;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleInfoRequest;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_yantai.writeoffcard.bean.WriteOffCardRequest;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.GetCardTransRequest;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.QueryCardScriptItemRequest;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import android.app.Activity;
import android.text.TextUtils;
import cn.com.solvovex.mhsc.base.function.requester.GetFunctionRequest;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * Static helpers for the backend calls. Each one joins a path onto BaseApplication.mhssUrl by
 * plain concatenation, so the base must end with a slash for paths like
 * "common/businessQuery/getCode" to join. It then fills a map of string fields, sets the loading
 * flag on the client from HttpClient.getInstance, and posts. The result reaches the listener. The
 * loading flag is set on the client instance, not on the request, so each method sets it right
 * before its own post.
 */
public class BusinessRequests {
    /**
     * 获得企业居民的基本信息
     *
     * @param context
     * @param sfzhm      身份证号码
     * @param showLoding
     * @param listener
     */
    public static void getPerNatlHzZgrz(BaseActivity context, String sfzhm, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/businessQuery/getPerNatlHzZgrz";
        HashMap<String, String> map = new HashMap<>();
        // HashMap allows null values, so a null sfzhm is stored under the key as null rather than
        // being left out of the map.
        map.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }
    /**
     * 责任规定确认
     * @param context
     * @param showLoding
     * @param listener
     */
    public static void changeYjInfo(BaseActivity context, boolean showLoding,HashMap<String,String> map, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessHandle/changeYjInfo";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        // The caller's map is posted as given. Nothing is added to it or removed from it here, so
        // the caller supplies every field the endpoint expects.
        client.post(request, map, listener);
    }

    /**
     * @param context
     * @param keywords：关键字
     * @param listener
     */
    public static void departmentAddressList(BaseActivity context, boolean showLoding, String keywords, ResponseDealer.DealResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        String request = BaseApplication.mhssUrl + "secure/businessQuery/departmentAddressList";
        map.put("keywords", keywords);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * Takes no loading flag: this call always shows the loading indicator.
     */
    public static void deleteAnswer(BaseActivity context, String hfid, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessHandle/deleteAnswer";
        HashMap<String, String> map = new HashMap<>();
        map.put("hfid", hfid);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(true);
        client.post(request, map, listener);
    }

    public static void doUnionPayPost(BaseActivity context, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/doUnionPayPost";
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 手动授权发送
     *
     * @param context
     * @param sfzhm
     * @param yhbh
     * @param showLoding
     * @param listener
     */
    public static void checkAuthorizeInfo(Context context, String sfzhm, String yhbh, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        // Posts the identity number and yhbh as two fields. This method and getCommunityPerInfo
        // take a plain Context rather than a BaseActivity, so they can be called from outside an
        // activity.
        String request = BaseApplication.mhssUrl + "secure/businessHandle/checkAuthorizeInfo";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("yhbh", yhbh);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询个人就诊卡信息
     *
     * @param context
     * @param listener
     */
    public static void queryCardInfo(BaseActivity context, ResponseDealer.DealResponseListener listener) {
        // Sends no fields and always shows the loading indicator.
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryCardInfo";
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(true);
        client.post(request, map, listener);
    }

    public static void checkQrcodeValid(BaseActivity context, HashMap<String, String> map, boolean showDialog, ResponseDealer.DealResponseListener listener) {

        String request = BaseApplication.mhssUrl + "secure/businessHandle/checkQrcodeValid";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showDialog);
        client.post(request, map, listener);
    }

    /**
     * 登录，根据token获取用户基本信息
     *
     * @param context
     * @param listener
     */
    public static void queryUserInfoByToken(BaseActivity context, HashMap<String, String> map, boolean showDialog, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/businessQuery/queryUserInfoByToken";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showDialog);
        client.post(request, map, listener);
    }

    public static void documentHand(BaseActivity context, boolean showLoding, HashMap<String, String> map, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessHandle/documentHand";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void queryUserInfoByIdnumber(BaseActivity context, HashMap<String, String> map, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/blockChain/queryUserInfoByIdnumber";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void queryPerJszkInfo(BaseActivity context,  boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryPerJszkInfo";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        // Sends a fresh empty map, so the request carries no fields from the caller.
        client.post(request, new HashMap<String, String>(), listener);
    }
    /**
     * 查询个人跨地参保所需线上数据
     *
     * @param context
     * @param listener
     */
    public static void queryPerJoinInfo(BaseActivity context,boolean showLoding, ResponseDealer.DealResponseListener listener) {
        HashMap<String, String> map = new HashMap<>();
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryPerJoinInfo";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 返回全市所有人社经办视频地址
     *
     * @param context
     * @param listener
     */
    public static void queryVideosInfo(BaseActivity context, ResponseDealer.DealResponseListener listener) {
        // Always shows the loading indicator; callers cannot turn it off.
        String request = BaseApplication.mhssUrl + "common/businessQuery/queryVideosInfo";
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(true);
        client.post(request, map, listener);
    }

    /**
     * 查询个人就医记录
     *
     * @param context
     * @param listener
     */
    public static void queryCardRecords(BaseActivity context, boolean showLoding, String czflag, String qsrq, String zzrq, String page, String count, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryCardRecords";
        // Drops any cached entry for this URL before posting, so the paged record query does not
        // get an earlier response. The clearing is done on the client from its own getInstance
        // call, before the client used for the post is fetched.
        HttpClient.getInstance(context).clearCache(request, null);
        HashMap<String, String> map = new HashMap<>();
        // All five query fields are passed through as strings, unchanged. Paging values and the
        // date range are formatted by the caller.
        map.put("czflag", czflag);
        map.put("qsrq", qsrq);
        map.put("zzrq", zzrq);
        map.put("page", page);
        map.put("count", count);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询历史支付明细
     *
     * @param context
     * @param listener
     */
    public static void queryCardScriptItem(BaseActivity context, boolean showLoding, QueryCardScriptItemRequest request, ResponseDealer.DealResponseListener listener) {
        String requestUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryCardScriptItem";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        // request.toHashMap() is evaluated before the post, so a null request throws
        // NullPointerException and nothing is sent.
        client.post(requestUrl, request.toHashMap(), listener);
    }

    /**
     * 获取版本信息
     *
     * @param context
     * @param cityid
     * @param version
     * @param listener
     */
    public static void getUpdateNotice(BaseActivity context, String cityid, String version, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/system/getUpdateNotice";
        HashMap<String, String> map = new HashMap<>();
        map.put("cityid", cityid);
        map.put("version", version);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * Takes no loading flag: this lookup always runs without the loading indicator.
     */
    public static void queryMGState(BaseActivity activity, String sfzhm, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryMGState";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(false);
        client.post(request, map, listener);
    }

    public static void queryCardResult(BaseActivity activity, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/sbkCheck/queryCardResult";
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void queryHousingProvidentFundGenl(BaseActivity activity, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryHousingProvidentFundGenl";
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 公积金参保缴存余额与明细查询
     *
     * @param context
     * @param listener
     */
    public static void queryHousingProvidentFundDetl(BaseActivity context, boolean showLoding, int nd, int page, int count, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryHousingProvidentFundDetl";
        HashMap<String, String> map = new HashMap<>();
        // The ints are sent as decimal strings. For example, nd 5, page 1 and count 20 become "5",
        // "1" and "20".
        map.put("nd", "" + nd);
        map.put("page", "" + page);
        map.put("count", "" + count);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 公积金贷款信息查询
     *
     * @param activity
     * @param listener
     */
    public static void queryHousingProvidentFundLoan(BaseActivity activity, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryHousingProvidentFundLoan";
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询个人首页顶部信息
     *
     * @param activity
     * @param sfzhm
     * @param listener
     */
    public static void gPerTopInfoTotalBySfzhm(BaseActivity activity, String sfzhm, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/gPerTopInfoTotalBySfzhm";
        Map<String, String> map = new HashMap<String, String>();
        map.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 获取弹框消息
     *
     * @param activity
     * @param mbbh
     * @param listener
     */
    public static void getTsxx(BaseActivity activity, String mbbh, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/businessQuery/queryTsxx";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mbbh", mbbh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * @param context
     * @param showLoding
     * @param listener
     */
    public static void getPerAllNatl(BaseActivity context, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        String request = BaseApplication.mhssUrl + "secure/businessQuery/getPerAllNatl";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void queryBusinessByPath(BaseActivity activity, HashMap<String, String> map, String path, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        // path is appended with no separator and no checks, so it names the endpoint relative to
        // secure/businessQuery/. For example, path "queryX" posts to mhssUrl +
        // "secure/businessQuery/queryX".
        String request = BaseApplication.mhssUrl + "secure/businessQuery/" + path;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询可用社区及个人信息
     *
     * @param context
     * @param listener
     */
    public static void getCommunityPerInfo(Context context, String sqid, String cityid,
                                           String keyword, int page, int count, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/getCommunityPerInfo";
        HashMap<String, String> map = new HashMap<>();
        map.put("sqid", sqid);
        map.put("cityid", cityid);
        map.put("keyword", keyword);
        // page and count go out as decimal strings; page 2 with count 10 sends "2" and "10".
        map.put("page", "" + page);
        map.put("count", "" + count);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询用户命名的变理
     */
    public static void getCode(BaseActivity activity, boolean showLoding, String dmbh, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/businessQuery/getCode";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dmbh", dmbh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询用户命名的变理
     */
    public static void getCode2(BaseActivity activity, boolean showLoding, String dmbh, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/businessQuery/getCode";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dmbh", dmbh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void saveqxBaxx(BaseActivity activity, HashMap<String, String> map, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/ydaz/saveqxBaxx";
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void saveYdjybaInfo(BaseActivity activity, HashMap<String, String> map, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessHandle/saveYdjybaInfo";
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void mdYdazbaForAPPDc(BaseActivity activity, String piid, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure//ydaz/mdYdazbaForAPPDc";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("piid", piid);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询生育保险待遇申请是否要用户录入社会保障卡信息
     *
     * @param context
     * @param showLoding
     * @param applytype  生育保险申请类型
     * @param listener
     */
    public static void checkBirthShareApply(BaseActivity context, boolean showLoding, String applytype, ResponseDealer.DealResponseListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        String request = BaseApplication.mhssUrl + "secure/businessQuery/checkBirthShareApply";
        map.put("applytype", applytype);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void queryBaxxDc(BaseActivity activity, String sfzhm, String piid, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/ydaz/queryBaxxDc";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sfzhm", sfzhm);
        // The piid argument is sent under the key "userid". The server sees only the key, so the
        // value passed as piid must be what that endpoint reads as userid.
        map.put("userid", piid);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void gethospList(BaseActivity activity, String sfzhm, String userid, String page, String count, boolean showLoding,
                                   ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/ydjyba/gethospList";
        HashMap<String, String> map = new HashMap<String, String>();
        // The keys differ from the parameter names: sfzhm goes out as "piid" and userid goes out
        // as "keywords". Callers must pass values by position according to these keys.
        map.put("piid", sfzhm);
        map.put("keywords", userid);
        map.put("page", page);
        map.put("count", count);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void getWSData(BaseActivity activity, String sfzhm, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/ydjyba/getWSData";
        HashMap<String, String> map = new HashMap<String, String>();
        // The sfzhm argument is sent under the key "piid".
        map.put("piid", sfzhm);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void deleteUser(BaseActivity activity, boolean showLoding, String logonname, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/deleteUser";
        Map<String, String> params = new HashMap<String, String>();
        params.put("logonname", logonname);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, params, listener);
    }

    public static void queryShjg(BaseActivity activity, String userid, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/ydaz/queryShjg";
        HashMap<String, String> map = new HashMap<>();
        // The userid argument is sent under the key "piid".
        map.put("piid", userid);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void updateBizPathWx(BaseActivity activity, boolean showLoding, String wxpath, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/commonReg/updateBizPathWx";
        HashMap<String, String> map = new HashMap<>();
        // The wxpath argument is sent under the key "piid", not under a key of its own.
        map.put("piid", wxpath);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void postRequest(BaseActivity activity, String url, HashMap<String, String> map, boolean showLoding,
                                   ResponseDealer.DealResponseListener listener) {
        // url is used exactly as given, with no mhssUrl prefix, so callers pass a full address.
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(url, map, listener);
    }

    public static void deleteYwbl(BaseActivity activity, String ywlsh, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/ywbl/delteYwbl";
        Map<String, String> map = new HashMap<String, String>();
        map.put("ywlsh", ywlsh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void changePtmztcReg(BaseActivity activity, boolean showLoding, String sfzzm, String sfzfm, String yybm,
                                       ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/ywbl/changePtmztcReg";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sfzzm", sfzzm);
        map.put("sfzfm", sfzfm);
        map.put("yybm", yybm);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void getRzfs(BaseActivity activity, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/commonReg/getRzfs";
        HashMap<String, String> map = new HashMap<String, String>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void saveZQJMZL(BaseActivity activity, String zlsc, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/saveZQJMZL";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("zlsc", zlsc);
        HttpClient client = HttpClient.getInstance(activity);
        // Always shows the loading indicator. The upload in zlsc is sent as a single field.
        client.setShowLoading(true);
        client.post(request, map, listener);
    }

    public static void queryHospURL(BaseActivity activity, String hospid, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/medi/yygh/queryHospURL";
        HashMap<String, String> map = new HashMap<String, String>();
        // The hospid argument is sent under the key "bee_hosp_id".
        map.put("bee_hosp_id", hospid);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void getHomeInfo(boolean showLoding, BaseActivity activity, HomeModuleInfoRequest request, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/system/getHomeInfo";
        // The aLaEr flavor is tested first, so if both flavors matched it would win. Any other
        // flavor keeps the default getHomeInfo path.
        if (Flavor.aLaEr.match()) {
            url = BaseApplication.mhssUrl + "common/system/getHomeInfoAle";
        } else if (Flavor.ganSu.match()) {
            url = BaseApplication.mhssUrl + "common/system/getHomeInfoGs";
        }
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        // The body comes from request.toHashMap(), so a null request throws NullPointerException
        // before the post.
        client.post(url, request.toHashMap(), listener);
    }

    public static void sbkZsgsBh(BaseActivity activity, boolean showLoding, HashMap<String, String> map,
                                 ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessHandle/sbkZsgsBh";
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void saveZQZGZL(BaseActivity activity, String zlsc, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/saveZQZGZL";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("zlsc", zlsc);
        HttpClient client = HttpClient.getInstance(activity);
        // Always shows the loading indicator, like saveZQJMZL, which it mirrors apart from the
        // endpoint.
        client.setShowLoading(true);
        client.post(request, map, listener);
    }

    public static void getRlsbJgAndSaveZgrz(BaseActivity activity, String sfzhm, String xm, String cityid, boolean showLoding,
                                            ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/businessQuery/getRlsbJgAndSaveZgrz";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sfzhm", sfzhm);
        // The xm argument is sent under the key "orderNo". The server receives no field named xm
        // from this call.
        map.put("orderNo", xm);
        map.put("cityid", cityid);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void checkMediAccountApply(BaseActivity activity, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessHandle/checkMediAccountApply";
        HashMap<String, String> map = new HashMap<String, String>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void checkCbrZgrz(BaseActivity activity, String sfzhm, String xm, String type, boolean showLoding,
                                    ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/auth/checkCbrZgrz";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sfzhm", sfzhm);
        map.put("xm", xm);
        map.put("type", type);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void getTencentFaceUrl(BaseActivity activity, String sfzhm, String xm, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "common/businessQuery/getTencentFaceUrl";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sfzhm", sfzhm);
        map.put("xm", xm);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    public static void closedCard(BaseActivity activity, WriteOffCardRequest request, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "/secure/businessHandle/ClosedCard";
        // This post does not call setShowLoading, so whether the indicator shows depends on the
        // flag the client returned by getInstance already carries. A null request throws
        // NullPointerException at toHashMap before anything is sent.
        HttpClient.getInstance(activity).post(url, request.toHashMap(), listener);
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
     *
     * @param activity
     * @param showLoading true显示加载进度条，false不显示加载进度条
     * @param photoStr
     * @param listener
     */
    public static void saveCardPhoto(BaseActivity activity, boolean showLoading, String photoStr,
                                     ResponseDealer.DealResponseListener listener) {
        // The base URL and the path are joined by plain concatenation, so BaseApplication.mhssUrl
        // must end with "/" for paths like this one. With a base of "X/", the result is
        // "X/secure/businessHandle/saveCardPhoto". Every method in this class builds its URL the
        // same way.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveCardPhoto";
        Map<String, String> params = new HashMap<>();
        // photoStr is stored as-is under "photostr". HashMap accepts a null value, so a null photo
        // is passed on to the client instead of being rejected here.
        params.put("photostr", photoStr);
        HttpClient client = HttpClient.getInstance(activity);
        // The loading flag is set on the client before post, so this request picks it up.
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     *  检查用户名是否可用
     */
    public static void checkLogonName(Context context, String logonName,boolean showLoading,  ResponseDealer.DealResponseListener listener) {
        String apiName = "common/retrievePassword/checkLogonName";
        String url =  BaseApplication.mhssUrl + apiName;
        HashMap<String,String> params = new HashMap<>();
        // logonName is sent under the lower-case key "logonname".
        params.put("logonname", logonName);
        // This method takes a plain Context instead of a BaseActivity, so it can be called where
        // no activity is at hand. That is why the client comes from getInstanceWithContext.
        HttpClient client = HttpClient.getInstanceWithContext(context);
        client.setShowLoading(showLoading);
        client.post(url, params,  listener);
    }

    /**
     * 取医保卡信息
     */
    public static void queryMcardInfo(BaseActivity activity,String e_medi_card_issue_no,boolean showLoading,ResponseDealer.DealResponseListener listener){
        String apiName = "secure/mcard/queryMcardInfo";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String,String> params = new HashMap<>();
        // The issue number is sent under the same key, e_medi_card_issue_no, that queryMcardZfImg
        // uses.
        params.put("e_medi_card_issue_no", e_medi_card_issue_no);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }

    /**
     * 针对业务联系单的评价内容保存
     * @param activity
     * @param hashMap
     * @param listener
     */
    public static void saveAnswer(BaseActivity activity, HashMap<String,String> hashMap, ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/businessHandle/saveAnswer";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        // The loading indicator is always shown here, because the method takes no flag from the
        // caller.
        client.setShowLoading(true);
        client.post(url,hashMap, listener);
    }

    /**
     * 业务登记
     */

    public static void saveServiceInfo(BaseActivity activity,Map<String,String> params, boolean showLoadding,ResponseDealer.DealResponseListener listener){
        String apiName="secure/ywbl/saveServiceInfo";
        String url=BaseApplication.mhssUrl+apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoadding);
        client.post(url,params, listener);
    }

    /**
     * 获取业务登记详细信息
     */
    public static void getServiceInfo(BaseActivity activity, String ywbh, boolean showLoading,ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/ywbl/getServiceInfo";
        String url = BaseApplication.mhssUrl + apiName;
        Map<String, String> params = new HashMap<>();
        // ywbh is the only field sent. queryProgressList sends the same key to its own endpoint.
        params.put("ywbh", ywbh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 查询业务联系单列表
     * @param activity
     * @param page
     * @param count
     * @param listener
     */
    public static void queryYwlcList(BaseActivity activity, boolean showLoading, int page, int count, String babh,ResponseDealer.DealResponseListener listener){
        String apiName = "secure/ywbl/queryYwlcList";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        // page and count are sent as decimal strings; for example, page 3 and count 20 become "3"
        // and "20". Zero or negative values are not checked here and reach the server unchanged.
        params.put("page", page + "");
        params.put("count", count + "");
        // babh is stored as given, and a null value stays null in the map.
        params.put("babh", babh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 取社保卡照片
     */

    public static void queryMcardZfImg(BaseActivity activity,String e_medi_card_issue_no,boolean showLoading,ResponseDealer.DealResponseListener listener){
        String apiName = "secure/mcard/queryMcardZfImg";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String,String> params = new HashMap<>();
        params.put("e_medi_card_issue_no", e_medi_card_issue_no);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }

    public static void ifSeriousDisease(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/ydaz/ifseriousdisease";
        String url = BaseApplication.mhssUrl + apiName;
        // An empty map is posted; no fields are sent.
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    public static void getServiceList(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiName = "common/ywbl/getServiceList";
        String url = BaseApplication.mhssUrl + apiName;
        // An empty map is posted; no fields are sent.
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 查询社保卡信息
     * @param sfzhm 身份证号码
     * @param xm 姓名
     */
    public static void querySbkInfo(BaseActivity activity, String sfzhm, String xm, ResponseDealer.DealResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sfzhm", sfzhm);
        params.put("xm", xm);
        // The path is appended as-is, leading "/" included. No loading flag is set before this
        // post, so the request goes out with whatever loading setting the client instance already
        // holds.
        String url = BaseApplication.mhssUrl + "/common/businessQuery/querySbkInfo";
        HttpClient.getInstance(activity).post(url, params, listener);
    }

    public static void queryDonateBloodOrder(BaseActivity activity, ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/businessQuery/queryDonateBloodOrder";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        // The loading indicator is always shown; this method has no loading parameter.
        client.setShowLoading(true);
        client.post(url, params, listener);
    }

    public static void queryDzybk(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/businessQuery/queryDzybk";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    public static void saveCardTransPassword(BaseActivity activity, HashMap<String, String> params, boolean showLoading,
                                             ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/businessQuery/saveCardTransPassword";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 调用Api：checkCzyZgrz()
     * 功能描述：检查转工申请时，封锁窗口内上一个办件人员是否已填写职工信息。
     * @param params
     * @param listener
     */
    public static void checkCzyZgrz (BaseActivity activity, HashMap<String,String> params,boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiName = "common/auth/checkCzyZgrz";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 业务办理流程查询
     * @param activity
     * @param ywbh
     * @param showLoading
     * @param listener
     */
    public static void queryProgressList(BaseActivity activity, String ywbh, boolean showLoading,ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/ywbl/queryProgressList";
        String url = BaseApplication.mhssUrl + apiName;
        Map<String, String> params = new HashMap<>();
        params.put("ywbh", ywbh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);

    }

    /**
     * 调用Api：makeAuthorizeInfo)
     * 功能描述：身份证确认
     * @param idCardNum 身份证
     * @param key 关键字（用于记录区别，没做保存）
     * @param listener
     */
    public static void makeAuthorizeInfo (Context context, String idCardNum,String key, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/businessHandle/makeAuthorizeInfo";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        // The id card number goes out as sfzhm and key as yhbh.
        params.put("sfzhm", idCardNum);
        params.put("yhbh", key);
        // As in checkLogonName, the client comes from a plain Context, so no BaseActivity is
        // required.
        HttpClient client = HttpClient.getInstanceWithContext(context);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);

    }

    /**
     * 查询数字化建档信息
     *
     */
    public static void querySwjzba(BaseActivity activity,boolean showLoading, ResponseDealer.DealResponseListener listener){
        String apiName = "secure/businessQuery/querySwjzba";
        String url = BaseApplication.mhssUrl + apiName;
        // An empty map is posted; no fields are sent.
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 首次登陆判断
     */
    public static void checkLogonFirst(BaseActivity activity,boolean showLoading,ResponseDealer.DealResponseListener listener){//验证该用户是否是第一次登陆系统
        String apiName = "secure/businessHandle/checkLogonFirst";
        String url = BaseApplication.mhssUrl + apiName;
        // An empty map is posted; no fields are sent.
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);

    }

    /**
     * 办件查询
     */
    public static void queryProgressInfo(BaseActivity activity,String ywlsh,boolean showLoading,ResponseDealer.DealResponseListener listener){//办件查询
        String apiName = "secure/ywbl/queryProgressInfo";
        String url = BaseApplication.mhssUrl + apiName;
        Map<String, String> params = new HashMap<>();
        // The key here is ywlsh, not the ywbh used by queryProgressList.
        params.put("ywlsh", ywlsh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);

    }

    /**
     * 检查是否填写了建账建卡信息。
     */
    public static void checkJzbaxx(BaseActivity activity,HashMap<String, String> params,boolean showLoading,ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/businessHandle/checkJzbaxx";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params,listener);
    }

    /**
     * 叫叫医生登记
     * @param activity
     * @param piid
     * @param xm
     */
    public static void mdYdazbaForAPP(BaseActivity activity, String piid, String xm,boolean showLoading,ResponseDealer.DealResponseListener listener){
        String apiName = "secure/ydaz/mdYdazbaForAPP";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String,String> params = new HashMap<>();
        // piid and xm are stored as given, with no null checks.
        params.put("piid", piid);
        params.put("xm", xm);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params,listener);
    }

    /**
     * 查询个人医疗费用发生（此接口用于查询医保卡消费信息）
     * @param activity
     * @param hashMap 无参数
     * @param listener
     */
    public static void medicalConsumptionRecord(BaseActivity activity, HashMap<String, String> hashMap, ResponseDealer.DealResponseListener listener){
        String apiName = "secure/businessQuery/medicalConsumptionRecord";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        // The loading indicator is always shown. hashMap is posted as given and may be empty,
        // matching the documented "no parameters" use.
        client.setShowLoading(true);
        client.post(url,hashMap, listener);
    }

    /**
     * 调用Api：queryPerAgedAcc()
     * 功能描述：查询个人老龄金账户信息
     */
    public static void queryPerAgedAcc (BaseActivity activity, String tblb, String personId, boolean showLoading, ResponseDealer.DealResponseListener listener){
        String apiName = "secure/businessQuery/queryPerAgedAcc";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        // tblb is put as-is, and personId goes out under the key ryid.
        params.put("tblb",tblb);
        params.put("ryid",personId);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params,listener);
    }

    /**
     * 调用Api：getCard()查询所有可充值的实体卡
     */
    public static void getCard (BaseActivity activity, String sfcxsbkye, String cityId,boolean showLoading, ResponseDealer.DealResponseListener listener){
        HashMap<String, String> params = new HashMap<>();
        String apiName = "secure/businessQuery/getCard";
        String url = BaseApplication.mhssUrl + apiName;
        // cityId is sent under the lower-case key "cityid", next to sfcxsbkye.
        params.put("sfcxsbkye", sfcxsbkye);
        params.put("cityid", cityId);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }

    /**
     * 调用Api：issueWithinChannel
     * 功能描述:发卡开户
     * 请求地址：/secure/mcard/issueWithinChannel
     */
    public static void issueWithinChannel(BaseActivity activity,boolean showLoading,HashMap<String, String> paras, ResponseDealer.DealResponseListener listener){
        String apiName="secure/mcard/issueWithinChannel";
        String url=BaseApplication.mhssUrl+apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        // paras is posted unchanged; this method adds no keys.
        client.post(url,paras, listener);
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

    /**
     * 待遇领取资格.
     *
     * @param context 当前的activity
     * @param dylqlb  待遇领取类型
     * @param ltxtj   离退休条件
     * @param ltxrq   离退休日期
     * @param dyxsksny 待遇享受开始年月
     * @param cjgzrq  参加工作日期
     * @param dacsrq  档案出生日期
     * @param dsAged  是否达身故年龄Y/N
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryPensionCalculation(final BaseActivity context, String dylqlb, String ltxtj,
                                               String ltxrq, String dyxsksny, String cjgzrq,
                                               String dacsrq, String dsAged,
                                               boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // mhssUrl is joined to the path with plain string concatenation and no separator, so it
        // must end in "/". Every helper in this class relies on that same rule.
        String url = BaseApplication.mhssUrl+"secure/businessQuery/pensionCalculation";
        HashMap<String, String> paramsMap = new HashMap<>();

        // Arguments go into the map exactly as given. A null argument becomes a key with a null
        // value, and how that is sent depends on HttpClient.post.
        paramsMap.put("dylqlb", dylqlb);
        paramsMap.put("ltxtj", ltxtj);
        paramsMap.put("ltxrq", ltxrq);
        paramsMap.put("dyxsksny", dyxsksny);
        paramsMap.put("cjgzrq", cjgzrq);
        paramsMap.put("dacsrq", dacsrq);
        paramsMap.put("dsAged", dsAged);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 电子卡号缴费确认.
     *
     * @param context    当前的activity
     * @param isShowDialog 显示加载动画
     * @param ecardnum   电子卡号
     * @param ls      回调监听
     */
    public static void payEcardConfirm(final BaseActivity context, boolean isShowDialog, String ecardnum, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/ecard/payConfirm";
        Map<String, String> map = new HashMap<>();
        map.put("ecardnum", ecardnum);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 注册养老待遇领取.
     *
     * @param currentActivity 当前的activity
     * @param sfzhm   身份证号码
     * @param dfjgid  定点机构编码
     * @param yhzh    银行账号
     * @param lxdh    联系电话
     * @param isShowDialog 显示加载动画
     * @param ls      回调监听
     */
    public static void pensionTreatmentRegister(BaseActivity currentActivity, String sfzhm, String dfjgid,
                                                String yhzh, String lxdh, boolean isShowDialog,
                                                ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/pensionTreatmentRegister";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("sfzhm", sfzhm);
        paramsMap.put("dfjgid", dfjgid);
        paramsMap.put("yhzh", yhzh);
        paramsMap.put("lxdh", lxdh);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 是否练习用户.
     *
     * @param currentActivity 当前的activity
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void checkSfYs(final BaseActivity currentActivity, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/YbysQuery/checkSfYs";
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        // A new empty map is posted on every call, so this request carries no fields from this
        // method.
        client.post(url, new HashMap<String, String>(), ls);
    }

    /**
     * 注册养老待遇领取计算.
     *
     * @param currentActivity 当前的activity
     * @param sfzhm   身份证号码
     * @param isShowDialog 显示加载动画
     * @param ls      回调监听
     */
    public static void pensionTreatmentCalculation(BaseActivity currentActivity, String sfzhm, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/pensionTreatmentCalculation";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Only sfzhm is sent. pensionTreatmentRegister adds dfjgid, yhzh and lxdh on top of it.
        paramsMap.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 保存默认代缴人信息
     *
     * @param currentActivity 当前的activity
     * @param djrsfzhm        代缴人身份证号
     * @param djrxm           代缴人姓名
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void saveDjrxxSimple(final BaseActivity currentActivity, String djrsfzhm, String djrxm, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // This posts to the same endpoint as saveDjrxx. The only difference between the two is
        // that this one leaves out sbkh.
        String url = BaseApplication.mhssUrl+"secure/businessHandle/saveDjrxx";
        HashMap<String, String> map = new HashMap<>();
        map.put("djrxm", djrxm);
        map.put("djrsfzhm", djrsfzhm);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 老干部离退休人员是否使用过在线业务
     *
     * @param currentActivity 当前的activity
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void checkLgSyzfdj(final BaseActivity currentActivity, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/checkLgSyzfdj";
        // An empty map is posted, so the request carries no fields from this method.
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 当前人民族
     *
     * @param currentActivity 当前的activity
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void getPerNatl(final BaseActivity currentActivity, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/getPerNatl";
        // An empty map is posted, so the request carries no fields from this method.
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 申领居民社保卡业务申请
     *
     * @param currentActivity 当前的activity
     * @param phone           预留手机号
     * @param jzqk            监护情况
     * @param photoBase64     照片Base64编码
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void perJszkApply(final BaseActivity currentActivity, String phone, String jzqk, String photoBase64, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/perJszkApply";
        Map<String, String> map = new HashMap<>();
        map.put("sjhm", phone);
        // The guardianship value jzqk goes out under the key yh, and the phone number under sjhm.
        // The server's names differ from the Java parameter names here.
        map.put("yh", jzqk);
        // The whole Base64 photo travels as a single map value, so the request grows with the size
        // of the image.
        map.put("base64", photoBase64);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 个人提问.
     *
     * @param currentActivity 当前的activity
     * @param paramsMap       请求参数
     * @param ls         回调监听
     */
    public static void saveQuestion(final BaseActivity currentActivity, HashMap<String, String> paramsMap, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/saveQuestion";
        HttpClient client = HttpClient.forActivity(currentActivity);
        // The loading dialog is always shown, because this method has no isShowDialog parameter.
        client.setShowDialog(true);
        client.post(url, paramsMap, ls);
    }

    /**
     * 保存个人基础信息
     */
    public static void savePerInfoByFsp(
            BaseActivity context,
            boolean showDialog, String yhid, String xm, String gmsfhm, String xb, String mz,
            String jg, String xzjd, String csny, String xl, String byyx, String sxzy,
            String gzdw, String dwxz, String zw, String bgdh, String yddh, String dzyx,
            String wx, String qq, String zzqylxfs, String bz, String sfkblxcx, ResponseDealer.DealResponseListener l) {

        // There are twenty-two keys, each named exactly as its argument. All the arguments are
        // Strings in a long row, so swapping two at a call site still compiles and sends the wrong
        // field.
        String url = BaseApplication.mhssUrl + "common/businessQuery/savePerInfoByFsp";
        HashMap<String, String> param = new HashMap<>();
        param.put("yhid", yhid);
        param.put("xm", xm);
        param.put("gmsfhm", gmsfhm);
        param.put("xb", xb);
        param.put("mz", mz);
        param.put("jg", jg);
        param.put("xzjd", xzjd);
        param.put("csny", csny);
        param.put("xl", xl);
        param.put("byyx", byyx);
        param.put("sxzy", sxzy);
        param.put("gzdw", gzdw);
        param.put("dwxz", dwxz);
        param.put("zw", zw);
        param.put("bgdh", bgdh);
        param.put("yddh", yddh);
        param.put("dzyx", dzyx);
        param.put("wx", wx);
        param.put("qq", qq);
        param.put("zzqylxfs", zzqylxfs);
        param.put("bz", bz);
        param.put("sfkblxcx", sfkblxcx);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 读取消息
     */
    public static void markMessageRead(
            BaseActivity context,
            String url,
            boolean showDialog,
            String messageid,
            ResponseDealer.DealResponseListener l) {

        HashMap<String, String> param = new HashMap<>();
        param.put("messageid", messageid);

        HttpClient client = HttpClient.ofActivity(context);
        // Unlike every other method here, url is used exactly as the caller passes it, with no
        // mhssUrl prefix, and clearCache(url, null) is called on the client first. Keep it
        // ahead of setShowLoading and request.
        client.clearCache(url, null);
        client.setShowLoading(showDialog);
        client.request(url, param, l);

    }

    /**
     * 查询代发机构
     */
    public static void queryDfjgList(BaseActivity context, String cityid, String dfjgid,
                                     boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getDfjglb";
        HashMap<String, String> param = new HashMap<>();
        param.put("cityid", cityid);
        // dfjgid is sent under the key "sfzhm", not under a key of its own name.
        param.put("sfzhm", dfjgid);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * Passes the caller's map to PrintMxbjdForm unchanged. The path begins with a capital P,
     * unlike the others.
     */
    public static void printMxbjdForm(BaseActivity context, HashMap<String, String> param,
                                      boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/PrintMxbjdForm";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 查询医疗机构变更备案情况
     */
    public static void checkYljgbgba(BaseActivity context, boolean showDialog,
                                     ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/ywbl/checkYljgbgba";
        HashMap<String, String> param = new HashMap<>();
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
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

    public static void uploadPhoto(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/uploadPhoto";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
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

    /**
     * 按参数编号查询功能地址
     * @param baseActivity context
     * @param showLoading 是否显示loading
     * @param photoName 参数编号(csbh)
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryFuncUrl(BaseActivity baseActivity,
                                    boolean showLoading,
                                    String photoName,
                                    ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryfuncurl";
        Map<String, String> params = new HashMap<>();
        // The argument named photoName is sent under the key csbh.
        params.put("csbh", photoName);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 保存照片
     *
     * @param activity    请求activity
     * @param photoBase64 base64字符串
     * @param idCardNo    身份证号码
     * @param cityId      城市代码
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void uploadIdPhoto(BaseActivity activity, String photoBase64, String idCardNo, String cityId,
                                     boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/auth/savePhotoInfo";
        HashMap<String, String> params = new HashMap<>();
        // The whole photo travels as one base64 form value. idCardNo is sent under sfzhm and
        // cityId under cityid.
        params.put("photobase64", photoBase64);
        params.put("sfzhm", idCardNo);
        params.put("cityid", cityId);
        HttpClient client = HttpClient.forActivity(activity);
        // The loading flag is set before request is called, so it is already in place when the
        // request starts.
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 获取存档信息
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param params      请求参数
     * @param listener    处理结果
     */
    public static void getArchiveInfo(BaseActivity activity, boolean showLoading,
                                      HashMap<String, String> params,
                                      ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getArchiveInfo";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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

    public static void savePhotoAuthSecure(BaseActivity mActivity, String idCardNumber, String photoDate, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/auth/savePhotoAuth";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", idCardNumber);
        map.put("photobase64", photoDate);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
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

    /**
     * 检查社保卡状态
     *
     * @param baseActivity         视图
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void checkSocialCardState(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/sbkCheck/checkCardState";
        Map<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * (公共)获取电子卡签名
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param listener    处理结果
     */
    public static void getEcardSign(BaseActivity activity,
                                    HashMap<String, String> params, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getEcardSign";
        HttpClient client = HttpClient.forActivity(activity);
        // The loading indicator is always on for this request, with no way for the caller to turn
        // it off.
        client.setShowLoading(true);
        client.request(url, params, listener);
    }

    /**
     * 签名保存
     *
     * @param activity    请求activity
     * @param bean        接口回调数据
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void saveSbkqfjgResult(BaseActivity activity, ESSCCallBackResultBean bean, boolean showLoading,
                                         ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveSbkqfjg";
        HashMap<String, String> params = new HashMap<>();
        // bean must not be null. The first getter call would throw NullPointerException before any
        // client is created or request made. Getter values are sent exactly as returned, nulls
        // included.
        params.put("aab301", bean.getAab301());
        params.put("actionType", bean.getActionType());
        params.put("signDate", bean.getSignDate());
        params.put("validDate", bean.getValidDate());
        params.put("signNo", bean.getSignNo());
        params.put("signLevel", bean.getSignLevel());
        params.put("signSeq", bean.getSignSeq());
        params.put("userID", bean.getUserID());
        params.put("userName", bean.getUserName());
        // channelno is taken from ECardConfig.appId, not from the bean, so it is the same
        // configured value on every save whatever the callback carried.
        params.put("channelno", ECardConfig.appId);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 按姓名、身份证号、社保卡号校验参保人资格认证
     * @param showLoading 是否显示加载框
     * @param xm 姓名
     * @param sfzh 身份证号
     * @param sbkh 社保卡号
     * @param listener 回调监听(收到应答时触发)
     */
    public static void checkCbrIdentity(BaseActivity baseActivity,
                                        String xm, String sfzh, String sbkh,
                                        boolean showLoading,
                                        ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/auth/checkCbrZgrz";
        Map<String, String> params = new HashMap<>();
        params.put("xm", xm);
        // The server key is sfzhm even though the argument is named sfzh. The key strings are what
        // the server reads, so renaming a Java parameter must leave them unchanged.
        params.put("sfzhm", sfzh);
        params.put("sbkh", sbkh);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 新城镇居民在线业务申报.
     */
    public static void saveAndTsDataBz(final Context context, String sbxm, String sfzhm, String cityid,
                                       String type, String xm, String mobile, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // This method takes a plain Context and uses forContext, so it can be called from code
        // that has no BaseActivity.
        String url = BaseApplication.mhssUrl+"secure/ZwfwHcp/saveAndTsDataBz";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("sbxm", sbxm);
        paramsMap.put("sfzhm", sfzhm);
        paramsMap.put("cityid", cityid);
        paramsMap.put("type", type);
        paramsMap.put("xm", xm);
        paramsMap.put("mobile", mobile);
        HttpClient client = HttpClient.forContext(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 发送验证码
     * @param baseActivity context
     * @param sjhm 手机号码
     * @param showLoading 是否显示加载框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void sendVerifyCode(BaseActivity baseActivity,
                                      String sjhm,
                                      boolean showLoading,
                                      ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/sendVerifycode";
        Map<String, String> params = new HashMap<>();
        params.put("sjhm", sjhm);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     *      修改信息
     * @param cellphone
     * @param oldcellphone
     * @param newphonecode
     * @param oldphonecode
     * @param cityid
     * @param userid
     */
    public static void modifyUserInfo(BaseActivity activity, String cellphone, String oldcellphone,
                                      String newphonecode, String oldphonecode, String cityid, String userid,
                                      boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/user/modifyUserInfo";
        HashMap<String, String> params = new HashMap<>();
        // All six values are put into the map as given, with no null or empty check. Both the old
        // and new phone numbers are sent together with their codes.
        params.put("cellphone", cellphone);
        params.put("oldcellphone", oldcellphone);
        params.put("newphonecode", newphonecode);
        params.put("oldphonecode", oldphonecode);
        params.put("cityid", cityid);
        params.put("userid", userid);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 养老缴费汇总查询
     *
     * @param activity 请求activity
     * @param listener 处理结果
     */
    public static void queryEmpAgedPaySummary(BaseActivity activity,
                                              ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(activity);
        // The loading indicator is always on, and the map stays empty, so no fields of its own are
        // sent.
        client.setShowLoading(true);
        client.request(url, params, listener);
    }

    public static void queryWxtsByTemplate(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryWxtsByMbbh";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }

    /**
     *      按增长率测算养老金
     * @param ltxrq
     * @param spzzl
     * @param grgzzzl
     * @param cityId
     */
    public static void calculatePensionByRatio(BaseActivity activity, String ltxrq,
                                               double spzzl, double grgzzzl,
                                               String cityId,
                                               boolean showLoading, ResponseDealer.DealResponseListener listener) {
        // This uses the same endpoint as pensionCalculation, but it sends two growth rates and a
        // city id in place of the detailed retirement fields. The server tells the two calls apart
        // only by which keys are present.
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/pensionCalculation";
        HashMap<String, String> params = new HashMap<>();
        params.put("ltxrq", ltxrq);
        // String.valueOf on a double gives Java's shortest decimal form. 0.05 becomes "0.05", 5
        // becomes "5.0", and 0.0001 becomes "1.0E-4", so the server receives whichever of these
        // shapes the value produces.
        params.put("spzzl", String.valueOf(spzzl));
        params.put("grgzzzl", String.valueOf(grgzzzl));
        params.put("cityid", cityId);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     *      养老金测算
     * @param dylqlb
     * @param ltxlb
     * @param ltxtj
     * @param ltxrq
     * @param dyxsksny
     * @param cjgzrq
     * @param dacsrq
     * @param dsAged
     */
    public static void pensionCalculation(BaseActivity activity, String dylqlb, String ltxlb,
                                          String ltxtj, String ltxrq, String dyxsksny, String cjgzrq,
                                          String dacsrq, String dsAged,
                                          boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/pensionCalculation";
        HashMap<String, String> params = new HashMap<>();
        params.put("dylqlb", dylqlb);
        params.put("ltxlb", ltxlb);
        params.put("ltxtj", ltxtj);
        params.put("ltxrq", ltxrq);
        params.put("dyxsksny", dyxsksny);
        params.put("cjgzrq", cjgzrq);
        params.put("dacsrq", dacsrq);
        params.put("dsAged", dsAged);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 保存注册信息
     */
    public static void saveRegistInfo(BaseActivity context, boolean showDialog,
                                      HashMap<String, String> param, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/commonReg/saveRegistInfo";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 公共信息查询接口
     */
    public static void queryCommonInfo(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryInfo";
        Map<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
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

    public static void getDictionaryCode(BaseActivity mActivity, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/getCode";
        HashMap<String, String> map=new HashMap<>();
        // The dictionary code is fixed, so this method only ever fetches the SYSTEMTYPE list.
        map.put("dmbh", "SYSTEMTYPE");
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    /**
     * 电子健康卡绑定电子医保卡
     *
     * @param activity     请求activity
     * @param healthCardNo 电子健康卡号
     * @param showLoading  是否显示加载中菊花
     * @param listener     处理结果
     */
    public static void bindEHealthCard(BaseActivity activity, String healthCardNo, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/bindEHealthCardToEMediCard";
        HashMap<String, String> params = new HashMap<>();
        // This key is snake_case, unlike the camelCase keys used by some other helpers. The server
        // sees it only as written.
        params.put("ehealthcard_no", healthCardNo);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 社保卡绑定电子医保卡
     *
     * @param activity    请求activity
     * @param sbkh        社保卡号
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void bindSiCardToEMediCard(BaseActivity activity, String sbkh,
                                             boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/bindSiCardToEMediCard";
        HashMap<String, String> params = new HashMap<>();
        params.put("sbkh", sbkh);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 临时注销医疗卡.
     *
     * @param currentActivity 当前的activity
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void cancelEMediCardInfo(final BaseActivity currentActivity, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // An empty map is posted rather than no map, so this request carries no fields from this
        // method.
        String url = BaseApplication.mhssUrl+"secure/businessQuery/cancelEMediCardInfo";
        HashMap<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 获取ICBC人脸比对请求
     * @param baseActivity context
     * @param sfzhm 身份证号
     * @param xm 姓名
     * @param faceId 照片数据
     * @param listener 回调监听(收到应答时触发)
     */
    public static void getIcbcFaceCompareRequest(Activity baseActivity,
                                                 String sfzhm, String xm, String faceId,
                                                 boolean showLoading,
                                                 ResponseDealer.DealResponseListener listener) {

        String url = BaseApplication.mhssUrl+"secure/ICBCFaceCompare/getICBCFaceCompareRequest";
        Map<String, String> params = new HashMap<>();
        params.put("sfzhm", sfzhm);
        params.put("xm", xm);
        // faceId is sent under the key photostr.
        params.put("photostr", faceId);
        // The parameter is a plain Activity rather than a BaseActivity, so the client is built
        // with forContext instead of forActivity.
        HttpClient client = HttpClient.forContext(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 保存照片认证授权
     */
    public static void savePhotoAuth(BaseActivity context, String sfzhm, boolean showDialog,
                                     ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/auth/savePhotoAuth";
        HashMap<String, String> param = new HashMap<>();
        param.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 按日期查询结算单
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void getSettleListByDate(BaseActivity activity,
                                           HashMap<String, String> params, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getSettleListByDate";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 需登录的接口，查询发卡进展
     *
     * @param baseActivity         视图
     * @param isShow               是否展示加载动画
     * @param sfzhm                身份证号
     * @param dealResponseListener listener
     */
    public static void queryCardProgressSecure(BaseActivity baseActivity, boolean isShow, String sfzhm, ResponseDealer.DealResponseListener dealResponseListener) {
        // Secure twin of queryCardProgressCommon, with the same "sfzhm" key and path suffix.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/gCardProgress";
        Map<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 查询 ZSK 列表
     */
    public static void queryZskList(BaseActivity baseActivity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryZSKList";
        Map<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 根据身份证号查询人员基本信息.
     *
     * @param currentActivity 当前的activity
     * @param sfzhm   身份证号码
     * @param isShowDialog 显示加载动画
     * @param ls      回调监听
     */
    public static void getCustomerBySfzhm(BaseActivity currentActivity, String sfzhm, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/getCustomerBySfzhm";
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 根据模板编号查询提示
     *
     * @param baseActivity         视图
     * @param mbbh                 模板编号
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void queryReminderByTemplate(BaseActivity baseActivity, String mbbh, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // Like queryQualificationInfo, this is keyed only by "mbbh", but it targets
        // queryWxtsByMbbh. The two must not be swapped.
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryWxtsByMbbh";
        Map<String, String> map = new HashMap<>();
        map.put("mbbh", mbbh);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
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
     * 用于注册申请验证码发送
     * @param baseActivity context
     * @param piid 注册的piid
     * @param sjhm 注册的手机号码
     * @param showLoading loading
     * @param listener 回调监听(收到应答时触发)
     */
    public static void sendRegisterVerifyCode(BaseActivity baseActivity,
                                              String piid,
                                              String sjhm,
                                              boolean showLoading,
                                              ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/commonReg/sendzcVerifycode";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        params.put("sjhm", sjhm);
        // uniqueid comes from NetworkUtils at call time, alongside the caller's piid and sjhm.
        params.put("uniqueid", NetworkUtils.getUniqueId());
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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

    /**
     * 根据搜索关键字查询机器人
     */
    public static void queryRobotByKeyword(BaseActivity context, String keywords, String queryType,
                                           boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/map/queryZQRobot";
        HashMap<String, String> param = new HashMap<>();
        param.put("keywords", keywords);
        param.put("type", queryType);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 验证码检验(注册、忘记用户名).
     *
     * @param context      当前的activity
     * @param paramsMap       请求参数
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void checkVerifycode(Context context, HashMap<String, String> paramsMap, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/commonReg/checkVerifycode";
        // This method takes a plain Context and uses forContext, so it needs no BaseActivity.
        HttpClient client = HttpClient.forContext(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 创建账户
     *
     * @param context     请求context对象
     * @param pid         PIID
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void createAccount(Context context, String pid, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/commonReg/createAccount";
        HashMap<String, String> params = new HashMap<>();
        // The parameter pid is sent under the key piid.
        params.put("piid", pid);
        // forContext, so this helper can be called without a BaseActivity.
        HttpClient client = HttpClient.forContext(context);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 设置logonName.
     *
     * @param context 当前的activity
     * @param paramsMap  用户名密码等
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void saveLogonName(final Context context, HashMap<String, String> paramsMap, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/commonReg/saveLogonName";
        // This method takes a plain Context and uses forContext, so it needs no BaseActivity.
        HttpClient client = HttpClient.forContext(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 根据代码编号获取代码
     * @param showLoading 是否显示加载框
     * @param daimabh 代码编号
     * @param listener 回调监听(收到应答时触发)
     */
    public static void getCodeByDm(BaseActivity baseActivity,
                                   String daimabh,
                                   boolean showLoading,
                                   ResponseDealer.DealResponseListener listener) {
        // getCodeZkyh sends this same request with dmbh fixed to "zkyh".
        String url = BaseApplication.mhssUrl+"common/businessQuery/getCode";
        Map<String, String> params = new HashMap<>();
        // The key is dmbh, not the parameter name daimabh.
        params.put("dmbh", daimabh);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 保存注册用户身份证号码姓名
     */
    public static void saveRegSfzhmXm(
            Context context,
            HashMap<String, String> param,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/commonReg/saveRegSfzhmXm";
        HttpClient client = HttpClient.ofContext(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * @param activity
     * @param piid
     * @param pdid
     * @param spbh
     */
    public static void queryPdPubBmdds(BaseActivity activity, String piid, String pdid, String spbh,
                                       boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "common/businessQuery/queryPdPubBmdds";
        HashMap<String, String> params = new HashMap<>();
        params.put("piid", piid);
        params.put("pdid", pdid);
        params.put("spbh", spbh);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 查询社保卡是否可办理相关业务
     */
    public static void queryIfCanGrybzhjsBySbk(
            BaseActivity context,
            boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryIfCanGrybzhjsBySbk";
        HashMap<String, String> param = new HashMap<>();
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 签名保存（公共）
     *
     * @param activity    请求activity
     * @param bean        接口回调数据
     * @param idCard      身份证号码
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void saveSbkqfjgCommon(BaseActivity activity, ESSCCallBackResultBean bean,
                                         String idCard, boolean showLoading,
                                         ResponseDealer.DealResponseListener listener) {
        // The keys match saveSbkqfjgResult except for the extra sfzhm, and the path sits under
        // common/ instead of secure/. A key added or renamed in one method is not picked up by the
        // other.
        String url = BaseApplication.mhssUrl + "common/businessQuery/saveSbkqfjg_common";
        HashMap<String, String> params = new HashMap<>();
        // The ID number comes from the caller here, while saveSbkqfjgResult sends no sfzhm at all.
        params.put("sfzhm", idCard);
        params.put("aab301", bean.getAab301());
        params.put("actionType", bean.getActionType());
        params.put("signDate", bean.getSignDate());
        params.put("validDate", bean.getValidDate());
        params.put("signNo", bean.getSignNo());
        params.put("signLevel", bean.getSignLevel());
        params.put("signSeq", bean.getSignSeq());
        params.put("userID", bean.getUserID());
        params.put("userName", bean.getUserName());
        // channelno again comes from ECardConfig.appId and not from the bean.
        params.put("channelno", ECardConfig.appId);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 获取YYT链接
     */
    public static void getYytUrl(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/getYYTUrl";
        Map<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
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
     * 获取服务前缀
     *
     * @param context     请求context对象
     * @param cityId      城市代码
     * @param system      系统代码
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void getServicePrefix(Context context, String cityId, String system, boolean showLoading,
                                        ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getServicePrefix";
        HashMap<String, String> params = new HashMap<>();
        params.put("cityid", cityId);
        params.put("system", system);
        // forContext is used instead of forActivity, so this helper works with any Context, not
        // only a BaseActivity.
        HttpClient client = HttpClient.forContext(context);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 查询芝麻认证结果
     *
     * @param baseActivity 视图
     * @param biz_no       业务流水号
     * @param piid         事项唯一id
     * @param isShow       是否展示加载动画
     * @param listener     listener
     */
    public static void queryZhimaCertificate(BaseActivity baseActivity, String biz_no, String piid, boolean isShow, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessHandle/queryZhimaCert";
        Map<String, String> map = new HashMap<>();
        map.put("piid", piid);
        // "biz_no" keeps its underscore in the key, unlike the other keys in this class.
        map.put("biz_no", biz_no);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, listener);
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

    /**
     * 电子社保卡登录回调
     *
     * @param baseActivity 视图
     */
    public static void electronicCardLogonCallback(BaseActivity baseActivity, String callback, String cityid, String actionType, String device, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // This path sits directly under common/ with no further segment, unlike every other
        // address in the class. All four values are put even when null.
        String url = BaseApplication.mhssUrl + "common/dzsbkLogonRecallBackLogonApp";
        Map<String, String> map = new HashMap<>();
        map.put("callback", callback);
        map.put("cityid", cityid);
        map.put("actionType", actionType);
        map.put("device", device);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    public static void queryCodeList(
            BaseActivity context,
            String cityid,
            String dmbh,
            String gjz,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getCode";

        Map<String, String> map = new HashMap<>();
        map.put("cityid", cityid);
        map.put("dmbh", dmbh);
        // Values go in unchanged, so a null gjz is stored as a null map value, not as text.
        map.put("gjz", gjz);

        HttpClient client = HttpClient.ofActivity(context);
        // The flag is set on the fresh client before request so that it applies to this call.
        // Every method below keeps the same order.
        client.setShowLoading(showDialog);
        client.request(url, map, l);
    }

    /**
     * 查询人员关系代码（第二个参数未使用）
     */
    public static void queryRygxCode(BaseActivity context, String cityid, String ignored,
                                     boolean showDialog, ResponseDealer.DealResponseListener l) {
        // This uses the same endpoint as queryCodeList, but dmbh is fixed to "RYGX" and no gjz key
        // is sent at all. The ignored argument never reaches the server.
        String url = BaseApplication.mhssUrl + "common/businessQuery/getCode";

        Map<String, String> map = new HashMap<>();
        map.put("cityid", cityid);
        map.put("dmbh", "RYGX");

        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, map, l);
    }

    /**
     *
     * 修改个人信息
     */
    public static void modifyPersonInfo(BaseActivity activity, String sjhm, String lxrxm, String lxrdh, String lxrsfzhm, String lxrgx, String lxrgxbz, String type, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessHandle/modifyPersonInfo";
        // Only a null type skips the type check. A null type sends the request with no "jftype"
        // key. A non-null type other than the two codes below builds nothing and sends nothing, so
        // the listener is never called.
        if (type != null) {
            // "3716NF01002" selects the "medi" payment type and "3716NF01003" selects the "aged"
            // one. The two branches differ only in that value. type is compared with equals on the
            // non-null value, so the null check above is what keeps this line from throwing.
            if (type.equals("3716NF01002")) {
                // 医疗
                Map<String, String> yilaoParams = new HashMap<>();
                // ryid comes from a new UserManager built on the application context on every
                // call. The value is read at request time and is not kept in this class.
                UserManager userManager = new UserManager(activity.getApplicationContext());
                String ryid = userManager.getRyid();
                yilaoParams.put("jftype", "medi");
                yilaoParams.put("ryid", ryid);
                // Empty or null contact fields are left out of the map rather than sent as empty
                // strings, so only non-empty values reach the server. The same rule is repeated in
                // all three branches and has to be kept the same in each.
                if (!TextUtils.isEmpty(sjhm)) {
                    yilaoParams.put("sjhm", sjhm);
                }
                if (!TextUtils.isEmpty(lxrxm)){
                    yilaoParams.put("lxrxm", lxrxm);
                }
                if (!TextUtils.isEmpty(lxrdh)){
                    yilaoParams.put("lxrdh", lxrdh);
                }
                if (!TextUtils.isEmpty(lxrsfzhm)){
                    yilaoParams.put("lxrsfzhm", lxrsfzhm);
                }
                if (!TextUtils.isEmpty(lxrgx)){
                    yilaoParams.put("lxrgx", lxrgx);
                }
                // lxrgxbz is sent only when lxrgx is exactly "80", and then it is sent even if it
                // is empty or null. For any other lxrgx it is dropped. The isEmpty test adds
                // nothing, because "80".equals already rejects both null and "".
                if (!TextUtils.isEmpty(lxrgx) && "80".equals(lxrgx)) {
                    yilaoParams.put("lxrgxbz", lxrgxbz);
                }
                String requestInfo = apiUrl + yilaoParams;
                HttpClient httpClient = HttpClient.getInstance(activity);
                httpClient.setShowLoading(showLoading);
                httpClient.request(apiUrl, yilaoParams, listener);
            } else if (type.equals("3716NF01003")) {
                // 养老
                Map<String, String> yilaoParams = new HashMap<>();
                UserManager userManager = new UserManager(activity.getApplicationContext());
                String ryid = userManager.getRyid();
                yilaoParams.put("jftype", "aged");
                yilaoParams.put("ryid", ryid);
                if (!TextUtils.isEmpty(sjhm)) {
                    yilaoParams.put("sjhm", sjhm);
                }
                if (!TextUtils.isEmpty(lxrxm)){
                    yilaoParams.put("lxrxm", lxrxm);
                }
                if (!TextUtils.isEmpty(lxrdh)){
                    yilaoParams.put("lxrdh", lxrdh);
                }
                if (!TextUtils.isEmpty(lxrsfzhm)){
                    yilaoParams.put("lxrsfzhm", lxrsfzhm);
                }
                if (!TextUtils.isEmpty(lxrgx)){
                    yilaoParams.put("lxrgx", lxrgx);
                }
                if (!TextUtils.isEmpty(lxrgx) && "80".equals(lxrgx)) {
                    yilaoParams.put("lxrgxbz", lxrgxbz);
                }
                String requestInfo = apiUrl + yilaoParams;
                HttpClient httpClient = HttpClient.getInstance(activity);
                httpClient.setShowLoading(showLoading);
                httpClient.request(apiUrl, yilaoParams, listener);
            }
        } else {
            // This branch uses the same field rules as the two typed branches but puts no "jftype"
            // entry at all.
            Map<String, String> yilaoParams = new HashMap<>();
            UserManager userManager = new UserManager(activity.getApplicationContext());
            String ryid = userManager.getRyid();
            yilaoParams.put("ryid", ryid);
            if (!TextUtils.isEmpty(sjhm)) {
                yilaoParams.put("sjhm", sjhm);
            }
            if (!TextUtils.isEmpty(lxrxm)){
                yilaoParams.put("lxrxm", lxrxm);
            }
            if (!TextUtils.isEmpty(lxrdh)){
                yilaoParams.put("lxrdh", lxrdh);
            }
            if (!TextUtils.isEmpty(lxrsfzhm)){
                yilaoParams.put("lxrsfzhm", lxrsfzhm);
            }
            if (!TextUtils.isEmpty(lxrgx)){
                yilaoParams.put("lxrgx", lxrgx);
            }
            if (!TextUtils.isEmpty(lxrgx) && "80".equals(lxrgx)) {
                yilaoParams.put("lxrgxbz", lxrgxbz);
            }
            String requestInfo = apiUrl + yilaoParams;
            HttpClient httpClient = HttpClient.getInstance(activity);
            httpClient.setShowLoading(showLoading);
            httpClient.request(apiUrl, yilaoParams, listener);
        }
    }

    /**
     * 查询评价地址
     */
    public static void queryEvaluateUrl(
            Context context,
            HashMap<String, String> param,
            boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/ZwfwHcp/getPjUrlBz";
        // This method takes a plain Context rather than a BaseActivity, so it uses ofContext.
        // saveRegSfzhmXm and doEmpnoLogonByPhone follow the same pairing, which lets them be
        // called with any Context.
        HttpClient client = HttpClient.ofContext(context);
        client.setShowLoading(showDialog);
        // The caller's map is handed over as it is. The caller must already have put in every key
        // the endpoint expects.
        client.request(url, param, l);
    }

    /**
     * 获取人员照片信息
     */
    public static void queryPhotoInfo(
            BaseActivity context,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryPhotoInfo";
        // There are no parameters, but an empty map rather than null is passed to request.
        HashMap<String, String> param = new HashMap<>();
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 查询回答通知
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryAnswerNotice(BaseActivity activity,
                                          boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/dt/queryAnswerNotice";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        // No map is built here. null goes in where every other helper passes a map, even an empty
        // one, so this class adds no fields to this request.
        client.request(url, null, listener);
    }

    /**
     * 用长令牌获取短令牌
     *
     * @param context     请求context对象
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void requestShortToken(Context context,
                                         boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/requestShortTokenByLongToken";
        HashMap<String, String> params = new HashMap<>();
        // The long token comes from a UserManager built on the given context instead of
        // getInstance(). The same context also creates the client below.
        params.put("longtoken", new UserManager(context).getLongtoken());
        HttpClient client = HttpClient.forContext(context);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * getCode(dmbh)（公共调用API）
     */
    public static void getCode(BaseActivity activity, String dmbh, boolean showLoading,ResponseDealer.DealResponseListener listener) {
        String apiName = "common/businessQuery/getCode";
        String url = BaseApplication.mhssUrl + apiName;
        Map<String, String> params = new HashMap<>();
        // dmbh is the only field sent.
        params.put("dmbh", dmbh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 校验二维码是否有效
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void checkQrcodeValid(BaseActivity activity,
                                        boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/checkQrcodeValid";
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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

    public static void queryEnrollmentInfo(BaseActivity mActivity, String sfzhm, String name, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryEtXybmInfo";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("xm", name);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url, map, dealResponseListener);
    }

    /**
     * 查询定点医疗机构
     * @param activity
     * @param listener
     */
    public static void queryBusinessDdyljg(BaseActivity activity, HashMap<String, String> params, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiName = "common/businessQuery/queryDdYljg";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }

    /**
     * The caller's map is sent unchanged, and nothing is added or checked here.
     */
    public static void getOneSettleReportBase64(BaseActivity activity, HashMap<String, String> params, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/getOneSettleReportBase64";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 用户登录
     */
    public static void accountLogonByRlsb(BaseActivity activity, HashMap<String, String> params, boolean showLoading,
                                          ResponseDealer.DealResponseListener listener) {
        String apiName = "common/accountLogonByRlsb";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 查询操作员登陆参数
     * @param activity
     * @param listener
     */
    public static void queryLogonPara(BaseActivity activity,HashMap<String, String> params,boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiName = "common/businessQuery/queryLogonPara";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        // The caller's map is handed straight to the client. This method adds no keys, so the
        // caller must include everything the endpoint reads.
        client.post(url,params, listener);
    }

    /**
     * The caller's map is sent unchanged, and nothing is added or checked here.
     */
    public static void getCityPara(BaseActivity activity, HashMap<String, String> params,
                                   boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "common/businessQuery/getCityPara";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 信息修改请求
     * @param activity
     * @param hashMap
     * @param showLoading
     * @param listener
     */
    public static void savePersonModifyWithParams(BaseActivity activity, HashMap<String, String> hashMap,boolean showLoading,ResponseDealer.DealResponseListener listener){
        // This is the same endpoint as savePersonModify, but the caller supplies every key.
        // Nothing is added or renamed here.
        String apiName = "secure/businessHandle/savePersonModify";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,hashMap, listener);

    }

    /**
     * 职工信息修改请求保存接口
     * @param activity
     * @param params
     * @param showLoading
     * @param listener
     */
    public static void savePersonModifyZgrz(BaseActivity activity, HashMap<String, String> params, boolean showLoading,ResponseDealer.DealResponseListener listener){
        String apiName = "common/businessHandle/savePersonModifyZgrz";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);

    }

    /**
     * 仅凭照片数据获取ICBC人脸比对请求
     * @param baseActivity context
     * @param faceId 照片数据
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void getIcbcFaceCompareByPhoto(Activity baseActivity,
                                                 String faceId,
                                                 boolean showLoading,
                                                 ResponseDealer.DealResponseListener listener) {
        // Same endpoint as getIcbcFaceCompareRequest, but only photostr is sent, without sfzhm and
        // xm.
        String url = BaseApplication.mhssUrl+"secure/ICBCFaceCompare/getICBCFaceCompareRequest";
        Map<String, String> params = new HashMap<>();
        params.put("photostr", faceId);
        HttpClient client = HttpClient.forContext(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * This takes a plain Activity rather than a BaseActivity, which is why it goes through
     * getActivityInstance instead of getInstance like the rest of the class.
     */
    public static void getIcbcFaceCompareRequest(Activity activity, String photostr, String piid, boolean show, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "common/commonReg/getICBCFaceCompareRequest";
        HashMap<String, String> params = new HashMap<>();
        params.put("photostr", photostr);
        params.put("piid", piid);
        HttpClient httpClient = HttpClient.getActivityInstance(activity);
        httpClient.setShowLoading(show);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     *      保存投诉
     * @param jgmc
     * @param jgdz
     * @param tsyy
     * @param jtyy
     * @param cellphone
     */
    public static void saveComplains(BaseActivity activity, boolean showLoading, String jgmc, String jgdz,
                                     String tsyy, String jtyy, String cellphone,
                                     ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessHandle/saveComplains";
        HashMap<String, String> params = new HashMap<>();
        params.put("jgmc", jgmc);
        params.put("jgdz", jgdz);
        params.put("tsyy", tsyy);
        params.put("jtyy", jtyy);
        params.put("cellphone", cellphone);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 银联鉴权.
     *
     * @param context      当前的activity
     * @param yinlianmobile 银联绑定手机号
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void unionPayAuthentication(BaseActivity context, String yinlianmobile, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/sbkCheck/unionPayAuthentication";
        HashMap<String, String> map = new HashMap<>();
        // The phone number is sent under sjhm, not under the Java parameter name yinlianmobile.
        map.put("sjhm", yinlianmobile);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 接口功能：获取码信息
     *
     * @param baseActivity         视图
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void getYmInfo(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/sbkCheck/getYmxx";
        Map<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 查询登录后的欢迎提示（应答中的 tsxx）
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryWelcomeTips(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryWelcomeTips";
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 获取电子社保卡签名
     *
     * @param activity    请求activity
     * @param cityId      城市代码
     * @param isIndep     是否独立办理
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void getElectronicCardSign(BaseActivity activity, String cityId, String isIndep,
                                             boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/getDzsbkSign";
        HashMap<String, String> params = new HashMap<>();
        params.put("cityid", cityId);
        // isIndep is a String, not a boolean, so the caller supplies the exact text the server
        // receives.
        params.put("isIndep", isIndep);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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

    /**
     * 按关键字查询问题列表
     * @param baseActivity context
     * @param keywords 关键字
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听
     */
    public static void getQuestionList(BaseActivity baseActivity, String keywords, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getQuestionList";
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 分页获取推荐内容
     * @param baseActivity context
     * @param page 当前页码
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void getRecommendKp(BaseActivity baseActivity,
                                      int page,
                                      boolean showLoading,
                                      ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/getRecommendKp";
        Map<String, String> params = new HashMap<>();
        // page is sent as decimal text with no range check, so 0 or a negative page goes out
        // unchanged.
        params.put("page", page + "");
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * Queries electronic social card information using the caller's map unchanged. In this
     * signature the loading flag comes before the map, the reverse of most map-taking methods
     * here.
     */
    public static void queryElectronicCardInfo(BaseActivity baseActivity, boolean isshow, HashMap<String, String> params, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryDzsbkxx";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isshow);
        client.request(url, params, listener);
    }

    /**
     * 根据关键字分页搜索
     * @param baseActivity context
     * @param keywords 搜索关键字
     * @param page 当前页数
     * @param showLoading 是否显示加载框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryKpByKeyWords(BaseActivity baseActivity,
                                        String keywords,
                                        int page,
                                        boolean showLoading,
                                        ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryKpByKeyWords";
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        // page is sent as decimal text with no range check, and keywords are sent as given,
        // including null or empty.
        params.put("page", page + "");
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 查询社保卡
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void querySocialCard(BaseActivity activity,
                                       boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/querySbk";
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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
     * 获取更新通知
     *
     * @param activity    请求activity
     * @param cityId      城市代码
     * @param idCardNo    身份证号码
     * @param name        姓名
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void getUpdateNotice(BaseActivity activity, String cityId, String idCardNo,
                                       String name, boolean showLoading,
                                       ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/system/getUpdateNotice";
        HashMap<String, String> params = new HashMap<>();
        params.put("cityid", cityId);
        // The identity fields come from the caller here, not from UserManager, so they can differ
        // from the stored user.
        params.put("sfzhm", idCardNo);
        params.put("xm", name);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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
     * 发送短信验证码
     * @param baseActivity context
     * @param showLoading loading
     * @param sjhm 手机号码
     * @param listener 回调监听(收到应答时触发)
     */
    public static void sendSmsVerifyCode(BaseActivity baseActivity,
                                         String sjhm,
                                         boolean showLoading,
                                         ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/sms/sendYZMSMS";
        Map<String, String> params = new HashMap<>();
        // Here the phone number goes under cellphone, while the other verify-code requests in this
        // class use sjhm.
        params.put("cellphone", sjhm);
        // fwbh is a fixed value, not supplied by the caller, so every call to this method sends
        // the same one.
        params.put("fwbh", "SEND_YZM_GSJ");
        // uniqueid is read from NetworkUtils each time this method is called.
        // sendPasswordResetCode instead takes it from its caller.
        params.put("uniqueid", NetworkUtils.getUniqueId());
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 区市电子病历调用
     * @param activity
     * @param hashMap
     * @param listener
     */
    public static void savePersonModifyForDy(BaseActivity activity, HashMap<String, String> hashMap, boolean showLoading, ResponseDealer.DealResponseListener listener){
        String apiName = "secure/businessHandle/savePersonModifyForDy";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,hashMap,listener);
    }

    /**
     *      检查资格
     * @param activity
     * @param showLoading
     * @param listener
     */

    public static void checkQualification(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        // This sends an empty parameter map.
        String apiUrl = BaseApplication.mhssUrl + "secure/zksqServer/checkQualification";
        HashMap<String,String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     *
     *         获取缴费二维码
     */
    public static void getPayQRcodeURL(BaseActivity activity, boolean showLoading, String cityid, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "common/businessQuery/getPayQRcodeURL";
        HashMap<String, String> params = new HashMap<>();
        // cityid is put into the map as given, with no null or empty check.
        params.put("cityid", cityid);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 医保发放历史查询
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param xzbz        现职标志
     * @param page        页码
     * @param count       页大小
     * @param startMonth  查询区间起始年月
     * @param endMonth    查询区间截止年月
     * @param listener    处理结果
     */
    public static void queryEmpMediGiveHistory(BaseActivity activity, boolean showLoading, String xzbz,
                                               int page, int count, String startMonth, String endMonth,
                                               ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";
        HashMap<String, String> params = new HashMap<>();
        params.put("xzbz", xzbz);
        params.put("page", page + "");
        params.put("count", count + "");
        // A null month is sent as the text "null" through the + "", while a null xzbz above goes
        // in through a plain put and stays null.
        params.put("qsny", startMonth + "");
        params.put("zzny", endMonth + "");
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 删除临时授权关系.
     */
    public static void deletePerAccreditBind(final BaseActivity currentActivity,
                                             HashMap<String, String> paras,
                                             boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // The caller's map is posted unchanged under the name paras. This method adds no key.
        String url = BaseApplication.mhssUrl+"secure/businessQuery/DelPerAccreditBind";
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paras, ls);
    }

    /**
     * 【找回密码】发送找回密码验证码
     * @param context context
     * @param sjhm 手机号码
     * @param uniqueId 设备唯一id
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void sendPasswordResetCode(Context context,
                                             String sjhm,
                                             String uniqueId,
                                             boolean showLoading,
                                             ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/retrievePassword/sendzcVerifycodeCzmm";
        Map<String, String> params = new HashMap<>();
        params.put("sjhm", sjhm);
        // uniqueid is taken from the caller here, not from NetworkUtils as in
        // sendRegisterVerifyCode and sendSmsVerifyCode.
        params.put("uniqueid", uniqueId);
        // This method takes a Context, so the client comes from forContext. The methods that take
        // a BaseActivity go through forActivity.
        HttpClient client = HttpClient.forContext(context);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 重置密码检验.
     *
     * @param context      当前的activity
     * @param isShowDialog 是否显示加载对话框
     * @param sjhm         手机号码
     * @param yzm          验证码
     * @param yzmid        验证码ID
     * @param ls      回调监听
     */
    public static void checkVerifycodeCzmm(final Context context, String sjhm, String yzm, String yzmid, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/retrievePassword/checkVerifycodeCzmm";
        HashMap<String, String> map = new HashMap<>();
        map.put("sjhm", sjhm);
        map.put("yzm", yzm);
        map.put("yzmid", yzmid);
        // This method takes a plain Context and uses forContext, so it needs no BaseActivity.
        HttpClient client = HttpClient.forContext(context);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 保存新密码.
     *
     * @param currentActivity 当前的activity
     * @param sfzhm           身份证号
     * @param password        新密码
     * @param ls         回调监听
     */
    public static void saveNewPassword(final Context currentActivity, String sfzhm, String password, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/retrievePassword/savenewpassword";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("password", password);
        // The parameter is named currentActivity but is typed as Context, so any Context works
        // here, and forContext is used.
        HttpClient client = HttpClient.forContext(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 查询备案信息
     *
     * @param baseActivity         视图
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void queryArchiveInfo(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/ydaz/queryBaxx";
        Map<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 查询个人参保人员资格认证
     *
     * @param baseActivity         视图
     * @param sfzhm                身份证号
     * @param xm                   姓名
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void checkInsuredPersonQualification(BaseActivity baseActivity, String sfzhm, String xm, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "common/auth/checkCbrZgrz";
        Map<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("xm", xm);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 获取医疗保险跨省异地安置备案码.
     *
     * @param currentActivity 当前的activity
     * @param piid            人标识
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void getCodeForBaclqx(final BaseActivity currentActivity, String piid, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // This path differs from getCodeForBaclYdaz only by the "qx" suffix under the same ydaz
        // prefix, so the two are easy to mix up.
        String url = BaseApplication.mhssUrl+"secure/ydaz/getCodeForBaclqx";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("piid", piid);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 判断是否是离退休职工.
     *
     * @param currentActivity 当前的Activity
     * @param ls         回调监听
     */
    public static void fwdZgrz(final BaseActivity currentActivity, String piid, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/commonReg/fwdZgrz";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Only piid is sent, even though the method name refers to checking retirement status.
        paramsMap.put("piid", piid);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 按身份证号检查医保备案信息
     */
    public static void checkYbaxxDc(
            BaseActivity context,
            String userid,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/ydaz/checkYbaxxDc";
        HashMap<String, String> param = new HashMap<>();
        // userid is sent under the key "sfzhm".
        param.put("sfzhm", userid);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 检查本人医保备案信息
     */
    public static void checkYbaxx(BaseActivity context, boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/ydaz/checkYbaxx";
        HashMap<String, String> param = new HashMap<>();
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 查询电子医保卡使用情况
     */
    public static void getEMediCardUsed(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        // This sends an empty parameter map.
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/getEMediCardUsed";
        HashMap<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     *      交易记录
     */
    public static void queryCardTrans(BaseActivity activity,
                                      boolean showLoading,
                                      GetCardTransRequest getCardTransRequest,
                                      ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryCardTrans";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        // toHashMap is called on the argument, so a null getCardTransRequest throws
        // NullPointerException before any request is made.
        httpClient.request(apiUrl, getCardTransRequest.toHashMap(), listener);
    }

    /**
     * 保底用参保人员资格认证校验
     */
    public static void checkInsuredQualificationForBz(BaseActivity activity, String name, String idCardNo, String sbkNo, boolean needLoading, ResponseDealer.DealResponseListener listener) {
        // Compared with checkInsuredPersonQualification, this uses the ForBz path under secure/
        // instead of common/, and it also sends the card number as "sbkh".
        String url = BaseApplication.mhssUrl + "secure/auth/checkCbrZgrzForBz";
        Map<String, String> params = new HashMap<>();
        params.put("xm", name);
        params.put("sfzhm", idCardNo);
        params.put("sbkh", sbkNo);
        HttpClient client = HttpClient.with(activity);
        client.setShowLoading(needLoading);
        client.request(url, params, listener);
    }

    /**
     * 滨州工伤人员资格认证校验：社保卡号可为空，为空时照样发送
     */
    public static void checkInjuryQualification(BaseActivity activity, String name, String idCardNo, String sbkNo, boolean needLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/auth/checkGsZgrzForBz";
        Map<String, String> params = new HashMap<>();
        params.put("xm", name);
        params.put("sfzhm", idCardNo);
        params.put("sbkh", sbkNo);
        HttpClient client = HttpClient.with(activity);
        client.setShowLoading(needLoading);
        client.request(url, params, listener);
    }

    /**
     * 医疗账户申请查询
     */
    public static void queryMedicalAccountApply(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryMediAccountApply";
        Map<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 医疗账户申请.
     *
     * @param context    当前的activity
     * @param isShowDialog 显示加载动画
     * @param paramsMap  请求参数
     * @param ls      回调监听
     */
    public static void saveMediAccountApply(final BaseActivity context, boolean isShowDialog, HashMap<String, String> paramsMap, ResponseDealer.DealResponseListener ls) {
        // The caller's map is posted unchanged, so the caller builds every field.
        String url = BaseApplication.mhssUrl+"secure/businessHandle/saveMediAccountApply";
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 查询全部 zkyh 信息
     * @param showLoading 是否显示加载框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryZkyhInfoAll(BaseActivity baseActivity,
                                        boolean showLoading,
                                        ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/zksqServer/gZkyhInfoAll";
        // This endpoint takes no parameters. An empty map is still created and passed, so request
        // always receives a map object.
        Map<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 查询 ZkYhWf 信息
     */
    public static void queryZkYhWf(BaseActivity baseActivity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/zksqServer/queryZkYhWf";
        Map<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * Submits a social card application using the caller's map as is. It accepts any Map, not only
     * HashMap, and adds no keys.
     */
    public static void applySocialCard(BaseActivity baseActivity, Map<String, String> params, boolean isshow, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/zksqServer/scCardApply";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isshow);
        client.request(url, params, listener);
    }

    /**
     * 通过人脸校验身份证号
     * @param baseActivity context
     * @param showLoading 是否显示loading
     * @param parameters 校验身份证参数
     * @param listener 回调监听(收到应答时触发)
     */
    public static void checkSfzhmByFace(BaseActivity baseActivity,
                                        boolean showLoading,
                                        HashMap<String, String> parameters,
                                        ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/checkSfzhmByface";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // The caller's map is sent unchanged, and this method adds no keys.
        client.request(url, parameters, listener);
    }

    /**
     * 校验是否具备重新发卡条件
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void checkForCardReissue(BaseActivity activity, HashMap<String, String> params,
                                           boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/chkForCardReissue";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 上传区块链合同
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void uploadBlockchainContract(BaseActivity activity,
                                                boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/blockChain/uploadLdhtforqyl";
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 机关事业单位老年人待遇支付凭证打印
     */
    public static void printAgedPaymentLicence(BaseActivity baseActivity, HashMap<String, String> paramsMap, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/printAgedPayLicence";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, paramsMap, dealResponseListener);
    }

    /**
     * 打印个人权益清单
     */
    public static void printGrqyQd(
            BaseActivity context,
            HashMap<String, String> param,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/printGrqyQd";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 上传养老待遇证明到区块链
     */
    public static void uploadAgedPayLicence(
            BaseActivity context,
            HashMap<String, String> param,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/blockChain/upLoadAgedPayLicence";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 上传参保缴费信息到区块链
     */
    public static void uploadCbjf(
            BaseActivity context,
            HashMap<String, String> param,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/blockChain/upLoadCbjf";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);

    }

    /**
     * 上传社保卡信息
     */
    public static void uploadSbkInfo(BaseActivity context, boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/blockChain/upLoadSbkInfo";
        HashMap<String, String> param = new HashMap<>();
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 按个人信息查询电子合同信息
     */
    public static void queryDzhtInfoByGrxx(BaseActivity baseActivity, String cityId, String sfzhm, String xm,  boolean showLoading, ResponseDealer.DealResponseListener listener) {
            String url = BaseApplication.mhssUrl + "common/businessQuery/queryDzhtInfoBygrxx";
            Map<String, String> params = new HashMap<>();
            params.put("cityid", cityId);
            params.put("sfzhm", sfzhm);
            params.put("xm", xm);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 按合同id查询电子合同文件信息
     * @param baseActivity context
     * @param htid 合同id
     * @param cityId 城市id
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听
     */
    public static void queryDzhtWjInfoByHtid(BaseActivity baseActivity, String htid, String cityId, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryDzhtWjInfoByhtid";
        Map<String, String> params = new HashMap<>();
        params.put("htid", htid);
        // The key is cityid in lower case, built from the cityId argument. getSign and
        // queryDzhtInfoByGrxx use the same key name.
        params.put("cityid", cityId);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 请求 getAgedSrzmPrint
     * @param context 当前界面
     */
    public static void getAgedSrzmPrint(BaseActivity context, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getAgedSrzmPrint";
        Map<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(context);
        client.setShowLoading(showLoading);
        client.request(url, params,listener);
    }

    /**
     *      查询账单汇总信息
     * @param qsny                      开始年月
     * @param zzny                      结束年月
     */
    public static void queryZdhzForPensionCalculation(BaseActivity activity, boolean showLoading,
                                                      String qsny, String zzny,
                                                      ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryZDHZForPensionCalculation";
        HashMap<String, String> params = new HashMap<>();
        // page and count are sent as keys that are present but hold empty strings, not left out of
        // the map.
        params.put("page","");
        params.put("count","");
        // A null qsny or zzny is sent as the text "null", because of the string concatenation.
        params.put("qsny", "" + qsny);
        params.put("zzny", "" + zzny);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 机关人员参保缴费证明（Base64 PDF，见 printstr）
     * @param activity 当前界面
     */
    public static void queryInsuredCertificate(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryInsuredCertificate";
        Map<String, String> params = new HashMap<>();
        params.put("sfzhm", UserManager.getInstance().getIdcard());
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 社保卡信息（卡状态 kzt 等）
     * @param activity 当前界面
     * @param sbkh     社保卡号，可为空
     * @param cityId   城市编号
     */
    public static void querySicardInfo(BaseActivity activity, String sbkh, String cityId, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/querySicardInfo";
        Map<String, String> params = new HashMap<>();
        params.put("sbkh", sbkh);
        params.put("cityid", cityId);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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
     * 办件登记前检查
     */
    public static void checkYwbl(
            BaseActivity context,
            String ywbh,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/ywbl/checkYwbl";
        Map<String, String> param = new HashMap<>();
        param.put("ywbh", ywbh);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);

    }

    /**
     * 保存材料照片
     */
    public static void savePhoto(BaseActivity context, String piid, String bmiid, String photostr,
                                 String photoName, int xh, boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/ywbl/savePhoto";
        Map<String, String> map = new HashMap<>();
        map.put("piid", piid);
        map.put("bmiid", bmiid);
        map.put("photostr", photostr);
        map.put("photoname", photoName);
        // The int index is converted to text, so 3 becomes "3".
        map.put("xh", "" + xh);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, map, l);
    }

    /**
     * 绑定银行卡
     *
     * @param activity    请求activity
     * @param bankNo      卡号
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void bindBankCard(BaseActivity activity, String bankNo, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/ecard/bindingBank";
        HashMap<String, String> params = new HashMap<>();
        params.put("bank_no", bankNo);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 获取地点医疗机构
     * @param activity
     * @param page
     * @param count
     * @param listener
     */
    public static void queryDdyljg(BaseActivity activity, boolean showLoading, String xzqhbh, int page, int count,ResponseDealer.DealResponseListener listener){
        String apiName = "common/map/queryDdyljg";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        params.put("xzqhbh", xzqhbh);
        params.put("page", page + "");
        params.put("count", count + "");
        // If no location has been stored, both reads fall back to "". The request still carries
        // the latitude and longitude keys, just with empty values.
        SharedPreferences appInfo = activity.getSharedPreferences(BaseApplication.locationSpKey, Context.MODE_PRIVATE);
        String latitude = appInfo.getString(BaseApplication.locationLaKey,"");
        String longitude = appInfo.getString(BaseApplication.locationLoKey,"");
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 调用Api：queryDdyljgXzqh()）获取地点医疗机构的行政区划列表
     * @param listener
     */
    public static void queryDdyljgXzqh (BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener){
        String apiName = "common/map/queryDdyljgXzqh";
        String url = BaseApplication.mhssUrl + apiName;
        // An empty map is posted; no fields are sent.
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }

    public static void queryHotLine(BaseActivity mActivity, boolean setShowDialog, String rxlx, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryHotLine";
        HashMap<String, String> map=new HashMap<>();
        map.put("rxlx", rxlx);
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

    public static void saveArchiveDc(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/ydaz/saveBaxxDc";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }

    /**
     * The caller's map is sent unchanged, and nothing is added or checked here.
     */
    public static void saveSwjzbaxx(BaseActivity activity, boolean showLoading, HashMap<String, String> params, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessHandle/saveSwjzbaxx";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 提示信息获取
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryTipsInfo(BaseActivity activity,
                                     boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryTsxx";
        HashMap<String, String> params = new HashMap<>();
        // The template code is fixed, so callers cannot ask for a different one through this
        // helper.
        params.put("mbbh", "bkmzsm");
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 查询Jbjg或Yy信息
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryJbjgOrYy(BaseActivity activity,
                                     HashMap<String, String> params, boolean showLoading,
                                     ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJbjgOrYy";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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
     * 获取代码编号为 zkyh 的代码
     * @param baseActivity context
     * @param showLoading 是否显示loading框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void getCodeZkyh(BaseActivity baseActivity,
                                   boolean showLoading,
                                   ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/getCode";
        Map<String, String> params = new HashMap<>();
        // The code number is fixed, so this is the same request as getCodeByDm with daimabh set to
        // "zkyh".
        params.put("dmbh", "zkyh");
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    public static void getBaclInfo(BaseActivity mActivity, boolean setShowDialog, String piid, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getInfoForBacl";
        HashMap<String, String> map=new HashMap<>();
        map.put("piid",piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }

    /**
     * 检查备案信息
     *
     * @param baseActivity         视图
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void checkResidenceArchive(BaseActivity baseActivity, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/checkSwjzbaxx";
        Map<String, String> map = new HashMap<>();
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 保存电子社保卡手机号
     *
     * @param activity             视图
     * @param phoneNum             手机号
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void savePhoneNumber(Activity activity, String phoneNum, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/ecard/savePhone";
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNum);
        // withActivity takes a plain Activity. This is the only method here that works for a
        // screen that does not extend BaseActivity.
        HttpClient client = HttpClient.withActivity(activity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     *      修改电子社保卡密码
     */
    public static void saveECardPassWord(BaseActivity activity, boolean show, String oldPW, String newPW, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/ecard/saveECardPassWord";
        Map<String, String> params = new HashMap<>();
        // The current password goes under "password" and the new one under "newpassword". If the
        // arguments are swapped, the values are sent the wrong way round and nothing here detects
        // it.
        params.put("password", oldPW);
        params.put("newpassword", newPW);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(show);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 校验电子社保卡密码
     * @param baseActivity context
     * @param showLoading 是否显示加载对话框
     * @param str 密码
     * @param listener 回调监听
     */
    public static void checkECardPassword(BaseActivity baseActivity, boolean showLoading, String str, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/ecard/checkECardPassWord";
        Map<String, String> params = new HashMap<>();
        // The password is put into the map as given, so a null or empty value is sent unchanged.
        params.put("password", str);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    public static void getLongHttpTicket(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/ecard/getLongHttpTicket";
        String url = BaseApplication.mhssUrl + apiName;
        // An empty map is posted; no fields are sent.
        HashMap<String, String> params = new HashMap<>();
        // The tag is set on the client with this URL before the post is made. Keep this call ahead
        // of post so the tag is in place when the request is sent.
        HttpClient.getInstance(activity).setTag(url);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 调用Api：getCardTrans
     * 功能描述：查询卡交易历史明细
     * @param activity
     * @param showLoading
     * @param params
     * @param listener
     */
    public static void getCardTrans(BaseActivity activity,boolean showLoading,GetCardTransRequest params, ResponseDealer.DealResponseListener listener){
        String apiName = "secure/businessQuery/getCardTrans";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        // The tag is set with this URL before the post, in the same order as getLongHttpTicket.
        client.setTag(url);
        client.setShowLoading(showLoading);
        // params must not be null, because toHashMap() is called on it directly. The map it
        // returns is what goes to the server.
        client.post(url,params.toHashMap(), listener);
    }

    /**
     * 取得医保人员信息
     */
    public static void getMediSjhm(BaseActivity activity, boolean showLoading,ResponseDealer.DealResponseListener listener){

        String apiName = "secure/businessQuery/getMediSjhm";
        String url = BaseApplication.mhssUrl + apiName;
        // An empty map is posted; no fields are sent.
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params,listener);

    }

    /**
     * 根据消息ID查询动态内容
     */
    public static void queryDynamicContentByMsgid(BaseActivity context, String cityid, String msgid,
                                                  boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryDynamicContentByMsgid";
        HashMap<String, String> param = new HashMap<>();
        param.put("cityid", cityid);
        param.put("msgid", msgid);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 获取动态消息列表
     *
     * @param activity    请求activity
     * @param cityId      城市代码
     * @param pageSize    每页数量
     * @param pageNum     页码
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void getDynamicMessages(BaseActivity activity, String cityId, int pageSize, int pageNum,
                                          boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getDynamicMessageList";
        HashMap<String, String> params = new HashMap<>();
        params.put("cityid", cityId);
        // The ints are turned into decimal text, for example pageSize 20 and pageNum 1 become "20"
        // and "1". There is no range check, so 0 or negative values are sent as given. This
        // endpoint uses the keys pageSize and pageNum, while the other paged queries here use page
        // and count.
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 查询机关事业单位老年人补助拨付信息
     */
    /**
     * 机关事业单位养老保险：待遇发放历史，按起止年月（qsny、zzny）查询
     */
    public static void queryGiveHistory(BaseActivity baseActivity, boolean isShow, int page, int count, String qsny, String zzny, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJGAgedGivHis";
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        params.put("qsny", qsny);
        params.put("zzny", zzny);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

    public static void queryInstAgedGiveHistory(BaseActivity baseActivity, String year, boolean isShow, String id, int page, int count, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJGAgedGivHis";
        Map<String, String> params = new HashMap<>();
        // The int paging values are sent as decimal strings, e.g. page 3 and count 20 become "3"
        // and "20". Nothing checks their range here, so 0 or negative values pass through
        // unchanged.
        params.put("page", page + "");
        params.put("count", count + "");
        // "nd" is always put, even when year is null. rydjid below, by contrast, is left out
        // entirely when id is null.
        params.put("nd", year);
        // A null id means the request carries no rydjid key at all, rather than a key with a null
        // or empty value.
        if (null != id) {
            params.put("rydjid", id);
        }
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }
    /**
     * 机关事业单位老年人待遇支付查询
     */
    public static void queryInstAgedPayments(BaseActivity baseActivity, boolean isShow, String id, int page, int count, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJGAgedPay";
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        // Uses the same paging and optional rydjid scheme as queryInstAgedGiveHistory, but sends
        // no year.
        if (null != id) {
            params.put("rydjid", id);
        }
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }
    /**
     * 查询居民老年人待遇帐户信息接口
     *
     * @param baseActivity         上下文
     * @param isShow               是否展示加载框
     * @param id                   个人id
     * @param page                 页数
     * @param count                数量
     * @param dealResponseListener 回调
     */
    public static void getResidentAgedAccount(BaseActivity baseActivity, boolean isShow, String id, int page, int count, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getJmAccAged";
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        if (null != id) {
            params.put("rydjid", id);
        }
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }
    /**
     * 查询居民老年人补助拨付信息
     */
    public static void queryResidentAgedGiveHistory(BaseActivity baseActivity, String year, boolean isShow, String id, int page, int count, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmagedGivHis";
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        params.put("nd", year);
        if (null != id) {
            params.put("rydjid", id);
        }
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }
    /**
     * 查询机关事业单位老年人待遇汇总接口
     */
    public static void queryInstAgedPaySummary(BaseActivity baseActivity, boolean isShow, int page, int count, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJgAgedPayHz";
        Map<String, String> map = new HashMap<>();
        // Paging only. Unlike the other aged-payment queries, this one never sends rydjid.
        map.put("page", page + "");
        map.put("count", count + "");
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }
    /**
     * 查询居民医疗待遇发放历史
     *
     * @param baseActivity         上下文
     * @param isShow               是否展示加载动画
     * @param id                   个人Id
     * @param page                 page
     * @param count                count
     * @param dealResponseListener 回调
     */
    public static void queryResidentMedicalPayHistory(BaseActivity baseActivity, boolean isShow, String id, int page, int count, ResponseDealer.DealResponseListener dealResponseListener) {
        // Paging plus optional rydjid, the same as the other resident and aged history queries.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/jmMediPayhis";
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        if (null != id) {
            params.put("rydjid", id);
        }
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }
    /**
     * 查询机关事业单位老年人待遇明细接口
     */
    public static void queryInstAgedPayDetail(BaseActivity baseActivity, boolean isShow, int page, int count, String startTime, String endTime, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJgAgedPayMx";
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("count", count + "");
        // Appending "" turns a null startTime or endTime into the text "null" rather than a null
        // value. A non-null string is unchanged.
        map.put("qsny", startTime + "");
        map.put("zzny", endTime + "");
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }
    /**
     * 按起止年月分页查询 ZynjDetailInfo 明细
     * @param showLoading 是否显示加载框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryZynjDetail(BaseActivity baseActivity,
                                       boolean showLoading,
                                       String qsny, String zzny, int page, int count,
                                       ResponseDealer.DealResponseListener listener) {
        // The path has no leading slash, so mhssUrl must end with one for the joined string to
        // form a valid URL path.
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryZynjDetailInfo";
        Map<String, String> params = new HashMap<>();
        params.put("qsny", qsny);
        params.put("zzny", zzny);
        // page and count are sent as decimal text, so page 3 becomes "3". No range check is made,
        // so 0 or negative values are sent as they are.
        params.put("page", page+"");
        params.put("count", count+"");
        HttpClient client = HttpClient.forActivity(baseActivity);
        // The loading flag is set on the client before request is called, because request is where
        // the call is issued.
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
    /**
     * 超龄缴费月汇总查询
     * @param baseActivity context
     * @param qsny 开始年月
     * @param zzny 结束年月
     * @param page 当前页数
     * @param count 每页记录数
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryJgAgedPaySummary(BaseActivity baseActivity,
                                             boolean showLoading,
                                             int page,
                                             int count,
                                             String qsny,
                                             String zzny,
                                             ResponseDealer.DealResponseListener listener) {
        // The argument order here is page, count, qsny, zzny, whereas queryZynjDetail takes qsny,
        // zzny, page, count. Both pairs share a type, so a call with the pairs swapped still
        // compiles.
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryJgAgedPayZdhz";
        Map<String, String> params = new HashMap<>();
        params.put("page", page+"");
        params.put("count", count+"");
        // qsny+"" turns a null qsny into the four-character text "null", and the same goes for
        // zzny on the next line. So this request never carries a null for either field, unlike
        // queryZynjDetail, which puts a null into the map unchanged.
        params.put("qsny", qsny+"");
        params.put("zzny", zzny+"");
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
    /**
     * 居民超龄缴费流水查询
     * @param baseActivity context
     * @param showLoading 是否显示loading
     * @param piid 人员登记id，为null时不传
     * @param page 页码
     * @param count 数量
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryJmAgeJfls(BaseActivity baseActivity,
                                      boolean showLoading,
                                      String piid,
                                      int page,
                                      int count,
                                      ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryJmAgeJfls";
        Map<String, String> params = new HashMap<>();
        params.put("page", page+"");
        params.put("count", count+"");
        // rydjid is left out of the map only when piid is null. An empty piid is still sent, as an
        // empty value, so callers that want the key absent must pass null rather than "".
        if (piid != null) {
            // piid is sent under the key rydjid, not piid.
            params.put("rydjid", piid);
        }
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
    /**
     * 居民超龄缴费流水查询
     * @param baseActivity context
     * @param showLoading 是否显示loading
     * @param piid 人员登记id，为null时不传
     * @param page 页码
     * @param count 数量
     * @param listener 回调监听(收到应答时触发)
     */
    public static void queryJmAgeJflsAlt(BaseActivity baseActivity,
                                         boolean showLoading,
                                         String piid,
                                         int page,
                                         int count,
                                         ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryJmAgeJfls";
        Map<String, String> params = new HashMap<>();
        params.put("page", page+"");
        params.put("count", count+"");
        // This method builds exactly the same request as queryJmAgeJfls, with the same keys and
        // the same rule that rydjid is omitted only for a null piid.
        if (piid != null) {
            params.put("rydjid", piid);
        }
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
    /**
     * 查询 JmagedGivHis 记录
     * @param baseActivity context
     * @param showLoading 是否显示加载对话框
     * @param page 当前的页码
     * @param count 每页的记录数
     * @param qsny 开始年月
     * @param zzny 结束年月
     * @param nd 年度
     * @param listener 回调监听
     */
    public static void queryJmagedGivHis(BaseActivity baseActivity, boolean showLoading, int page, int count, String qsny, String zzny, int nd, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmagedGivHis";
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("count", "" + count);
        // As in queryJgAgedPaySummary, "" + qsny sends the text "null" when qsny is null, and the
        // same holds for zzny. The int fields always carry plain digits: page 2 and count 20 go
        // out as "2" and "20".
        params.put("qsny", "" + qsny);
        params.put("zzny", "" + zzny);
        // nd is an int, so it always goes out as digits and can never become the text "null" the
        // way the string fields can.
        params.put("nd", "" + nd);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
    public static void queryEmpAgedGivHis (BaseActivity activity, boolean showLoading, int page, int count, String qsny, String zzny, ResponseDealer.DealResponseListener
            listener) {
        String apiName = "secure/businessQuery/queryEmpAgedGivHis";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        // Concatenating with "" turns a null qsny into the four-character text "null". A missing
        // start month is therefore sent as that string rather than left out, and zzny on the next
        // line behaves the same way.
        params.put("qsny", qsny + "");
        params.put("zzny", zzny + "");
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }
    public static void queryEmpAgedGivHisByYear (BaseActivity activity, boolean showLoading, int page, int count, String nd, ResponseDealer.DealResponseListener
            listener) {
        String apiName = "secure/businessQuery/queryEmpAgedGivHis";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        // This uses the same endpoint as queryEmpAgedGivHis, but filters by year through nd
        // instead of by a qsny/zzny month range. nd is put as-is, so a null here stays null
        // instead of becoming the text "null".
        params.put("nd", nd);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }
    /**
     *      查询养老缴费账单汇总
     */
    public static void queryEmpAgedPayZdhz(BaseActivity activity, boolean showLoading, int pageNo, int pageSize, String qsNY, String endNY, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayZdhz";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageNo);
        params.put("count", "" + pageSize);
        // "" + qsNY turns a null into the four-letter text "null", so a missing month is sent as
        // "null" rather than left out. The ints are turned into decimal text, so pageNo 2 and
        // pageSize 20 become "2" and "20".
        params.put("qsny", "" + qsNY);
        params.put("zzny", "" + endNY);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }
    /**
     *      查询养老缴费汇总
     */
    public static void queryEmpAgedPayHz(BaseActivity activity, boolean showLoading, int pageNo, int pageSize,
                                         ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayHz";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageNo);
        params.put("count", "" + pageSize);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }
    /**
     *      查询养老缴费明细
     */
    public static void queryEmpAgedPayMxRecords(BaseActivity activity, boolean showLoading, int pageNo,
                                               int pageSize, String qsNY, String endNY, ResponseDealer.DealResponseListener listener) {
        // This uses the same endpoint and parameters as queryEmpAgedPayMx below, including the
        // conversion of a null month to the text "null".
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayMx";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageNo);
        params.put("count", "" + pageSize);
        params.put("qsny", "" + qsNY);
        params.put("zzny", "" + endNY);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }
    /**
     *      查询养老缴费明细
     */
    public static void queryEmpAgedPayMx(BaseActivity activity, boolean showLoading, int pageNo,
                                         int pageSize, String qsNY, String endNY, ResponseDealer.DealResponseListener listener) {
        // This uses the same endpoint and the same parameters as queryEmpAgedPayMxRecords. The two
        // stay equivalent only if they are changed together.
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedPayMx";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageNo);
        params.put("count", "" + pageSize);
        params.put("qsny", "" + qsNY);
        params.put("zzny", "" + endNY);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }
    /**
     * 个人生育历史.
     *
     * @param context 当前的activity
     * @param page    当前页
     * @param count   每页显示条数
     * @param startMonth   起始月 eg:201403
     * @param endMonth     结束月 eg:201503
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryEmpBirthGivHistory(final BaseActivity context, boolean isShowDialog, int page,
                                               int count, String startMonth, String endMonth,
                                               ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryEmpBirthGivHis";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The int arguments become decimal strings, so page 1 and count 20 are sent as "1" and
        // "20". No range check happens here, so 0 or negative values go out unchanged.
        paramsMap.put("page", page + "");
        paramsMap.put("count", count + "");
        // Appending "" leaves a String such as "201403" unchanged, but it turns a null into the
        // four-letter text "null". A missing start or end month is therefore still sent under qsny
        // or zzny. The server keys are qsny and zzny, not startMonth and endMonth.
        paramsMap.put("qsny", startMonth + "");
        paramsMap.put("zzny", endMonth + "");
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }
    /**
     * 个人生育历史月缴费汇总.
     *
     * @param context 当前的activity
     * @param page    当前页
     * @param count   每页显示条数
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryEmpBirthPayHz(final BaseActivity context, boolean isShowDialog, int page,
                                          int count, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryEmpBirthPayHz";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Only page and count are sent here. This summary takes no month range, unlike
        // queryEmpBirthPayZdhz.
        paramsMap.put("page", page + "");
        paramsMap.put("count", count + "");
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }
    /**
     * 个人生育月缴费明细.
     *
     * @param context 当前的activity
     * @param page    当前页
     * @param count   每页显示条数
     * @param currentYearMonth     起始年月
     * @param trafficMonth         终止年月
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryEmpBirthPayMx(final BaseActivity context, boolean isShowDialog, int page,
                                          int count, String currentYearMonth, String trafficMonth,
                                          ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryEmpBirthPayMx";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("page", page + "");
        paramsMap.put("count", count + "");
        // currentYearMonth is sent as qsny and trafficMonth as zzny, meaning the start and end
        // month. As with the other month fields, a null becomes the text "null".
        paramsMap.put("qsny", currentYearMonth + "");
        paramsMap.put("zzny", trafficMonth + "");
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }
    /**
     * 个人生育月缴费总笔数.
     *
     * @param context 当前的activity
     * @param page    当前页
     * @param count   每页显示条数
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryEmpBirthPayZdhz(final BaseActivity context, boolean isShowDialog, int page,
                                            int count, String qsny, String zzny, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryEmpBirthPayZdhz";
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", page + "");
        paramsMap.put("count", count + "");
        // A null qsny or zzny is sent as the text "null", not left out. page and count become
        // decimal strings.
        paramsMap.put("qsny", qsny + "");
        paramsMap.put("zzny", zzny + "");
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }
    /**
     * 个人工伤生育历史.
     *
     * @param context 当前的activity
     * @param page    当前页
     * @param count   每页显示条数
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryEmpHarmGivHistory(final BaseActivity context, boolean isShowDialog, int page,
                                              int count, String qsny, String zzny, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryEmpHarmGivHis";
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", page + "");
        paramsMap.put("count", count + "");
        // A null qsny or zzny is sent as the text "null", not left out. page and count become
        // decimal strings.
        paramsMap.put("qsny", qsny + "");
        paramsMap.put("zzny", zzny + "");
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }
    /**
     * 个人工伤月缴费汇总.
     *
     * @param context 当前的activity
     * @param page    当前页
     * @param count   每页显示条数
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryEmpHarmPayHz(final BaseActivity context, boolean isShowDialog, int page,
                                         int count, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryEmpHarmPayHz";
        HashMap<String, String> paramsMap = new HashMap<>();
        // Only page and count are sent here. No month range is included.
        paramsMap.put("page", page + "");
        paramsMap.put("count", count + "");
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }
    /**
     * 分页查询工伤待遇明细
     */
    public static void queryEmpHarmPayDetail(
            BaseActivity context,
            boolean showDialog, int pageno1, int perno, String qsny, String zzny,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayMx";
        HashMap<String, String> param = new HashMap<>();
        // Concatenating with "" gives the decimal text of the int. For example, page 2 with 20
        // rows becomes "2" and "20".
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        // String concatenation turns a null month into the four-letter text "null" instead of
        // leaving the key out. Every paged query in this class that takes qsny and zzny sends them
        // this way.
        param.put("qsny", "" + qsny);
        param.put("zzny", "" + zzny);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }
    /**
     * 查询工伤待遇汇总
     */
    public static void queryEmpHarmPaySummary(
            BaseActivity context,
            boolean showDialog,
            int pageno1,
            int perno,
            String qsny,
            String zzny,
            ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmPayZdhz";

        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        param.put("qsny", "" + qsny);
        param.put("zzny", "" + zzny);

        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);

    }
    /**
     * 查询失业金发放历史
     */
    public static void queryEmpLostGiveHistory(BaseActivity context, boolean showDialog,
                                               int pageno1, int perno, String qsny, String zzny,
                                               ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostGivHis";
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        param.put("qsny", "" + qsny);
        param.put("zzny", "" + zzny);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }
    /**
     * 查询失业金发放汇总
     */
    public static void queryEmpLostPayHz(BaseActivity context, boolean showDialog, int pageno1, int perno,
                                         ResponseDealer.DealResponseListener l) {
        // Only page and count are sent here. queryEmpLostPayZdhz is the variant that also sends
        // qsny and zzny.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayHz";
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }
    /**
     * 查询失业金发放明细
     */
    public static void queryEmpLostPayDetail(BaseActivity context, boolean showDialog,
                                             int pageno1, int perno, String qsny, String zzny,
                                             ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayMx";
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        param.put("qsny", "" + qsny);
        param.put("zzny", "" + zzny);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }
    /**
     * 查询失业金发放汇总（按起止年月）
     */
    public static void queryEmpLostPayZdhz(BaseActivity context, boolean showDialog,
                                           int pageno1, int perno, String qsny, String zzny,
                                           ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpLostPayZdhz";
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        param.put("qsny", "" + qsny);
        param.put("zzny", "" + zzny);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }
    /**
     * 医保303缴费汇总查询
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param page        页码
     * @param count       页大小
     * @param listener    处理结果
     */
    public static void queryEmpMedi303PaySummary(BaseActivity activity, boolean showLoading, int page, int count,
                                                 ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMedi303PayHz";
        HashMap<String, String> params = new HashMap<>();
        // page and count become decimal text, for example 2 and 15 become "2" and "15". No bounds
        // are applied before sending.
        params.put("page", page + "");
        params.put("count", count + "");
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
    /**
     * 医保303缴费明细查询
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param page        页码
     * @param count       页大小
     * @param startMonth  查询区间起始年月
     * @param endMonth    查询区间截止年月
     * @param listener    处理结果
     */
    public static void queryEmpMedi303PayDetails(BaseActivity activity, boolean showLoading,
                                                 int page, int count, String startMonth, String endMonth,
                                                 ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMedi303PayMx";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        // startMonth is already a String, so the + "" only changes a null: it becomes the
        // four-letter text "null" in the form instead of a null value. The same holds for zzny
        // here.
        params.put("qsny", startMonth + "");
        params.put("zzny", endMonth + "");
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
    /**
     * 医保303缴费账单汇总查询
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param page        页码
     * @param count       页大小
     * @param startMonth  查询区间起始年月
     * @param endMonth    查询区间截止年月
     * @param listener    处理结果
     */
    public static void queryEmpMedi303PayCumulative(BaseActivity activity, boolean showLoading,
                                                    int page, int count, String startMonth, String endMonth,
                                                    ResponseDealer.DealResponseListener listener) {
        // This request takes the same six fields as queryEmpMedi303PayDetails and differs only in
        // the path.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMedi303PayZdhz";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        // As in queryEmpMedi303PayDetails, a null month is sent as the text "null" because of the
        // + "".
        params.put("qsny", startMonth + "");
        params.put("zzny", endMonth + "");
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
    /**
     * 医保缴费汇总查询
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param xzbz        现职标志
     * @param page        页码
     * @param count       页大小
     * @param listener    处理结果
     */
    public static void queryEmpMediPaySummary(BaseActivity activity, boolean showLoading,
                                              String xzbz, int page, int count,
                                              ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediPayHz";
        HashMap<String, String> params = new HashMap<>();
        // xzbz goes in through a plain put, so a null is sent as null. page and count are always
        // non-null decimal text.
        params.put("xzbz", xzbz);
        params.put("page", page + "");
        params.put("count", count + "");
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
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

    /**
     * 判断人员终末消费性经济困难补助评定审核状态
     * @param activity
     * @param listener
     */
    public static void checkPerHarmReport(BaseActivity activity,boolean showLoading,ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/harm/checkPerHarmReport";
        String url = BaseApplication.mhssUrl + apiName;
        // An empty map is posted rather than null; this method sends no fields of its own.
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }

    /**
     * 查询工伤信息.
     *
     * @param currentActivity 当前的activity
     * @param hrid        人员hrid
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryPerHarmReportInfo(final BaseActivity currentActivity, String hrid,
                                              boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/harm/queryPerHarmReportInfo";
        HashMap<String, String> map = new HashMap<>();
        // The person is identified only by hrid. No other field is sent.
        map.put("hrid", hrid);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 提交申报的数据.
     *
     * @param currentActivity 当前的activity
     * @param paras           请求参数
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void submitHarmReport4Person(final BaseActivity currentActivity, String paras, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/harm/submitHarmReport4Person";
        HashMap<String, String> map = new HashMap<String, String>();
        // The whole report goes as one string under "paras". Its inner format is up to the caller.
        map.put("paras", paras);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 附带伤残军人评定
     */
    public static void submitHarmAffirm4Person(BaseActivity activity,String paras, boolean showLoading,ResponseDealer.DealResponseListener listener){
        String apiName = "secure/harm/submitHarmAffirm4Person";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        // paras is one string sent whole under the key "paras". Any structure inside it is built
        // by the caller.
        params.put("paras", paras);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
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
     * 查询材料信息
     *
     * @param baseActivity         视图
     * @param isShow               是否展示加载动画
     * @param piid                 事项唯一id
     * @param dealResponseListener listener
     */
    public static void getJdProcessingInfo(BaseActivity baseActivity, boolean isShow, String piid, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/jdsq/getJdClxx";
        Map<String, String> map = new HashMap<>();
        map.put("piid", piid);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * Sends piid, cldybh and cldymc to getBmiidByPiid. The answer reaches only l.
     */
    public static void getBmiidByPiid(
            BaseActivity context,
            String piid,
            String cldybh,
            String cldymc,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/getBmiidByPiid";
        HashMap<String, String> param = new HashMap<>();
        param.put("piid", piid);
        param.put("cldybh", cldybh);
        param.put("cldymc", cldymc);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 根据bmiid上传照片
     *
     * @param activity    请求activity
     * @param bmiid       bmiid
     * @param photoName   照片名
     * @param photoStr    照片base64
     * @param photoType   照片类型
     * @param xh          序号
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void uploadPhotoByBmiid(BaseActivity activity, String bmiid, String photoName, String photoStr,
                                          String photoType, String xh, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        // The path is spelled with a capital L in "upLoad" and differs from the method name.
        // Renaming the method does not change the route, and editing the path changes which server
        // route is called.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/upLoadPhotoByBmiid";
        HashMap<String, String> params = new HashMap<>();
        params.put("bmiid", bmiid);
        // The form keys are all lowercase even though the parameters are camelCase. The server
        // sees only these key strings.
        params.put("photoname", photoName);
        params.put("photostr", photoStr);
        params.put("phototype", photoType);
        params.put("xh", xh);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 校验 PerHarmAffirm
     * @param baseActivity context
     * @param showLoading 是否显示loading
     * @param listener 回调监听(收到应答时触发)
     */
    public static void checkPerHarmAffirm(BaseActivity baseActivity,
                                          boolean showLoading,
                                          ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/harm/checkPerHarmAffirm";
        Map<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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

    /**
     * hrid is put into the map even when it is null, because no check is made here.
     */
    public static void queryPerHarmAffirmInfo(BaseActivity activity, String hrid, boolean showLoading,
                                              ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/harm/queryPerHarmAffirmInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("hrid", hrid);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 查询代缴人信息.
     *
     * @param currentActivity 当前的activity
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void queryDjrxx(final BaseActivity currentActivity, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/queryDjrxx";
        HashMap<String, String> map = new HashMap<>();
        // type is fixed to "drz" on every call, and callers cannot change it.
        map.put("type", "drz");
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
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
     * 校验 ZZJmyl 资格认证
     * @param baseActivity context
     * @param pd pdid
     * @param sfzh 身份证号
     * @param listener 回调监听(收到应答时触发)
     */
    public static void checkZZJmylIdentity(BaseActivity baseActivity, String pd, String sfzh, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/auth/checkZZJmylZgrz";
        Map<String, String> params = new HashMap<>();
        params.put("pdid",pd);
        params.put("sfzhm",sfzh);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 按 pdid、身份证号和认证类型校验参保人资格认证
     */
    public static void checkCbrIdentityByRzlx(BaseActivity baseActivity, String pd, String sfzh, String rzlx, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        // Same endpoint as checkCbrIdentityByPd, with rzlx added as a third key.
        String url = BaseApplication.mhssUrl+"secure/auth/checkCbrZgrz";
        Map<String, String> params = new HashMap<>();
        params.put("pdid", pd);
        params.put("sfzhm", sfzh);
        params.put("rzlx", rzlx);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 按 pdid 和身份证号校验参保人资格认证
     * @param showLoading 是否显示加载框
     * @param pd pdid
     * @param sfzh 身份证号
     * @param listener 回调监听(收到应答时触发)
     */
    public static void checkCbrIdentityByPd(BaseActivity baseActivity,
                                        String pd, String sfzh,
                                        boolean showLoading,
                                        ResponseDealer.DealResponseListener listener) {
        // checkCbrIdentity, checkCbrIdentityByPd and checkCbrIdentityByRzlx all post to
        // secure/auth/checkCbrZgrz. They differ only in the keys they send (xm, sfzhm and sbkh
        // here; pdid and sfzhm; or pdid, sfzhm and rzlx). The key set, not the URL, is what tells
        // these calls apart.
        String url = BaseApplication.mhssUrl+"secure/auth/checkCbrZgrz";
        Map<String, String> params = new HashMap<>();
        params.put("pdid", pd);
        params.put("sfzhm", sfzh);
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 个人认证查询
     */
    public static void queryAuthHistory(BaseActivity baseActivity, int page, int count, String sfzhm, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // Secure version. queryAuthHistoryByName uses common/auth/queryAuthHis and also sends
        // "xm".
        String url = BaseApplication.mhssUrl + "secure/auth/queryAuthHis";
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("count", count + "");
        map.put("sfzhm", sfzhm);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, map, dealResponseListener);
    }

    /**
     * 按身份证号和姓名查询认证记录
     */
    public static void queryAuthHistoryByName(BaseActivity baseActivity, int page, int count, String sfzhm, String xm, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // common/ counterpart of queryAuthHistory. It sends the name as "xm" in addition to sfzhm
        // and paging.
        String url = BaseApplication.mhssUrl + "common/auth/queryAuthHis";
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("count", count + "");
        params.put("sfzhm", sfzhm);
        params.put("xm", xm);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

    /**
     * 保存代缴人信息.
     *
     * @param context      当前的activity
     * @param djrsfzhm    代缴人身份证号
     * @param djrxm        代缴人姓名
     * @param sbkh     设备卡号或电子卡号
     * @param isShowDialog 显示加载动画
     * @param ls      回调监听
     */
    public static void saveDjrxx(final BaseActivity context, String djrsfzhm, String djrxm, String sbkh, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/saveDjrxx";
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("djrxm", djrxm);
        // Keys are put in a different order than the parameters, but a HashMap keeps no order, so
        // the order does not matter.
        paramsMap.put("djrsfzhm", djrsfzhm);
        paramsMap.put("sbkh", sbkh);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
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

    /**
     * 保存流程变量
     */
    public static void saveProcessVar(BaseActivity context, String piid, String dj, String jbid, boolean showDialog,
                                      ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/harm/saveProcessVarBypiid";
        HashMap<String, String> param = new HashMap<>();
        // Three renamed keys: piid is sent as "hrid", dj as "ywid" and jbid as "ywlb". Keep this
        // mapping when editing callers, because the argument names do not match what the server
        // receives.
        param.put("hrid", piid);
        param.put("ywid", dj);
        param.put("ywlb", jbid);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 检查持卡人状态
     */
    public static void checkCardState(BaseActivity context, HashMap<String, String> param,
                                      ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/checkCardState";
        HttpClient client = HttpClient.ofActivity(context);
        // The loading indicator is always off for this check, and callers cannot turn it on.
        // queryAuditRatio does the same.
        client.setShowLoading(false);
        client.request(url, param, l);
    }

    /**
     *
     *         修改手机号码
     */
    public static void modifyPhone(BaseActivity activity, String piid, String sjhm, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "common/commonReg/modifyPhone";
        HashMap<String, String> params = new HashMap<>();
        params.put("piid", piid);
        params.put("sjhm", sjhm);
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * Looks up person info by piid, using the loading flag as given.
     */
    public static void queryPerInfoByPiid(BaseActivity context, String piid, boolean showDialog,
                                          ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryPerInfoByPiid";
        HashMap<String, String> param = new HashMap<>();
        param.put("piid", piid);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 通过piid查询手机号码.
     */
    public static void queryPhoneByPiid(final BaseActivity context, boolean isShowDialog, String piid, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/commonReg/queryPhoneByPiid";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("piid", piid);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 保存手机号
     * @param baseActivity context
     * @param showLoading 是否显示loading
     * @param parameters 请求参数
     * @param listener 回调监听(收到应答时触发)
     */
    public static void savePhone(BaseActivity baseActivity,
                                 HashMap<String, String> parameters,
                                 boolean showLoading,
                                 ResponseDealer.DealResponseListener listener) {
        // The caller's map is sent as it is, and this method adds no keys. The caller must
        // therefore supply every field the endpoint needs.
        String url = BaseApplication.mhssUrl+"common/commonReg/savePhone";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        client.request(url, parameters, listener);
    }

    /**
     * 注册时保存电子卡
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param kh          卡号
     * @param piid        PIID
     * @param listener    处理结果
     */
    public static void saveRegECard(BaseActivity activity, boolean showLoading, String kh,
                                    String piid, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/commonReg/saveRegECard";
        HashMap<String, String> params = new HashMap<>();
        // kh and piid go in through plain puts, so nulls stay null.
        params.put("kh", kh);
        params.put("piid", piid);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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
     * 银联要素认证.
     *
     * @param context      当前的activity
     * @param xm           姓名
     * @param sfzhm        身份证号码
     * @param yhzh         银行帐号
     * @param sjhm         手机号码
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void unionPayElementsIdentify(BaseActivity context, String xm, String sfzhm, String yhzh, String sjhm, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/unionPayElementsIdentify";
        HashMap<String, String> map = new HashMap<>();
        // This endpoint takes the keys name, idNo, bankNo and phoneNo. The other helpers use short
        // keys such as xm, sfzhm, yhzh and sjhm for the same kind of values, so the two sets
        // cannot be swapped.
        map.put("name", xm);
        map.put("idNo", sfzhm);
        map.put("bankNo", yhzh);
        map.put("phoneNo", sjhm);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    public static void getRzfs(BaseActivity context, String cityid, boolean showDialog,
                               ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/commonReg/getRzfs";
        HashMap<String, String> param = new HashMap<>();
        // The cityid argument is sent under the key "rzfs", not "cityid".
        param.put("rzfs", cityid);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 注销用户名.
     *
     * @param context    当前的activity
     * @param paras      请求参数
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void deleteUser(final Context context, HashMap<String, String> paras, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/deleteUser";
        // This method takes a plain Context and uses forContext, so it needs no BaseActivity.
        HttpClient client = HttpClient.forContext(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paras, ls);
    }

    /**
     * Forwards the caller's map unchanged.
     */
    public static void queryAccountAssetsNumByUserId(BaseActivity context, HashMap<String, String> param,
                                                     boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/blockChain/queryAccountAssetsNumByUserId";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 获取当前省内备案号.
     *
     * @param currentActivity 当前的activity
     * @param piid            人标识
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void getCodeForBaclYdaz(final BaseActivity currentActivity, String piid, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/ydaz/getCodeForBacl";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("piid", piid);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 提交门诊登记（含身份证正反面）
     */
    public static void addPtmztcReg(
            BaseActivity context,
            boolean showDialog, String xhzm, String xhfm, String jbjgid, String yybm,
            ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/ywbl/addPtmztcReg";
        HashMap<String, String> param = new HashMap<>();
        // The keys differ from the argument names: xhzm goes out as "sfzzm" and xhfm as "sfzfm".
        // Only the key strings reach the server, so renaming the arguments changes nothing that is
        // sent.
        param.put("sfzzm", xhzm);
        param.put("sfzfm", xhfm);
        param.put("jbjgid", jbjgid);
        param.put("yybm", yybm);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 校验业务流程
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param babh        接口编号
     * @param listener    处理结果
     */
    public static void checkBusinessFlow(BaseActivity activity, boolean showLoading, String babh, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/ywbl/checkYwlc";
        HashMap<String, String> params = new HashMap<>();
        // babh is the caller's interface number and is sent unchanged, so a null babh reaches
        // HttpClient as null.
        params.put("babh", babh);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 检验短信验证码.
     *
     * @param currentActivity 当前的activity
     * @param paramsMap       请求参数
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void checkSmsCode(final BaseActivity currentActivity, HashMap<String, String> paramsMap, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // The caller's map is posted unchanged. The keys for the code and its id come from the
        // caller, not from this method.
        String url = BaseApplication.mhssUrl+"common/sms/checkYZM";
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 一次性城乡居民养老保险补缴申请.
     *
     * @param currentActivity 当前的activity
     * @param isShowDialog 显示Dialog
     * @param paramsMap    请求参数
     * @param ls      回调监听
     */
    public static void doBhBxdybf(final BaseActivity currentActivity, boolean isShowDialog,
                                  HashMap<String, String> paramsMap, ResponseDealer.DealResponseListener ls) {
        // The caller's map is posted as it is. Its keys must already use the server's field names,
        // because nothing is added or checked here.
        String url = BaseApplication.mhssUrl+"secure/businessHandle/DoBhBxdybf";
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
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
     * 根据代码编号获取代码名称.
     *
     * @param currentActivity 当前的activity
     * @param dmbh            代码编号
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void getCodeListByDmbh(final BaseActivity currentActivity, String dmbh, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/getCodeListByDmbh";
        HashMap<String, String> map = new HashMap<>();
        // dmbh selects which code list comes back. It is the only field in the request.
        map.put("dmbh", dmbh);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, map, ls);
    }

    /**
     * 调用Api getInformationList)资讯
     */
    public static void getInformationList(BaseActivity activity, String xxbh ,boolean showLoading,ResponseDealer.DealResponseListener listener){
        String apiName = "secure/ywbl/getInformationList";
        String url = BaseApplication.mhssUrl + apiName;
        Map<String, String> params = new HashMap<>();
        // xxbh is the only field sent.
        params.put("xxbh",xxbh);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url,params, listener);
    }

    /**
     * 获取BhFmfs信息
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void getPaymentModeInfo(BaseActivity activity,
                                          boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getBhFmfsInfo";
        HashMap<String, String> params = new HashMap<>();
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 查询备案信息
     */
    public static void queryBaxx(BaseActivity context, boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/ydjyba/queryBaxx";
        HashMap<String, String> param = new HashMap<>();
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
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
     * 查询业务办理列表
     */
    public static void queryBusinessHandleList(BaseActivity baseActivity, boolean isShow, String orgId, int page, int count, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/ywbl/queryYwblList";
        Map<String, String> params = new HashMap<>();
        // orgId is sent under the key "fnid".
        params.put("fnid", orgId);
        params.put("page", page + "");
        params.put("count", count + "");
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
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
     * Sends the caller's map unchanged to queryGanSuList under secure/.
     */
    public static void queryGansuList(BaseActivity baseActivity, HashMap<String, String> params, boolean showlodding, ResponseDealer.DealResponseListener resultListener) {

        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryGanSuList";

        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(showlodding);
        client.request(url, params, resultListener);
    }

    /**
     * 查询住院信息
     */
    public static void queryMedicalInpatientInfo(BaseActivity baseActivity, boolean isShow, HashMap<String, String> paramsMap, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryYlZyInfo";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, paramsMap, dealResponseListener);
    }

    /**
     * 根据身份证号码查询照片.
     *
     * @param context      当前的Activity
     * @param isShowDialog 显示Dialog
     * @param paramsMap       请求参数
     * @param ls      回调监听
     */
    public static void queryPhotoBySfzhm(final BaseActivity context, boolean isShowDialog, HashMap<String, String> paramsMap,
                                         ResponseDealer.DealResponseListener ls) {
        // The identity number must already be in the caller's map. This method adds nothing to it.
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryPhotoBySfzhm";
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 按关键字分页查询定点医院
     */
    public static void queryPtmztcOrders(
            BaseActivity context,
            boolean showDialog,
            int pageno1,
            int perno,
            String keyWords,
            ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/ywbl/queryPtmztcDdyy";

        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        // keyWords goes in unchanged, so a null stays null here, unlike the month fields of the
        // paged queries.
        param.put("keyword", keyWords);

        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);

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
     * 照片上传
     *
     * @param activity 请求activity
     * @param base64   base64字符串
     * @param listener 处理结果
     */
    public static void uploadPhotoByFtp(BaseActivity activity,
                                        String base64, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/uploadPhotoByFtp";
        HashMap<String, String> params = new HashMap<>();
        params.put("base64", base64);
        HttpClient client = HttpClient.forActivity(activity);
        // The loading indicator is always on for this upload.
        client.setShowLoading(true);
        client.request(url, params, listener);
    }

    /**
     * 拾得之款.
     *
     * @param context 当前的activity
     * @param paramsMap       请求参数
     * @param isShowDialog    显示Dialog
     * @param ls         回调监听
     */
    public static void queryPerJszkSldInfo(final BaseActivity context, HashMap<String, String> paramsMap,
                                           boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // The caller's map is posted unchanged.
        String url = BaseApplication.mhssUrl+"secure/businessQuery/queryPerJszkSldInfo";
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 保存资讯已读记录
     */
    public static void saveNewsRead(
            BaseActivity context,
            boolean showDialog,
            HashMap<String, String> param,
            ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveReadNews";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);

    }

    /**
     * 【重设密码】重设卡交易密码
     * @param baseActivity context
     * @param parameters 相关参数
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void resetCardTransPassword(BaseActivity baseActivity,
                                              Map<String, String> parameters,
                                              boolean showLoading,
                                              ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/resetCardTransPassword";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // The caller's map is sent as it is, so every required field must already be in it.
        client.request(url, parameters, listener);
    }

    /**
     * Sends cityid together with piid, which goes out under a different key.
     */
    public static void doEmpnoLogout(BaseActivity context, String cityid, String piid,
                                     boolean showDialog, ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/businessQuery/doEmpnoLogout";
        HashMap<String, String> param = new HashMap<>();
        param.put("cityid", cityid);
        // piid is sent under the key "sqid".
        param.put("sqid", piid);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 授权成功后回调接口
     */
    public static void authSuccess(BaseActivity context, boolean showDialog,
                                   HashMap<String, String> param, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/auth/authSuccess";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    public static void getEmploymentCertPrint(BaseActivity mActivity, HashMap<String,String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/getTxgzzmPrint";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, parames, dealResponseListener);
    }

    /**
     * 获取参保证明打印信息
     *
     * @param baseActivity         视图
     * @param params               参数
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void printMedicalInsuranceCertificate(BaseActivity baseActivity, HashMap<String, String> params, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // This fetches print data from getYlcbzmPrint, unlike downloadInsuranceCertificate. Both
        // send the caller's map unchanged.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getYlcbzmPrint";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

    /**
     * 获取缴费打印数据
     */
    public static void queryPaymentPrint(BaseActivity context, HashMap<String, String> param,
                                         boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryPaymentPrint";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 个人卡申请
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void applyPersonalCard(BaseActivity activity, HashMap<String, String> params,
                                         boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/cPerCardApply";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 获取社保卡领卡点信息
     *
     * @param context     请求context对象
     * @param idcard      身份证号
     * @param cardNo      zkyh
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void getCardBankInfo(Context context, String idcard, String cardNo,
                                       boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getSbkLkdInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("sfzhm", idcard);
        // The parameter named cardNo is sent under the key zkyh, so the method signature and the
        // form key use different names.
        params.put("zkyh", cardNo);
        // forContext, so this helper can be called without a BaseActivity.
        HttpClient client = HttpClient.forContext(context);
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
     * 查询Jzbz详情
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryJzbzDetail(BaseActivity activity,
                                       HashMap<String, String> params, boolean showLoading,
                                       ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/queryJzbzXq";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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

    /**
     * 获取文章资料信息
     *
     * @param activity    请求activity
     * @param showLoading 是否显示加载中菊花
     * @param params      请求参数
     * @param listener    处理结果
     */
    public static void queryArticleInfo(BaseActivity activity,
                                        boolean showLoading, HashMap<String, String> params,
                                        ResponseDealer.DealResponseListener listener) {
        // The path reads "queryArtic", not "queryArticle". It is sent exactly as written, so
        // renaming the method leaves it untouched.
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryArticInfo";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 上传人脸识别照片
     */
    public static void uploadFaceData(BaseActivity activity, boolean showLoading, HashMap<String, String> params, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/face/uploadFaceData";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
    }

    /**
     * 查询社保卡状态（申领前检查）
     */
    public static void queryCardStatus(BaseActivity context, String sfzhm, String yhbh, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryCardStatus";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("yhbh", yhbh);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询社保卡信息（按身份证号和城市）
     */
    public static void queryCardInfo(BaseActivity context, String sfzhm, String cityid, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryCardInfo";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("cityid", cityid);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, map, listener);
    }

    /**
     * 查询社保卡信息（按身份证号和姓名）
     */
    public static void queryCardInfo(BaseActivity context, String sfzhm, String xm, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryCardInfo";
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        map.put("xm", xm);
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(true);
        client.post(request, map, listener);
    }

    /**
     * 查询急诊备案记录
     */
    public static void queryEmergencyRecords(BaseActivity context, HashMap<String, String> params, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessQuery/queryJzbzList";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, params, listener);
    }

    /**
     *      获取消息列表
     */
    public static void getInformationList(BaseActivity activity, boolean showLoading,
                                          ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "common/businessQuery/getInformationList";
        // An empty map is sent, so this endpoint gets no parameters from the client.
        Map<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 查询参保单位缴费项目.
     *
     * @param context 当前的activity
     * @param isShowDialog 显示Dialog
     * @param piid            请求参数
     * @param ls      回调监听
     */
    public static void getJfxmTgryjf(final BaseActivity context, boolean isShowDialog, String piid, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/getJfxmTgryjf";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("piid", piid);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 按piid请求指定地址
     */
    public static void queryByPiidWithUrl(BaseActivity activity, String piid, String url, boolean isShow, ResponseDealer.DealResponseListener listener) {
        // url is used exactly as given, without mhssUrl in front, so the caller must pass a
        // complete address.
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient client = HttpClient.with(activity);
        client.setShowLoading(isShow);
        client.request(url, params, listener);
    }

    /**
     * 查询缴费信息
     */
    public static void queryForwardPaymentInfo(BaseActivity baseActivity, String piid, boolean isshow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/fwdXzJfxxUTC";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isshow);
        client.request(url, params, dealResponseListener);
    }

    /**
     * 境外缴费，参数为piid.
     *
     * @param currentActivity 当前的activity
     * @param isShowDialog    显示加载动画
     * @param piid            人标识
     * @param ls         回调监听
     */
    public static void queryPerJfjs(final BaseActivity currentActivity, boolean isShowDialog, String piid, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/queryPerJfjs";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("piid", piid);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 查询缴费明细
     */
    public static void queryPersonalPaymentDetail(BaseActivity baseActivity, String piid, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // rgjfXzjfdc differs from the rmjfXzjfdc path of queryResidentPaymentDetail by one letter.
        // They are separate endpoints, so keep the two methods apart.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/rgjfXzjfdc";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

    /**
     * 查询缴费明细
     *
     * @param baseActivity         视图
     * @param piid                 piid
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void queryResidentPaymentDetail(BaseActivity baseActivity, String piid, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/rmjfXzjfdc";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

    /**
     * 新农合在线缴费.
     *
     * @param currentActivity 当前的activity
     * @param isShowDialog    显示加载动画
     * @param paramsMap       请求参数
     * @param ls         回调监听
     */
    public static void rgjfSaveJfdc(final BaseActivity currentActivity, HashMap<String, String> paramsMap, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // The caller's map is posted unchanged.
        String url = BaseApplication.mhssUrl+"secure/businessHandle/rgjfSaveJfdc";
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 保存缴费基数
     *
     * @param activity    请求activity
     * @param piid        PIID
     * @param startMonth  起始年月
     * @param endMonth    截止年月
     * @param jfjs        缴费基数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void saveJfjsPayment(BaseActivity activity, String piid, String startMonth,
                                       String endMonth, String jfjs, boolean showLoading,
                                       ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveJfjsTgryjf";
        HashMap<String, String> params = new HashMap<>();
        params.put("piid", piid);
        // The months go in through a plain put, so a null stays null here, unlike the + "" form
        // used by the 303 queries.
        params.put("qsny", startMonth);
        params.put("zzny", endMonth);
        // jfjs is passed through as text with no number formatting here, so the caller decides its
        // exact form, for example "3500" or "3500.00".
        params.put("jfjs", jfjs);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     *      保存缴费基数
     * @param piid
     * @param jfjs
     */
    public static void saveJfjsTgryjf(BaseActivity activity, String piid, String jfjs,
                                      boolean showLoading, ResponseDealer.DealResponseListener listener) {
        // The path is appended to mhssUrl with no separator, so mhssUrl has to end with a slash.
        // Every method in this class builds its URL the same way.
        String apiUrl = BaseApplication.mhssUrl + "secure/businessHandle/saveJfjsTgryjf";
        HashMap<String, String> params = new HashMap<>();
        // piid and jfjs are put into the map as given, with no null or empty check.
        params.put("piid", piid);
        params.put("jfjs", jfjs);
        HttpClient httpClient = HttpClient.getInstance(activity);
        // The loading flag is set on the client before request is called, so the flag applies to
        // this request. Every method here repeats the same three steps in this order.
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 应用保存缴费信息
     *
     * @param context 当前activity
     * @param isShowDialog 显示加载动画
     * @param str_piid 人标识码
     * @param str_qsny 开始年月
     * @param str_zzny 终止年月
     * @param jfxzs 缴费月数
     * @param ls 回调监听
     */
    public static void saveJfxx(BaseActivity context,String str_piid,String str_qsny,String str_zzny,String jfxzs, boolean isShowDialog,
                                ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/saveJfxx";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("piid", str_piid);
        paramsMap.put("qsny", str_qsny);
        paramsMap.put("zzny", str_zzny);
        // jfjs is always sent and is always empty, and callers have no way to set it. jfxzs is
        // passed through as the caller's String, with no conversion.
        paramsMap.put("jfjs", "");
        paramsMap.put("jfxzs",jfxzs);
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 保存缴费单
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void saveRmjfJfdc(BaseActivity activity, HashMap<String, String> params,
                                    boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/rmjfSaveJfdc3717";
        HttpClient client = HttpClient.forActivity(activity);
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
     * 按起止年月缴费结算
     */
    public static void settlePaymentByPeriod(BaseActivity baseActivity, String piid, String startTime, String endTime, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/jfjsTgryjfForZZ";
        // qsny and zzny are passed through as given. Nothing here checks their format or that the
        // start comes before the end.
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        params.put("qsny", startTime);
        params.put("zzny", endTime);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

    /**
     * 缴费结算
     *
     * @param baseActivity         视图
     * @param piid                 piid
     * @param isShow               是否展示加载动画
     * @param dealResponseListener listener
     */
    public static void settlePaymentForPerson(BaseActivity baseActivity, String piid, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        // Settles by piid alone. settlePaymentByPeriod targets the ForZZ variant of this path and
        // also sends the start and end months.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/jfjsTgryjf";
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
    }

    /**
     * 境外缴费.
     *
     * @param currentActivity 当前的activity
     * @param piid            人标识
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void submitJfjsTgryjf(final BaseActivity currentActivity, String piid, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/jfjsTgryjf";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Only piid is sent. The same single-field map is used by queryPerJfjs and getJfxmTgryjf,
        // which post to different paths.
        paramsMap.put("piid", piid);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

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

    /**
     * 根据手机号和密码登录
     */
    public static void doEmpnoLogonByPhone(Context context, String cityid, String sjhm, String pwd,
                                           boolean showDialog, ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/businessQuery/doEmpnoLogonByPhone";
        HashMap<String, String> param = new HashMap<>();
        param.put("cityid", cityid);
        param.put("sjhm", sjhm);
        // pwd goes out under the key "password". ofContext lets this login be called with any
        // Context.
        param.put("password", pwd);
        HttpClient client = HttpClient.ofContext(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 保存急诊备案
     */
    public static void saveEmergencyRecord(BaseActivity context, HashMap<String, String> params, boolean showLoding, ResponseDealer.DealResponseListener listener) {
        String request = BaseApplication.mhssUrl + "secure/businessHandle/saveJzbzBaxx";
        HttpClient client = HttpClient.getInstance(context);
        client.setShowLoading(showLoding);
        client.post(request, params, listener);
    }

    /**
     * 查询回答
     *
     * @param activity 请求activity
     * @param wtid     问题编号
     * @param page     页码
     * @param count    页大小
     * @param listener 处理结果
     */
    public static void queryAnswer(BaseActivity activity, String wtid, int page, int count,
                                   ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryAnswer";
        HashMap<String, String> params = new HashMap<>();
        // sfzhm comes from the UserManager singleton at call time and not from a parameter.
        String idCard = UserManager.getInstance().getIdcard();
        params.put("page", page + "");
        params.put("count", count + "");
        // wtid goes through + "", so a null question id is sent as the text "null" rather than
        // null.
        params.put("wtid", wtid + "");
        params.put("sfzhm", idCard);
        HttpClient client = HttpClient.forActivity(activity);
        // The loading indicator is always off for this paged query, whatever the screen does.
        client.setShowLoading(false);
        client.request(url, params, listener);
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
     * 上传高校毕业生信息
     *
     * @param activity 请求activity
     * @param params   请求参数
     * @param listener 处理结果
     */
    public static void uploadCollegeGraduates(BaseActivity activity, HashMap<String, String> params,
                                              ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/uploadCollegeGraduates";
        HttpClient client = HttpClient.forActivity(activity);
        // The loading indicator is always off here, and callers have no showLoading switch.
        client.setShowLoading(false);
        client.request(url, params, listener);
    }

    /**
     *      保存高校毕业生信息
     */
    public static void saveCollegeGraduatesInfo(BaseActivity activity, HashMap<String, String> params,
                                           boolean showLoading, ResponseDealer.DealResponseListener listener) {
        // The caller's map is sent unchanged, so the caller decides which keys the endpoint gets.
        String apiUrl = BaseApplication.mhssUrl + "secure/businessQuery/saveCollegeGraduatesInfo";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     *  保存（删除）退役人员缴费工资信息
     * @param activity
     * @param businessNo
     * @param rywyxyjgzje
     * @param beginTime
     * @param endTime
     * @param listener
     */
    public static void saveJfjsTgryjf(BaseActivity activity, String businessNo, String rywyxyjgzje, String beginTime,String endTime,boolean showLoading, ResponseDealer.DealResponseListener listener){
        String apiName = "secure/businessHandle/saveJfjsTgryjf";
        String url = BaseApplication.mhssUrl + apiName;
        String blsj = beginTime + "," + endTime + "," + rywyxyjgzje;
        HashMap<String,String> params = new HashMap<>();
        // The keys differ from the parameter names: businessNo goes out as piid, the wage amount
        // as jfjs, and the begin and end months as qsny and zzny.
        params.put("piid", businessNo);
        params.put("jfjs", rywyxyjgzje);
        params.put("qsny",beginTime);
        params.put("zzny", endTime);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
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

    public static void saveTsInfo(BaseActivity activity, HashMap<String, String> params, boolean showLoading,
                                  ResponseDealer.DealResponseListener listener) {
        String apiName = "common/businessQuery/saveTsInfo";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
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
     * 获取医疗保险跨省异地就医备案码.
     *
     * @param currentActivity 当前的activity
     * @param piid            人标识
     * @param isShowDialog    显示加载动画
     * @param ls         回调监听
     */
    public static void getCodeForBaclYdjyba(final BaseActivity currentActivity, String piid, boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // This sits under ydjyba, a separate prefix from the ydaz paths used by getCodeForBaclYdaz
        // and getCodeForBaclqx.
        String url = BaseApplication.mhssUrl+"secure/ydjyba/getCodeForBacl";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("piid", piid);
        HttpClient client = HttpClient.forActivity(currentActivity);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    public static void getAlipayFaceCompareRequest(BaseActivity mActivity, String piid, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/commonReg/getZhiFuBaoFaceCompareRequest";
        HashMap<String, String> map=new HashMap<>();
        map.put("piid", piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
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

    public static void saveWstsMessage(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/saveWstsMessage";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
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

    public static void getArticleList(BaseActivity mActivity, boolean setShowDialog, String channelId, ResponseDealer.DealResponseListener dealResponseListener) {
        getArticleList(mActivity, setShowDialog, channelId, 1, dealResponseListener);
    }

    public static void getArticleList(BaseActivity mActivity, boolean setShowDialog, String channelId, int page, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+ "common/articale/getArticleList";
        HashMap<String, String> map = new HashMap<>();
        // Asks for the given page of 8 articles; the overload without a page asks for the first.
        map.put("page",String.valueOf(page));
        map.put("count","8");
        map.put("classid", channelId);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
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
     * This sends no parameters to the "secure/ydjyba/checkYbaxx" path.
     */
    public static void queryYbaxx(BaseActivity activity, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String apiUrl = BaseApplication.mhssUrl + "secure/ydjyba/checkYbaxx";
        HashMap<String, String> params = new HashMap<>();
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * 保存身份证照片信息
     */
    public static void saveIdPhoto(
            BaseActivity context,
            HashMap<String, String> param,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/businessHandle/saveSfzZpxx";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);

    }

    /**
     * 信息修改请求
     * @param personId 人员id
     * @param contactPhoneNumber 联系人电话
     * @param postAddress 通讯地址
     */
    public static void savePersonModify(BaseActivity activity, String personId, String contactPhoneNumber, String postAddress, boolean showLoading,ResponseDealer.DealResponseListener listener){
        String apiName = "secure/businessHandle/savePersonModify";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String,String> params = new HashMap<>();
        // The keys map as follows: lxrdh for the contact phone, txdz for the postal address and
        // ryid for the person id. savePersonModifyWithParams posts to the same endpoint with a map
        // the caller builds.
        params.put("lxrdh", contactPhoneNumber);
        params.put("txdz", postAddress);
        params.put("ryid", personId);
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(showLoading);
        client.post(url, params, listener);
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
     * 待遇领取资格.
     *
     * @param context 当前的activity
     * @param paramsMap  请求参数
     * @param isShowDialog 显示Dialog
     * @param ls      回调监听
     */
    public static void queryPensionCalculationByMap(final BaseActivity context, HashMap<String, String> paramsMap,
                                                    boolean isShowDialog, ResponseDealer.DealResponseListener ls) {
        // This uses the same endpoint as queryPensionCalculation. To send the same request, the
        // caller's map must already hold the keys dylqlb, ltxtj, ltxrq, dyxsksny, cjgzrq, dacsrq
        // and dsAged.
        String url = BaseApplication.mhssUrl+"secure/businessQuery/pensionCalculation";
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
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
     * 添加基本人员信息.
     */
    public static void addBasePerInfo(final BaseActivity currentActivity,
                                      HashMap<String, String> params, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/addBasePerInfo";
        HttpClient client = HttpClient.forActivity(currentActivity);
        // The loading dialog is always shown, because this method has no isShowDialog parameter.
        client.setShowDialog(true);
        client.post(url, params, ls);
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
     * 查询温馨提示
     */
    public static void queryWxtsByMbbh(BaseActivity context, boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryWxtsByMbbh";
        HashMap<String, String> param = new HashMap<>();
        // The template key is fixed, so this method cannot query any other template.
        param.put("mbbh", "zkjd_wxts");
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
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
     * 个人检测结论.
     *
     * @param currentActivity 当前的Activity
     * @param paramsMap       请求参数
     * @param ls         回调监听
     */
    public static void auditGrjcjld(final BaseActivity currentActivity, HashMap<String, String> paramsMap, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/audit/grjcjld";
        HttpClient client = HttpClient.forActivity(currentActivity);
        // The loading dialog is always shown, because this method has no isShowDialog parameter.
        client.setShowDialog(true);
        client.post(url, paramsMap, ls);
    }

    /**
     * 查询时方领取人员公司是否同意回复.
     *
     * @param context 当前的activity
     * @param isShowDialog 显示Dialog
     * @param paramsMap    请求参数
     * @param ls      回调监听
     */
    public static void checkSfReply(final BaseActivity context, boolean isShowDialog, HashMap<String, String> paramsMap, ResponseDealer.DealResponseListener ls) {
        // The caller's map is posted unchanged.
        String url = BaseApplication.mhssUrl+"secure/businessHandle/checkSfReply";
        HttpClient client = HttpClient.forActivity(context);
        client.setShowDialog(isShowDialog);
        client.post(url, paramsMap, ls);
    }

    /**
     * 获取检测列表
     */
    public static void queryJclb(final BaseActivity currentActivity, String jcdlx, ResponseDealer.DealResponseListener ls) {
        String url = BaseApplication.mhssUrl+"secure/audit/jclb";
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("jcdlx", jcdlx);
        HttpClient client = HttpClient.forActivity(currentActivity);
        // The loading dialog is never shown for this request, and callers cannot turn it on.
        client.setShowDialog(false);
        client.post(url, paramsMap, ls);
    }

    public static void deleteAccount(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/deleteAccount";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }

    public static void queryArticlesByChannel(BaseActivity mActivity, boolean setShowDialog, Map<String, String> parames, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryArticlesByChannelid";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }

    /**
     * The loading dialog is always off for this request; there is no flag to turn it on.
     */
    public static void querySuggestion(BaseActivity mActivity, Map<String, String> parames, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/querySuggestion";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(false);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }

    public static void querySuggestionCount(BaseActivity mActivity, HashMap<String, String> parames,boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/querySuggestionNumber";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }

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
     * 查询回复建议
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryReplySuggestion(BaseActivity activity, Map<String, String> params,
                                            boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryReplySuggestion";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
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
     * 查询稽核比例
     */
    public static void queryAuditRatio(BaseActivity context, int pageno1, int perno, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/audit/queryjcbl";
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(false);
        client.request(url, param, l);
    }

    /**
     * Passes the caller's map to queryPushInfo unchanged.
     */
    public static void queryPushInfo(BaseActivity context, boolean showDialog,
                                     HashMap<String, String> param, ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryPushInfo";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);

    }

    /**
     * 提交稽核数据
     */
    public static void submitYdjcbAudit(
            BaseActivity context,
            HashMap<String, String> param,
            ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.mhssUrl + "secure/audit/ydjcb";
        HttpClient client = HttpClient.ofActivity(context);
        // The loading indicator is always shown here, because there is no showDialog argument.
        // submitYljgAudit does the same.
        client.setShowLoading(true);
        client.request(url, param, l);
    }

    /**
     * 提交医疗机构稽核记录
     *
     * @param param   参数列表
     * @param l       回调
     */
    public static void submitYljgAudit(BaseActivity context, HashMap<String, String> param,
                                       ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/audit/yljgjcjld";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(true);
        client.request(url, param, l);
    }

    /**
     * Forwards the caller's map to updateAccount unchanged.
     */
    public static void updateAccount(BaseActivity context, HashMap<String, String> param,
                                     boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/updateAccount";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 长护险：查询原单据（待审核处理）功能描述：转到长护险失能评估页面，初始化从后台查询该条原数据。
     *
     */
    public static void queryydjcgzs (BaseActivity activity,int page,int count, ResponseDealer.DealResponseListener listener){
        String apiName = "secure/audit/queryydjcgzs";
        String url = BaseApplication.mhssUrl + apiName;
        HashMap<String, String> params = new HashMap<>();
        // Same paging encoding as queryYwlcList, with page and count turned into decimal strings.
        params.put("page", page + "");
        params.put("count", count + "");
        HttpClient client = HttpClient.getInstance(activity);
        // The loading indicator is never shown for this request, whatever the caller wants; there
        // is no flag parameter.
        client.setShowLoading(false);
        client.post(url, params, listener);
    }

    public static void saveydjcgzs(BaseActivity activity, HashMap<String, String> paras,ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/audit/saveydjcgzs";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        // The loading indicator is always shown; the caller cannot turn it off.
        client.setShowLoading(true);
        client.post(url,paras, listener);
    }

    /**
     * 长护险：保存（带评估建议）.用于包括轻失能和重人中，不同等级评估意见的保存。
     * 调用Api：savemzjcgzs()
     */
    public static void savemzjcgzs(BaseActivity activity, HashMap<String, String> paras,ResponseDealer.DealResponseListener listener) {
        String apiName = "secure/audit/savemzjcgzs";
        String url = BaseApplication.mhssUrl + apiName;
        HttpClient client = HttpClient.getInstance(activity);
        // The loading indicator is always shown, as in saveydjcgzs.
        client.setShowLoading(true);
        client.post(url,paras, listener);
    }

    /**
     * 保存用户意见
     *
     * @param baseActivity         上下文
     * @param params               参数
     * @param isShow               展示加载框
     * @param dealResponseListener 回调
     */
    public static void saveSuggestion(BaseActivity baseActivity, Map<String, String> params, boolean isShow, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/saveSuggestion";
        HttpClient client = HttpClient.with(baseActivity);
        client.setShowLoading(isShow);
        client.request(url, params, dealResponseListener);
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
     * The caller's map is sent unchanged, and nothing is added or checked here.
     */
    public static void queryDdjgxx(BaseActivity activity, HashMap<String ,String> params, boolean showLoading, ResponseDealer.DealResponseListener listener ) {
        String apiUrl = BaseApplication.mhssUrl + "common/map/queryDdjgxx";
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowLoading(showLoading);
        httpClient.request(apiUrl, params, listener);
    }

    /**
     * Forwards the caller's map to zqjmyb unchanged.
     */
    public static void queryZqjmyb(BaseActivity context, HashMap<String, String> param,
                                   boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/zqjmyb";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

    /**
     * 查询回复
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryReply(BaseActivity activity, Map<String, String> params, boolean showLoading,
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

    public static void submitZqzgyb(BaseActivity mActivity, HashMap<String, String> params, boolean setShowDialog, ResponseDealer.DealResponseListener drl) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/zqzgyb";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, drl);
    }
}
