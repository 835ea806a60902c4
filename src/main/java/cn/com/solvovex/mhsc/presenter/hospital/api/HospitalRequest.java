/*
 * Builds the hospital search request and passes the outcome to HttpCallbacks. HttpCallbacks parses
 * the body or reports the failure to the caller's ResultCallback, while a cancel goes to the
 * callback directly. Each call takes a client from HttpClient.newInstance and turns its loading
 * dialog off before sending.
 */
package cn.com.solvovex.mhsc.presenter.hospital.api;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 预约平台的医院查询：按名称关键字查询位置附近的医院，分页（ds：bee_hosp_id、hosp_name、hosp_addr、logoUrl、distance）。
 */
public class HospitalRequest {

    private BaseActivity activity;

    public HospitalRequest(BaseActivity activity) {
        this.activity = activity;
    }

    public void getHospitals(String name, LatLng position, int pageSize, int pageNo, final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.hospitalThirdUrl + "queryHospitalList";
        Map<String, String> params = new HashMap<>();
        // A null keyword is sent as an empty string.
        params.put("keywords", name == null ? "" : name);
        // position must not be null. Coordinates and page numbers become text by string
        // concatenation, so a longitude of 113.25 is sent as "113.25".
        params.put("longitude", position.longitude + "");
        params.put("latitude", position.latitude + "");
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        HttpClient client = HttpClient.newInstance(activity);
        // 输入时每个字都会查询，不显示加载框
        client.setShowLoading(false);
        client.request(activity, false, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleFailure(activity, call, e, callback);
            }

            @Override
            public void onResponse(String response) {
                HttpCallbacks.handleResponse(activity, response, callback);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
