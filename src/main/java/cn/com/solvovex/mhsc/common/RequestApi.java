package cn.com.solvovex.mhsc.common;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

/**
 * 淄博医保的后台请求：电子医保凭证。路径拼在 BaseApplication.mhssUrl 后面，
 * 参数以字符串字段提交，应答交给 listener。
 */
public class RequestApi {

    /**
     * 电子医保凭证设置密码，params 里是 password 和 e_medi_card_issue_no
     */
    public static void setEmedicalPassword(BaseActivity activity, boolean showLoading, HashMap<String, String> params, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/setEmedicalPassword";
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }

    /**
     * 电子医保凭证身份码查询，应答的 ywm（条码）和 ewm（二维码）是 Base64 图片
     */
    public static void queryEmedicalCode(BaseActivity activity, String issueNo, boolean showLoading, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmedicalCode";
        HashMap<String, String> params = new HashMap<>();
        params.put("e_medi_card_issue_no", issueNo);
        HttpClient client = HttpClient.forActivity(activity);
        client.setShowLoading(showLoading);
        client.request(url, params, listener);
    }
}
