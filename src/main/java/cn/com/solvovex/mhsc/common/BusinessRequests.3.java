package cn.com.solvovex.mhsc.common;

import android.app.Activity;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用业务网络请求
 */

public class BusinessRequests {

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
     * 【重设密码】重设卡交易密码
     * @param baseActivity context
     * @param parameters 相关参数
     * @param showLoading 是否显示加载对话框
     * @param listener 回调监听(收到应答时触发)
     */
    public static void resetCardTransPassword(BaseActivity baseActivity,
                                              HashMap<String, String> parameters,
                                              boolean showLoading,
                                              ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl+"secure/businessQuery/resetCardTransPassword";
        HttpClient client = HttpClient.forActivity(baseActivity);
        client.setShowLoading(showLoading);
        // The caller's map is sent as it is, so every required field must already be in it.
        client.request(url, parameters, listener);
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
}
