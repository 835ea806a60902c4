/*
 * Runs the password-recovery step that checks the user by an SMS code sent to the phone number on
 * file. When the view is created it fetches the customer record for GetBackActivity.userQueryKey,
 * shows a masked phone number and the name, keeps the name and ID number, and sends the first code
 * automatically. A non-empty code enables Next, which checks the code with the server and then
 * submits "gonext" to the flow through submitStep; the submit response is handed to
 * startFlowWithTpid to start the next step. A CountdownThread posts to countDownHandler to drive
 * the Send button's countdown text, and some flavors add face verification or a switch of
 * verification mode.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.findback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 找回密码-通过短信
 */
public class GetBackBySmsFragment extends LoginBaseFragment implements View.OnClickListener {


    private String param1;
    private String param2;

    /**
     * Static, so it is shared by every instance of this fragment. startCountDown replaces it on
     * each successful send, and onDestroyView interrupts whichever thread it holds at that moment.
     */
    public static CountdownThread countDownThread;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_sjhxg)
    TextView tvSjhxg;


    /**
     * Set to this in initViews and cleared in onDestroyView. The countdown methods return early
     * when it is null, so handler messages that arrive after the view is gone do not touch the
     * unbound views.
     */
    private Fragment attachedFragment;
    private String logTag = "Debug_" + GetBackBySmsFragment.class.getSimpleName();

    // 倒计时Handler：21 更新倒计时，20 倒计时结束
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For message 21, arg1 is passed on as the remaining time that updateCountDown shows
            // on the button.
            switch (msg.what) {
                case 21:
                    updateCountDown(msg.arg1);
                    break;
                case 20:
                    resetSendButton();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Stays null unless the fetched number is exactly 11 characters long; while it is null,
     * sendSmsCode and goNext show a toast and make no request.
     */
    private String phoneNumber = null;
    /**
     * Both this field and idCardNumber are filled in onViewCreated. startFaceVerify refuses to run
     * while either one is null, and idCardNumber is set only when the record holds the "sfzhm"
     * key.
     */
    private String realName;
    private String idCardNumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come before initViews, because initViews uses the bound views straight
        // away.
        View view = inflater.inflate(R.layout.fragment_reg_findback_by_sms, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown thread so it no longer posts ticks to the handler once this view is
        // destroyed.
        if (countDownThread != null) {
            countDownThread.interrupt();
        }
        attachedFragment = null;
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation. onFailure does nothing, and only onCancel tells the user
        // that the lookup failed.
        AccountApi.getInstance(activity).getRetrieveCustomerInfo(GetBackActivity.userQueryKey, new HttpCallbacks.ResponseCallback() {

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onSuccess(Response response, String aesDeCodedData) {
                if (aesDeCodedData != null) {
                    try {


                        DataObject ds = DataObject.parseJSON(aesDeCodedData);
                        String phone = ds.getString("sjhm");
                        // This local shadows the field. Both are read from "xm", and the local
                        // decides whether the name label is set.
                        String realName = ds.getString("xm");
                        GetBackBySmsFragment.this.realName = ds.getString("xm");
                        if (ds.containsKey("sfzhm")) {
                            // The key is present in this branch, so the "" default applies only if
                            // getString finds no usable value for it. A present key can therefore
                            // leave idCardNumber as "", not null.
                            GetBackBySmsFragment.this.idCardNumber = ds.getString("sfzhm", "");
                        }
                        if (!StringUtils.isEmpty(phone) && txtPhone != null) {
                            String local_phone = null;
                            // The number is masked as its first 3 and last 4 characters around
                            // four asterisks, for example "13812345678" gives "138****5678". Only
                            // an 11-character number is stored and starts the first SMS send; any
                            // other length leaves the label blank and phoneNumber null.
                            if (phone.length() == 11) {
                                local_phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                                txtPhone.setText("" + local_phone);
                                GetBackBySmsFragment.this.phoneNumber = phone;
                                sendSmsCode();
                            }
                        }
                        if (!StringUtils.isEmpty(realName) && txtName != null) {
                            txtName.setText(realName);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.getInstance(activity).show("获取用户信息失败");
            }
        });
    }

    private void initViews() {
        attachedFragment = this;
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Next starts out unclickable and becomes clickable only through the text watcher once a
        // code has been typed.
        btnNext.setClickable(false);
        ivCancle.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        labelToolbarCenter.setText("找回密码");

        // In the ziBo flavor, ivHome is shown and relabelled, and onClick then sends it to the
        // previous step instead of finishing the activity.
        if (Flavor.ziBo.match()) {
            ivHome.setVisibility(View.VISIBLE);
            ivHome.setText("上一步");
        }

        showTips();

        // An empty field makes Next unclickable and styled as inactive; any text makes it
        // clickable and styled as active.
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || "".equals(s.toString())) {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.thingray));
                } else {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });


        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || "".equals(s.toString())) {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.thingray));
                } else {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // In the jiNan flavor, the tvSjhxg link is shown, and tapping it calls requestVerifyMode.
        if (Flavor.jiNan.match()) {
            tvSjhxg.setVisibility(View.VISIBLE);
            tvSjhxg.setOnClickListener(this);
        }
    }

    /**
     * Only the taiAn and dongYing flavors show the tip; its highlighted text is made with
     * Html.fromHtml, and tapping it starts startFaceVerify.
     */
    private void showTips() {

        if (Flavor.taiAn.match() || Flavor.dongYing.match()) {
            llTip.setVisibility(View.VISIBLE);
            tvTips.setText(Html.fromHtml("若该手机号收不到验证码，请先去社保大厅修改手机号或者<font color=\"#FD4A2E\">通过人脸认证修改</font>"));
            tvTips.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                goNext();
                break;
            case R.id.btn_send:
                sendSmsCode();
                break;
            case R.id.iv_back:
                // handleBack is run first, and then the activity is finished whatever it did.
                handleBack();
                activity.finish();
                break;
            case R.id.iv_cancle:
                // Cancel is disabled before "goabort" is submitted, and submitStep's callbacks
                // enable it again. The activity is finished at once, without waiting for the
                // response.
                ivCancle.setClickable(false);
                submitStep("goabort");
                if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.iv_home:    //登录密码重置忘记中心返回
                if (Flavor.ziBo.match()) {
                    goPreviousStep();
                } else {
                    activity.finish();
                }
                break;

            case R.id.tv_sjhxg:
                requestVerifyMode();
                break;

            case R.id.tv_tips:
                startFaceVerify();
                break;
        }
    }

    /**
     * This needs the name and ID number from onViewCreated. It asks the server for certification
     * data, then passes its url and biz_no, under the keys "url" and "certifyId", to the Alipay
     * verification SDK. Only a resultStatus equal to "9000" submits "gonext"; any other status
     * shows a failure toast, and a server error is shown in a dialog.
     */
    private void startFaceVerify() {
        if (realName == null || idCardNumber == null) {
            ToastUtils.getInstance(activity).show("获取身份失败");
            return;
        }
        final String appId = activity.getString(R.string.ALIPAY_APPID);
        BusinessRequests.certifyZhimaCertCommon(activity, appId, idCardNumber, realName, true, new SimpleDealListener() {

            @Override
            public void onSuccess(String data) {
                // If data does not parse into an AlipayInfoBean, the getters below have no object
                // to read from, so nothing is sent to the SDK.
                AlipayInfoBean alipayInfoBean = JsonUtils.fromJson(data, AlipayInfoBean.class);
                final String certifyId = alipayInfoBean.getBiz_no();
                String url = alipayInfoBean.getUrl();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                jsonObject.put("certifyId", certifyId);
                //直接跳转支付宝进行认证
                //第二个参数需要使用服务端获取到的URL字段
                ServiceFactory.build().startService(activity, jsonObject, new ICallback() {
                    @Override
                    public void onResponse(Map<String, String> result) {

                        if ("9000".equals(result.get("resultStatus"))) {
                            submitStep("gonext");
                        } else {
                            ToastUtils.showMessage("认证失败");
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }
        });

    }

    /**
     * This records "xzrzfs" as the business path of the current flowId. It advances the flow with
     * "gonext" only when the error code is "0"; failure and cancel are ignored.
     */
    private void requestVerifyMode() {
        AccountApi.getInstance(activity).updateBizPath(flowId, "xzrzfs", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onSuccess(Response response, String aesDecodeData) {
                // getErrorcode() is compared as a string, so a null error code would throw here
                // instead of being treated as a failure.
                if (response.getErrorcode().equals("0")) {
                    submitStep("gonext");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Called once automatically after the phone number is loaded, and again on every tap of Send.
     * Network availability is checked before the phone number, so with no network only the network
     * toast appears.
     */
    private void sendSmsCode() {

        String phoneNumber = this.phoneNumber;

        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (!StringUtils.isEmpty(phoneNumber)) {
                // Blocks repeated sends while the request is in flight; onFailure, onSuccess and
                // onCancel turn it back on.
                btnSend.setClickable(false);
                AccountApi accountApi = AccountApi.getInstance(activity);
                accountApi.sendCzmmVerifycodeByPhone(flowId
                        , phoneNumber, new HttpCallbacks.ResponseCallback() {
                            @Override
                            public void onFailure(Response response) {
                                btnSend.setClickable(true);
                            }

                            @Override
                            public void onSuccess(Response response, String aesDeCodedData) {
                                // Send is made clickable here, but the first countdown tick from
                                // updateCountDown makes it unclickable again until the end message
                                // resets it.
                                btnSend.setClickable(true);
                                try {
                                    // If starting the countdown throws, the error is only printed;
                                    // the code has been sent, but Send shows no countdown.
                                    startCountDown();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {
                                btnSend.setClickable(true);
                            }
                        });
            } else {
                ToastUtils.getInstance(activity).show("获取手机号码失败");
            }
        } else {
            ToastUtils.getInstance(activity).show("当前网络不可用");
        }
    }

    /**
     * The checks run in this order: network, then a non-empty code, then a loaded phone number,
     * and each failure gives its own toast. Next is disabled while the check request is in flight.
     */
    private void goNext() {
        String smsCode = etSmsCode.getText().toString();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (!StringUtils.isEmpty(smsCode)) {
                if (!StringUtils.isEmpty(phoneNumber)) {
                    btnNext.setClickable(false);
                    AccountApi accountApi = AccountApi.getInstance(activity);
                    accountApi.checkCzmmVerifycodeByPiid(
                            flowId,
                            phoneNumber, smsCode,
                            new HttpCallbacks.ResponseCallback() {
                                @Override
                                public void onFailure(Response response) {
                                    btnNext.setClickable(true);
                                }

                                @Override
                                public void onSuccess(Response response, String aesDeCodedData) {
                                    btnNext.setClickable(true);
                                    // Only a successful code check advances the flow; failure or
                                    // cancel just re-enables Next, so the user can try again.
                                    submitStep("gonext");
                                }

                                @Override
                                public void onCancel() {
                                    btnNext.setClickable(true);
                                }

                            });
                } else {
                    ToastUtils.getInstance(activity).show("获取手机号码失败，请点击取消或首页重新获取");
                }
            } else {
                ToastUtils.getInstance(activity).show("请输入验证码");
            }

        } else {
            ToastUtils.getInstance(activity).show("当前网络不可用");
        }
    }

    /**
     * Each call creates a new thread and overwrites the static field. The handler delivers its
     * messages on the thread whose looper it was created with, which is where the button updates
     * run.
     */
    private void startCountDown() {
        countDownThread = new CountdownThread();
        countDownThread.setHandler(countDownHandler);
        countDownThread.start();
    }

    /**
     * This restores the Send button's clickability, its original text and its active colours once
     * the countdown has ended.
     */
    private void resetSendButton() {
        if (attachedFragment == null)
            return;
        LogUtils.debug("CountDown", "倒计时取消");
        btnSend.setClickable(true);
        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * The button text is the btn_sendnote string followed by the time and "s"; for example, time
     * 59 appends "59s". The button stays unclickable while the countdown runs.
     */
    private void updateCountDown(long time) {
        if (attachedFragment == null)
            return;
        btnSend.setClickable(false);
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + time + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.debug("handleSendButton:", "" + time);
    }


    /**
     * 启动流程
     *
     * @param retMsg
     */
    private void startFlowWithTpid(String retMsg) {
        try {
            BankBean bankBean = new Gson().fromJson(retMsg, BankBean.class);
            String tpid = bankBean.getData().getTpid();
            // Only success is logged here; failure and cancel are ignored, so the user is not told
            // if the flow fails to start.
            FlowManager.getInstance(activity).startFlow(flowId, tpid, "", new FlowManager.FlowCallback() {
                @Override
                public void onFailure(Response response) {

                }

                @Override
                public void onSuccess(Response response, String aesDeCodedData) {
                    Logger.log(logTag, "doProcess:onSuccess:" + response);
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
     * Submits the given input for the current flowId and tpid; this file calls it with "gonext" or
     * "goabort". Every outcome re-enables Cancel and Back, with null checks because the response
     * may come after the view has been destroyed. On success, the decoded data is passed to
     * startFlowWithTpid.
     */
    private void submitStep(String input) {
        FlowManager.getInstance(activity).submit(flowId, tpid, input, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                if (ivCancle != null)
                    ivCancle.setClickable(true);
                if (ivBack != null)
                    ivBack.setClickable(true);
            }

            @Override
            public void onSuccess(Response response, String aesDeCodedData) {
                if (ivCancle != null)
                    ivCancle.setClickable(true);
                if (ivBack != null)
                    ivBack.setClickable(true);

                startFlowWithTpid(aesDeCodedData);

            }

            @Override
            public void onCancel() {
                if (ivCancle != null)
                    ivCancle.setClickable(true);
                if (ivBack != null)
                    ivBack.setClickable(true);
            }
        });
    }
}
