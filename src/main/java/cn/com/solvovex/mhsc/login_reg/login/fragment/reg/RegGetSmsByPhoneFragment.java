/*
 * Runs a registration step that sends an SMS code to an entered phone number and then checks the
 * code the user types in. A successful send stores the returned id as smsToken and starts a
 * CountdownThread. That thread's messages reach countDownHandler, which either updates the send
 * button with the remaining seconds or restores it. activeFragment is set in onCreateView and
 * cleared in onDestroyView, and both countdown methods check it, so messages that arrive after the
 * view is gone are dropped. Cancel asks FlowManager to abort, closes the activity straight away,
 * and passes the response on to processTpid to start the next process.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RegGetSmsByPhoneFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from the "id" field of a successful send and passed to checkRegSmsWithPassword. It stays
     * null until a send succeeds.
     */
    public String smsToken;
    private String TAG = "Debug_" + RegGetSmsByPhoneFragment.class.getSimpleName();
    /**
     * Acts as a flag for a live view. It is non-null only between onCreateView and onDestroyView.
     */
    private Fragment activeFragment;

    private String mParam1;
    private String mParam2;
    /**
     * Static, so one reference is shared by every instance of this class. startCountDown
     * overwrites it on each successful send.
     */
    public static CountdownThread countDownThread;
    /**
     * No Looper is passed, so the handler uses the looper of the thread that constructs the
     * fragment. what 21 carries the remaining seconds in arg1, and what 20 restores the button.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    updateCountDown(msg.arg1);
                    break;
                case 20:
                    resetSendButton();
                    break;
            }
        }
    };

    public RegGetSmsByPhoneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_get_sms_by_phone, container, false);
        ButterKnife.bind(this, view);
        activeFragment = this;
        labelToolbarCenter.setText("注册");
        ivCancle.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                // Disabled while the goabort request is pending, and re-enabled in each of its
                // three callbacks.
                ivCancle.setClickable(false);
                FlowManager.getInstance(activity).doActionWithCallback(piid, tpid, "goabort", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String fromGo) {
                        // The activity is finished right after the request is sent, so these
                        // callbacks may run after the view is gone. The null checks cover a field
                        // that is null by then.
                        if (ivCancle != null) {
                            ivCancle.setClickable(true);
                        }
                        // fromGo is handed on as the JSON text that processTpid parses.
                        processTpid(fromGo);
                    }

                    @Override
                    public void onFailure(Response response) {
                        if (ivCancle != null) {
                            ivCancle.setClickable(true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (ivCancle != null) {
                            ivCancle.setClickable(true);
                        }
                    }
                });
                // Finishes without waiting for the goabort response.
                if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.btn_send:
                sendSms();
                break;
            case R.id.btn_next:
                goNext();
                break;
            default:
        }
    }

    /**
     * Reads data.tpid from the response as a BankBean and starts doProcess with it and an empty
     * third argument. Any exception, such as malformed JSON or a null data object, is caught and
     * printed, so cancel does not crash here.
     */
    private void processTpid(String response) {
        try {
            BankBean bankBean = new Gson().fromJson(response, BankBean.class);
            String tpid = bankBean.getData().getTpid();
            FlowManager.getInstance(activity).doProcess(piid, tpid, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response response, String fromGo) {
                    Logger.debug(TAG, "doProcess:onSuccess:" + response);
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


    private void goNext() {
        // An empty code shows a toast and sends no request.
        if (etSmsCode.getText() == null || "".equals(etSmsCode.getText().toString())) {
            Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String verifycode = etSmsCode.getText().toString();
        // Uses the smsToken from the most recent successful send, with an empty second argument.
        AccountApi.getInstance(activity).checkRegSmsWithPassword(piid, "", smsToken, verifycode, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String fromGo) {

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read only when arguments were supplied; otherwise they stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so that countdown messages handled from now on return
        // early.
        activeFragment = null;
        super.onDestroyView();
    }

    private void sendSms() {
        String phone = etPhone.getText().toString();
        // An empty phone field shows a toast and no request is made.
        if (phone == null || phone.equals("")) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }
        // Blocks repeat taps while the send is pending. All three callbacks make the button
        // clickable again, and the countdown then disables it through updateCountDown.
        btnSend.setClickable(false);
        AccountApi.getInstance(activity).sendBcsmrzVerifycode(piid, phone, "", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String fromGo) {
                btnSend.setClickable(true);
                try {
                    // The countdown starts before "id" is read. If the data is not JSON, no
                    // countdown starts. If the data lacks "id", the countdown runs but smsToken
                    // keeps its old value.
                    JSONObject object = new JSONObject(response.getData());
                    startCountDown();
                    smsToken = object.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Response response) {
                btnSend.setClickable(true);
            }


            @Override
            public void onCancel() {
                btnSend.setClickable(true);
            }
        });
    }

    private void startCountDown() {
        countDownThread = new CountdownThread();
        countDownThread.setHandler(countDownHandler);
        countDownThread.start();
    }

    /**
     * 倒计时结束后重置按钮
     */
    private void resetSendButton() {
        // Returns when the view is gone, because the bound button and getResources would no longer
        // be usable.
        if (activeFragment == null) {
            return;
        }
        LogUtils.log("CountDown", "倒计时取消");
        btnSend.setClickable(true);
        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * 更新倒计时按钮
     */
    private void updateCountDown(long time) {
        if (activeFragment == null) {
            return;
        }
        btnSend.setClickable(false);
        // With time 45 the label becomes the btn_sendnote text followed by "45s". The button stays
        // unclickable until a what 20 message arrives.
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + time + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.log("handleSendButton:", time + "");
    }
}
