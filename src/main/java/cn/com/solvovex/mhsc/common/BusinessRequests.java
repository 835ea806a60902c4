package cn.com.solvovex.mhsc.common;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleInfoRequest;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_yantai.writeoffcard.bean.WriteOffCardRequest;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.QueryCardScriptItemRequest;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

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
}
