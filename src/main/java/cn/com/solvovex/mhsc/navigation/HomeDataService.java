/*
 * Issues the home screen's three data requests (function list, carousel images, customer state) to
 * endpoints under BaseApplication.mhssUrl through HttpClient, passing each response or error to
 * HttpCallbacks so that the caller's ResultCallback receives it. Each request is bound to the
 * activity given to create, which replaces the static instance on every call. Some branches depend
 * on the build Flavor: the zhangQiu flavors use a different function-list endpoint with extra
 * parameters, and for zaoZhuang the customer-state result also updates the user's card-binding
 * flag.
 */
package cn.com.solvovex.mhsc.navigation;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LauncherActivity;

import com.solvovex.framework.util.DataObject;

import java.util.Map;

import okhttp3.Call;

/**
 * 首页按钮和轮播图的数据处理类
 */
public class HomeDataService {

    public static String TAG = "Debug_" + HomeDataService.class.getSimpleName();
    public static HomeDataService instance;
    private BaseActivity activity;

    private HomeDataService(BaseActivity activity) {
        this.activity = activity;
    }

    public static HomeDataService create(BaseActivity activity) {
        // Each call overwrites the static instance, so instance refers to the most recently
        // created service and its activity.
        instance = new HomeDataService(activity);
        return instance;
    }

    public void getFunctionList(Map<String, String> parameters, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/system/getFunctionList";

        if (Flavor.zhangQiuGovernment.match() || Flavor.zhangQiuMedical.match() || Flavor.zhangQiuAgency.match()) {
            // These flavors call the suffixed endpoint and add the package name and the value of
            // getIdcard under sfzhm to the caller's map, which is changed in place, so parameters
            // must be mutable.
            url = BaseApplication.mhssUrl + "common/system/getFunctionList_370181";
            parameters.put("appname", BaseApplication.getInstance().getPackageName());
            parameters.put("sfzhm", UserManager.getInstance().getIdcard());
        }

        HttpClient client = HttpClient.with(activity);
        client.requestWithActivity(activity,false,url, parameters, new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity,call, e,callback);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.log("tag", response.toString());
                HttpCallbacks.handleResponse(activity,response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getShufflingFigureList(Map<String, String> parameters, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/articale/getShufflingFigureList";

        HttpClient client = HttpClient.with(activity);
        client.requestWithActivity(activity,false,url, parameters, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity,call, e,callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);

            }
        });

    }

    /**
     * 获取用户居民信息状态接口
     */
    public void getCustomerState(Map<String, String> parameters, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "common/system/getCustomerState";

        // Loading stays hidden only when the build is zaoZhuang or ziBoMedical and the activity is
        // a LauncherActivity. For example, zaoZhuang on LauncherActivity gives !(true) || !(true)
        // = false, while the same flavor on any other activity gives true.
        boolean showLoading = !(Flavor.zaoZhuang.match() || Flavor.ziBoMedical.match()) || !(activity instanceof LauncherActivity);
        HttpClient client = HttpClient.with(activity);
        client.setShowLoading(showLoading);
        client.requestWithActivity(activity,false,url, parameters, new HttpClient.HttpCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity,call, e,callback);
            }

            @Override
            public void onResponse(String response) {
                // For zaoZhuang, the card-binding flag is set from data.existecard ("1" means
                // bound) when errorcode is "0", before the generic handling. A parse failure is
                // only printed, and the response still goes on to handleResponse below.
                if(Flavor.zaoZhuang.match()){
                    try {
                        DataObject jsonObject = DataObject.parseJSON(response);
                        if (jsonObject != null && "0".equals(jsonObject.getString("errorcode"))) {
                            jsonObject = DataObject.parseJSON(jsonObject.getString("data"));
                            if (jsonObject != null) {
                                UserManager.getInstance().setBindCard("1".equals(jsonObject.getString("existecard")));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                HttpCallbacks.handleResponse(activity,response, callback);

            }

            @Override
            public void onFinish() {

            }
        });
    }

}
