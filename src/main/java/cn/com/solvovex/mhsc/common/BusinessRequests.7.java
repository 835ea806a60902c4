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















}
