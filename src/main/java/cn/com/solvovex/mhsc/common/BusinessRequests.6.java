package cn.com.solvovex.mhsc.common;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

// This excerpt holds a group of static request helpers. Each one builds a service
// URL from BaseApplication.mhssUrl, fills a parameter map and sends it through HttpClient.
public class BusinessRequests {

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







}
