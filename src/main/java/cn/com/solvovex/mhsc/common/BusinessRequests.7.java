package cn.com.solvovex.mhsc.common;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers, one per server endpoint. Each call reads BaseApplication.serverUrl afresh,
 * builds its own parameter map and creates a new HttpClient, so calls share no client state. Every
 * method returns void, so results reach the caller only through the listener.
 */
public class BusinessRequests {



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
        String url = BaseApplication.serverUrl + "common/businessQuery/savePerInfoByFsp";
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
        // serverUrl prefix, and prepare(url, null) is called on the client first. Keep prepare
        // ahead of setShowLoading and request.
        client.prepare(url, null);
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

        String url = BaseApplication.serverUrl + "secure/audit/ydjcb";
        HttpClient client = HttpClient.ofActivity(context);
        // The loading indicator is always shown here, because there is no showDialog argument.
        // submitYljgAudit does the same.
        client.setShowLoading(true);
        client.request(url, param, l);
    }



    /**
     * 保存身份证照片信息
     */
    public static void saveIdPhoto(
            BaseActivity context,
            HashMap<String, String> param,
            boolean showDialog,
            ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.serverUrl + "secure/businessHandle/saveSfzZpxx";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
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
        String url = BaseApplication.serverUrl + "secure/audit/yljgjcjld";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(true);
        client.request(url, param, l);
    }

    /**
     * 查询代发机构
     */
    public static void queryDfjgList(BaseActivity context, String cityid, String dfjgid,
                                     boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.serverUrl + "common/businessQuery/getDfjglb";
        HashMap<String, String> param = new HashMap<>();
        param.put("cityid", cityid);
        // dfjgid is sent under the key "sfzhm", not under a key of its own name.
        param.put("sfzhm", dfjgid);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }



    /**
     * Passes the caller's map to queryPushInfo unchanged.
     */
    public static void queryPushInfo(BaseActivity context, boolean showDialog,
                                     HashMap<String, String> param, ResponseDealer.DealResponseListener l) {

        String url = BaseApplication.serverUrl + "secure/businessQuery/queryPushInfo";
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
        String url = BaseApplication.serverUrl + "secure/businessQuery/PrintMxbjdForm";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }


    /**
     * 查询稽核比例
     */
    public static void queryAuditRatio(BaseActivity context, int pageno1, int perno, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.serverUrl + "secure/audit/queryjcbl";
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + pageno1);
        param.put("count", "" + perno);
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(false);
        client.request(url, param, l);
    }

    /**
     * Forwards the caller's map to updateAccount unchanged.
     */
    public static void updateAccount(BaseActivity context, HashMap<String, String> param,
                                     boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.serverUrl + "secure/businessQuery/updateAccount";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }


    /**
     * 查询医疗机构变更备案情况
     */
    public static void checkYljgbgba(BaseActivity context, boolean showDialog,
                                     ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.serverUrl + "secure/ywbl/checkYljgbgba";
        HashMap<String, String> param = new HashMap<>();
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }



    /**
     * 查询温馨提示
     */
    public static void queryWxtsByMbbh(BaseActivity context, boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.serverUrl + "common/businessQuery/queryWxtsByMbbh";
        HashMap<String, String> param = new HashMap<>();
        // The template key is fixed, so this method cannot query any other template.
        param.put("mbbh", "zkjd_wxts");
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }










    /**
     * Forwards the caller's map to zqjmyb unchanged.
     */
    public static void queryZqjmyb(BaseActivity context, HashMap<String, String> param,
                                   boolean showDialog, ResponseDealer.DealResponseListener l) {
        String url = BaseApplication.serverUrl + "secure/businessQuery/zqjmyb";
        HttpClient client = HttpClient.ofActivity(context);
        client.setShowLoading(showDialog);
        client.request(url, param, l);
    }

}
