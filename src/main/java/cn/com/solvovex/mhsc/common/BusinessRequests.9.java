package cn.com.solvovex.mhsc.common;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.function.requester.GetFunctionRequest;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * HTTP 网络请求
 */
public class BusinessRequests {





























    public static void uploadPhoto(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/uploadPhoto";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }
}
