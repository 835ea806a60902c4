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
     * 查询回复
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryReply(BaseActivity activity, HashMap<String, String> params, boolean showLoading,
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
     * 查询回复建议
     *
     * @param activity    请求activity
     * @param params      请求参数
     * @param showLoading 是否显示加载中菊花
     * @param listener    处理结果
     */
    public static void queryReplySuggestion(BaseActivity activity, HashMap<String, String> params,
                                            boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryReplySuggestion";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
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
}
