package cn.com.solvovex.mhsc.common;
import android.content.Context;
import android.content.SharedPreferences;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.models_zibo.traderecord.bean.GetCardTransRequest;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

// Static helpers that build a request URL and parameters and send them through the HTTP client.
public class BusinessRequests {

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


}
