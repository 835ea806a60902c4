/*
 * Runs the SMS step of a password reset inside a server-driven flow. When the view is created it
 * fetches the customer's phone number, shows it masked and keeps the full number for later calls.
 * The send button requests a reset code and starts a CountdownThread, whose messages reach
 * timerHandler and restyle the send button. The next button verifies the typed code; on success it
 * submits the "gonext" flow action, and the tpid parsed from that response is passed to
 * FlowManager.doProcess. Cancel, back and change-phone submit their own flow actions, using the
 * piid, tpid and activity inherited from LoginBaseFragment.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.findback;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.login_reg.login.activity.GetBackActivity;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.Logger;

import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

public class GetBackBinZhouBySmsFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_cancle)
    TextView ivCancel;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.txt_change_phone)
    TextView txtChangePhone;

    private String logTag = "Debug_" + GetBackBinZhouBySmsFragment.class.getSimpleName();
    private String phoneNumber = null;
    /**
     * Static, so one reference is shared by every instance. onDestroyView interrupts whichever
     * thread was stored last.
     */
    public static CountdownThread workThread;
    /**
     * Set to this in initViews and cleared in onDestroyView. The countdown methods check it, so
     * timer messages arriving after the view is gone leave the buttons alone.
     */
    private Fragment activeFragment;

    // 21 carries the remaining seconds in arg1, 20 ends the countdown
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    updateCountDown(msg.arg1);
                    break;
                case 20:
                    stopCountDown();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks run in order: network available, code entered, phone number known. Each failure shows
     * a toast and returns before any request is made.
     */
    private void goNext() {
        String smsCode = etSmsCode.getText().toString();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.with(activity).show("当前网络不可用");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.with(activity).show("请输入验证码");
            return;
        }


        // phoneNumber stays null unless onViewCreated received an 11-character number, so this
        // also blocks when the lookup failed or returned another length.
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.with(activity).show("获取手机号码失败，请点击取消或首页重新获取");
            return;
        }
        // The button is disabled while the request runs and re-enabled in each of the three
        // callbacks, so a second tap cannot send a duplicate check.
        btnNext.setClickable(false);
        AccountApi.getInstance(activity).checkCzmmVerifycodeByPiid(piid, phoneNumber, smsCode, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                btnNext.setClickable(true);
            }

            @Override
            public void onSuccess(Response error, String data) {
                btnNext.setClickable(true);
                // The flow advances only after the server accepts the code.
                submitFlowAction("gonext");
            }

            @Override
            public void onCancel() {
                btnNext.setClickable(true);
            }
        });
    }

    private void stopCountDown() {
        if (activeFragment == null) {
            return;
        }
        LogUtils.info("CountDown", "倒计时取消");
        btnSend.setClickable(true);
        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private void submitFlowAction(String action) {

        // Every outcome makes the cancel and back icons clickable again, undoing the
        // setClickable(false) done in onClick. The null checks guard the view fields.
        FlowManager.getInstance(activity).doAction(piid, tpid, action, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response error) {
                if (ivCancel != null) {
                    ivCancel.setClickable(true);
                }
                if (ivBack != null) {
                    ivBack.setClickable(true);
                }
                String message = "onError: ->" + error.getErrortext();
            }

            @Override
            public void onSuccess(Response error, String data) {
                if (ivCancel != null) {
                    ivCancel.setClickable(true);
                }
                if (ivBack != null) {
                    ivBack.setClickable(true);
                }
                String message = "onSuccess: " + data;
                // Only the success path continues, handing the raw response body to doBankProcess.
                doBankProcess(data);
            }


            @Override
            public void onCancel() {
                if (null != ivCancel) {
                    ivCancel.setClickable(true);
                }
                if (ivBack != null) {
                    ivBack.setClickable(true);
                }
            }
        });
    }

    /**
     * A new thread is created on each successful send. timerHandler was built with the no-argument
     * Handler constructor, so its messages run on the Looper of the thread that constructed this
     * fragment.
     */
    private void startCountDown() {
        workThread = new CountdownThread();
        workThread.setHandler(timerHandler);
        workThread.start();
    }

    /**
     * The tpid read from the response's data object shadows the inherited field, so doProcess gets
     * the new step's id while piid stays the same. Any parse failure, including a missing data
     * object, is caught and only printed, and the flow then stops here.
     */
    private void doBankProcess(String data) {
        try {
            Gson gson = new Gson();
            BankBean model = gson.fromJson(data, BankBean.class);
            String tpid = model.getData().getTpid();

            FlowManager.getInstance(activity).doProcess(piid, tpid, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response error, String data) {
                    Logger.debug(logTag, "doProcess:onSuccess:" + error.getErrortext());
                    Logger.debug(logTag, "doProcess:onSuccess:" + error.getErrorText());
                }

                @Override
                public void onError(Response error) {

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
     * Example: a count of 45 sets the text to the btn_sendnote string followed by "45s" in grey,
     * and the button stays unclickable until message 20 restores it.
     */
    private void updateCountDown(long count) {
        if (activeFragment == null) {
            return;
        }
        btnSend.setClickable(false);
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + count + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.info("handleSendButton:", "" + count);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binzhou_findback_by_sms, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        activeFragment = this;
        labelToolbarCenter.setText("重置密码");
        ivHome.setOnClickListener(this);
        ivCancel.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        txtChangePhone.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // Next starts disabled. The watcher below enables and restyles it once the code field is
        // non-empty, and disables it again when the field is cleared.
        btnNext.setClickable(false);
        btnNext.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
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
    }

    /**
     * Uses the same guards as goNext, except that no code is needed. The countdown starts only
     * after the server reports success, and an exception while starting it is printed instead of
     * propagating.
     */
    private void sendSmsCode() {
        String sjhm = phoneNumber;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.with(activity).show("当前网络不可用");
            return;
        }
        if (StringUtils.isEmpty(sjhm)) {
            ToastUtils.with(activity).show("获取手机号码失败");
            return;
        }
        btnSend.setClickable(false);
        AccountApi.getInstance(activity).sendCzmmVerifycodeByPhone(piid, sjhm, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                btnSend.setClickable(true);
            }

            @Override
            public void onSuccess(Response response, String data) {
                btnSend.setClickable(true);
                try {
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
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The customer id is read from the static GetBackActivity.customerId at view creation, so
        // it has to be set before this fragment's view is created.
        AccountApi.getInstance(activity).getRetrieveCustomerInfo(GetBackActivity.customerId, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response error) {

            }

            @Override
            public void onSuccess(Response error, String data) {
                if (data != null) {
                    try {
                        DataObject object = DataObject.parseJSON(data);
                        String sjhm = object.getString("sjhm");
                        if (!StringUtils.isEmpty(sjhm)) {
                            // Masks the number by keeping characters 0–2 and 7–10, so 12345678901
                            // shows as 123****8901. Numbers of any other length are neither shown
                            // nor stored, which leaves phoneNumber null and makes send and next
                            // refuse to run.
                            if (tvPhone != null && sjhm.length() == 11) {
                                String top = sjhm.substring(0, 3);
                                String bottom = sjhm.substring(7, 11);
                                tvPhone.setText(top + "****" + bottom);
                                phoneNumber = sjhm;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onCancel() {
                // A failed lookup is silent. Only cancellation shows a toast.
                ToastUtils.with(activity).show("获取用户信息失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                break;

            case R.id.iv_cancle:
                // Abort is submitted and the host activity finishes right away, without waiting
                // for the flow response.
                ivCancel.setClickable(false);
                submitFlowAction("goabort");
                Activity current = activity;
                if (current != null) {
                    current.finish();
                }
                break;

            case R.id.iv_back:
                // The back icon stays disabled until submitFlowAction's callback re-enables it,
                // which blocks repeated "goprevious" submissions.
                ivBack.setClickable(false);
                submitFlowAction("goprevious");
                break;

            case R.id.btn_send:
                sendSmsCode();
                break;

            case R.id.btn_next:
                goNext();
                break;

            case R.id.txt_change_phone:
                submitFlowAction("goChangeSjhm");
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Interrupts the stored countdown thread. Clearing activeFragment then makes any timer
        // message already queued do nothing.
        Thread thread = workThread;
        if (thread != null) {
            thread.interrupt();
        }
        activeFragment = null;
        super.onDestroyView();
    }

}
