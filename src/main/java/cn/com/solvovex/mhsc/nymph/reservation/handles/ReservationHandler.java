/*
 * Builds the parameter map for each appointment request and sends it through the single private
 * post method. post creates a fresh HttpClient per call and forwards errors, responses and
 * cancellation to the caller's ResultCallback through HttpCallbacks. queryDoctorList takes a
 * department id, and querySourceList takes a doctor id and a date, so the hospital-platform calls
 * run in the order department, doctor, source and then submit.
 */
package cn.com.solvovex.mhsc.nymph.reservation.handles;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 预约挂号的网络请求：科室、医生排班、半天号源查询和提交预约走医院平台（BaseApplication.hospitalThirdUrl），
 * 流程里的选医生一步走 mhss。应答都经 HttpCallbacks 分给回调。
 */
public class ReservationHandler {

    private String logTag = "Debug_" + ReservationHandler.class.getSimpleName();

    private BaseActivity activity;

    /**
     * The activity is used to build each HttpClient and is the context HttpCallbacks reports
     * through, so every callback runs against this activity.
     */
    public ReservationHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /** 医院的科室列表（ds：dept_id、dept_name） */
    public void queryDeptList(String hospId, HttpCallbacks.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("bee_hosp_id", hospId);
        // true shows the loading indicator while the department list loads.
        post(BaseApplication.hospitalThirdUrl + "queryDeptList", params, true, callback);
    }

    /**
     * 科室的医生和排班：ds_all 为全部医生，ds_date 为每天的出诊医生（ds_doc）。
     * reserveType 为 isReserveAndRegister（预约并挂号）或 isReserve（仅预约）。
     */
    public void queryDoctorList(String hospId, String deptId, String reserveType, HttpCallbacks.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("bee_hosp_id", hospId);
        params.put("dept_id", deptId);
        params.put("reserve_type", reserveType);
        // 列表有自己的下拉刷新，不显示加载框
        post(BaseApplication.hospitalThirdUrl + "queryDoctorList", params, false, callback);
    }

    /** 医生某天上午或下午的号源（reserve_note 与 source_list：hysj、isremain） */
    public void querySourceList(String hospId, String docId, String dayType, String schDate, String reserveType,
                                HttpCallbacks.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("bee_hosp_id", hospId);
        params.put("doc_id", docId);
        params.put("day_type", dayType);
        params.put("sch_date", schDate);
        params.put("reserve_type", reserveType);
        post(BaseApplication.hospitalThirdUrl + "querySourceList", params, true, callback);
    }

    /** 提交预约：所选医院、科室、医生、日期、半天和时间点，预约人为当前用户 */
    public void submitReserve(Map<String, String> order, HttpCallbacks.ResultCallback callback) {
        // Copying order leaves the caller's map unchanged. The current user's id card number and
        // name are put afterwards, so they replace any sfzhm or xm already in order.
        Map<String, String> params = new HashMap<>(order);
        params.put("sfzhm", UserManager.getInstance().getIdcard());
        params.put("xm", UserManager.getInstance().getName());
        post(BaseApplication.hospitalThirdUrl + "submitReserve", params, true, callback);
    }

    /** 业务流程里选定医生：把医生和挂号日期、挂号费记到流程 piid 上 */
    public void selectDoctor(String piid, String regDate, String regFee, String doctorId, String doctorName, String pbylb,
                             HttpCallbacks.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("piid", piid);
        params.put("ghrq", regDate);
        params.put("ghf", regFee);
        params.put("ysbh", doctorId);
        params.put("ysxm", doctorName);
        params.put("pbylb", pbylb);
        // This request goes to the secure base URL. The map shows the server keys used: ghrq takes
        // regDate, ghf takes regFee, ysbh takes doctorId and ysxm takes doctorName, and pbylb is
        // sent as given.
        post(BaseApplication.secureUrl + "medi/yygh/saveSelectDoctor", params, true, callback);
    }

    private void post(String url, Map<String, String> params, boolean showLoading, final HttpCallbacks.ResultCallback callback) {
        // newInstance is used rather than getInstance. showLoading is both set on the client and
        // passed to request.
        HttpClient client = HttpClient.newInstance(activity);
        client.setShowLoading(showLoading);
        client.request(activity, showLoading, url, params, new HttpClient.HttpCallback() {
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
                // Cancellation bypasses HttpCallbacks and reaches the callback directly.
                callback.onCancel();
            }
        });
    }
}
