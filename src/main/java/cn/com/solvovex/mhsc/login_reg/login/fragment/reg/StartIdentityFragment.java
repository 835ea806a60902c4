/*
 * Runs the registration step that verifies the user's identity through Alipay and then advances
 * the server-side flow. onCreateView builds the toolbar and description and wires the buttons. The
 * next button calls startAlipayAuth, which either opens an authorization URL after saving piid in
 * SharedPreferences, or, for the jiNan flavor, runs startAlipayVerify. That path loads the
 * person's details, requests a certification, launches the verify SDK, and on success calls
 * completeTask. completeTask confirms the certificate, completes the current task with "gonext"
 * and hands the reply to doProcess to start the next task. Cancel aborts the flow for piid and
 * tpid, and the home label finishes the activity.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;
import cn.com.solvovex.mhsc.request.identify.IdentifyApi;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayAuthHelper;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class StartIdentityFragment extends BankBaseFragment {


    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Log tag passed to LogHelper.debug, giving "Debug_StartIdentityFragment".
     */
    private String tag = "Debug_" + StartIdentityFragment.class.getSimpleName();
    /**
     * Created in onCreateView, so startAlipayAuth can only use it once the view exists; the next
     * button that triggers it is bound there too.
     */
    private IdentifyApi authApi;
    private FlowManager flowManager;

    /**
     * Assigned inside the auth request's success callback each time; it is the preferences file
     * that receives the piid.
     */
    private SharedPreferences prefs;



    /**
     * Reads the next task id from a completeTask reply and starts that task in the same process
     * piid. The reply must be JSON that Gson maps to BankBean with data.tpid; a missing data
     * object throws inside the try, and nothing is started. Failure and cancel of the start are
     * ignored, and only success is logged.
     */
    private void doProcess(String result) {
        try {
            BankBean bankBean = new Gson().fromJson(result, BankBean.class);
            String ntpid = bankBean.getData().getTpid();

            FlowManager.getInstance(activity)
                    .doProcess(piid, ntpid, "", new FlowManager.FlowCallback() {
                        @Override
                        public void onSuccess(Response response, String result) {
                            LogHelper.debug(tag, "doProcess:onSuccess:" + response);
                        }

                        @Override
                        public void onFailure(Response response) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button passes the fragment's piid here. For jiNan this argument is ignored and
     * requestAlipayAuth is never called.
     */
    private void startAlipayAuth(String piid) {

        if(Flavor.jiNan.match()){
            startAlipayVerify();
            return;
        }

        // Asks the server for an authorization URL bound to piid and the app id from resources;
        // failure and cancel leave the screen unchanged.
        authApi.requestAlipayAuth(piid, activity.getString(R.string.ALIPAY_APPID), new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // commit writes synchronously, so piid is stored before openUrl is called; the
                    // file and key names come from BaseApplication.
                    prefs = activity.getSharedPreferences(BaseApplication.regIdentifyAlipayKey, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(BaseApplication.regIdentifyAlipayPiidKey, piid);
                    editor.commit();
                    // The reply must carry a url field; a parse error or a problem opening it is
                    // caught and only printed, and the user sees no message.
                    DataObject resJson = DataObject.parseJSON(result);
                    String url = resJson.getString("url");
                    AlipayAuthHelper.with(activity).openUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Runs after the SDK reports success: it checks the certificate for certifyId and piid, then
     * completes the current task tpid with the action "gonext". Errors and cancellations at either
     * stage are ignored, so the user stays on this screen.
     */
    private void completeTask(String certifyId) {
        BusinessRequests.queryZhimaCertificate(activity, certifyId, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String result) {
                LogHelper.debug(tag, "completeTask:onSuccess:" + result);

                FlowManager.getInstance(activity)
                        .completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
                            @Override
                            public void onSuccess(Response response, String result) {
                                LogHelper.debug(tag, "completeTask:onSuccess:" + response);
                                try {
                                    // Parses data.tpid once and drops it; if the reply lacks data
                                    // this throws, the catch prints it and doProcess is skipped.
                                    new Gson().fromJson(result, BankBean.class).getData().getTpid();
                                    doProcess(result);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Response response) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Chain of three asynchronous calls, each started from the previous one's success: load the
     * person record for piid, request a certification for that id and name, then launch the verify
     * SDK. Errors from the first call show a toast, and errors from the second show an alert
     * dialog.
     */
    private void startAlipayVerify(){
        BusinessRequests.queryPerInfoByPiid(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                ToastUtils.with(activity).show(error);
            }

            @Override
            public void onSuccess(String result) {
                // The record is read as a plain map; the values under "xm" and "sfzhm" become name
                // and id for the certification request.
                HashMap map = JSON.parseObject(result, HashMap.class);
                String appId = activity.getString(R.string.ALIPAY_APPID);
                String name = (String) map.get("xm");
                String id = (String) map.get("sfzhm");
                BusinessRequests.certifyZhimaCertCommon(activity, appId,
                        id, name, true, new SimpleDealListener() {
                            @Override
                            public void onError(String error) {
                                activity.dialogAlert(error);
                            }

                            @Override
                            public void onSuccess(String result) {
                                // biz_no from the reply becomes the certifyId used both by the SDK
                                // and later by completeTask, which is why it is final for the
                                // inner callback.
                                AlipayInfoBean zmVerify = JsonUtils.fromJson(result, AlipayInfoBean.class);
                                final String certifyId = zmVerify.getBiz_no();
                                String url = zmVerify.getUrl();
                                JSONObject paramMap = new JSONObject();
                                paramMap.put("url", url);
                                paramMap.put("certifyId", certifyId);
                                // The SDK receives url and certifyId in a fastjson JSONObject and
                                // reports back in a map. Only a resultStatus equal to "9000"
                                // continues to completeTask; any other value, including a missing
                                // one, shows a failure toast.
                                ServiceFactory.build().startService(activity, paramMap, new ICallback() {
                                    @Override
                                    public void onResponse(Map<String, String> map) {
                                        String resultStatus = map.get("resultStatus");
                                        if ("9000".equals(resultStatus)) {
                                            completeTask(certifyId);
                                        }else{
                                            ToastUtils.showText("认证失败");
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        authApi = new IdentifyApi(activity);
        View v = inflater.inflate(R.layout.fragment_start_identify, container, false);

        // Binds the views before anything else, since every later step uses the bound fields.
        ButterKnife.bind(this, v);

        labelToolbarCenter.setText("注册");

        SpannableStringBuilder builder = new SpannableStringBuilder("点击立即前往按钮将进行支付宝认证");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary));
        // Colours the characters at indices 2 to 5 (end index 6 is exclusive) with the primary
        // colour; INCLUSIVE_INCLUSIVE makes text inserted at either edge take the colour too.
        builder.setSpan(blueSpan, 2, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(builder);

        flowManager = FlowManager.getInstance(activity);
        ivHome.setText("上一步");
        ivHome.setVisibility(View.VISIBLE);
        // The home label is relabelled as a back step and only closes the activity, leaving the
        // flow state untouched.
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        ivCancle.setVisibility(View.VISIBLE);
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Aborts the current process and task through the flow manager, then finishes the
                // activity right after abort returns.
                flowManager.abort(piid, tpid);
                activity.finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAlipayAuth(piid);
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.iv_home)
    public void onHomeClick(View view) {
        flowManager.backHome(piid, tpid);
    }
}
