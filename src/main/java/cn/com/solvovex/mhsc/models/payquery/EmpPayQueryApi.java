/*
 * Helper bound to one activity that issues pay-related queries through HttpClient.postRequest.
 * Each request builds its own RequestCallback, which routes errors and responses through
 * HttpCallbacks with that activity. postRequest sends any url and params, queryEmpAgedPaySummary
 * builds a paged year-month range query, and judgeZGYL sends an empty map to queryZglb. In all
 * three, onFinish and onCancel do nothing, so a cancelled request never reaches the caller's
 * callback.
 */
package cn.com.solvovex.mhsc.models.payquery;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class EmpPayQueryApi {
    public static String LOG_TAG = "Debug_" + HomeDataService.class.getSimpleName();
    /**
     * Set once by the constructor. It supplies the HttpClient instance, and it is the first
     * argument to every postRequest and HttpCallbacks call.
     */
    BaseActivity activity;

    public EmpPayQueryApi(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Generic post where the caller supplies the full url and params. The dialog flag is not
     * touched here, so it stays at whatever the client currently holds.
     */
    public void postRequest(String url, Map<String, String> params, final HttpCallbacks.ResultCallback callback) {
        HttpClient.getInstance(activity).postRequest(activity, false, url, params, new HttpClient.RequestCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onFinish() {

            }

            // Cancellation is not forwarded, so callback gets neither a result nor a cancel notice
            // in that case.
            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, callback);
            }
        });
    }

    /**
     * 查询参保单位老年人待遇发放情况汇总
     *
     * @param zzny     终止年月
     * @param qsny     起始年月
     * @param count    每页条数
     * @param page     页码
     * @param callback 回调
     */
    public void queryEmpAgedPaySummary(String zzny, String qsny, String count, String page, boolean showDialog, final HttpCallbacks.ResultCallback callback) {
        // The four values go in as given, null included, since HashMap accepts null values. qsny
        // and zzny bound the range, and page and count pick one slice of it.
        HashMap<String, String> params = new HashMap<>();
        params.put("zzny", zzny);
        params.put("qsny", qsny);
        params.put("count", count);
        params.put("page", page);
        // This query uses secureUrl; the other requests in this class use mhssUrl.
        String url = BaseApplication.secureUrl + "businessQuery/queryEmpAgedPayHz";
        HttpClient httpClient = HttpClient.getInstance(activity);
        // The caller's showDialog choice is written to the client just before postRequest, so it
        // applies to this request.
        httpClient.setShowDialog(showDialog);
        httpClient.postRequest(activity, false, url, params, new HttpClient.RequestCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, callback);
            }
        });
    }

    public void judgeZGYL(final HttpCallbacks.ResultCallback callback) {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryZglb";
        // Sends no parameters, and the request goes to the mhss host under secure/businessQuery.
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance(activity).postRequest(activity, false, url, params, new HttpClient.RequestCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                HttpCallbacks.handleError(activity, call, e, callback);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(String result) {
                HttpCallbacks.handleResponse(activity, result, callback);
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
