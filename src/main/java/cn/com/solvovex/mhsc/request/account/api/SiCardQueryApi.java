/*
 * A single static call that posts to the bound-account endpoint with an empty parameter map. The
 * outcome goes to the given ResponseDealer listener. The loading dialog is switched off on the
 * client from HttpClient.getInstance before the request is sent.
 */
package cn.com.solvovex.mhsc.request.account.api;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

/**
 * 社保卡绑定账户查询接口
 */
public class SiCardQueryApi {

    /**
     * 查询当前登录人已绑定的医保账户，应答的 ds 为账户列表；登录人由 token 确定，不带参数
     */
    public static void queryAccounts(BaseActivity activity, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryPerAccreditBind";
        HttpClient client = HttpClient.getInstance(activity);
        client.setShowLoading(false);
        client.request(url, new HashMap<String, String>(), listener);
    }
}
