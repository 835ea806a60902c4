/*
 * Drives a phone-verification step that binds a third-party login (openid, unionid and type) to
 * the account held in BaseApplication. Creating the view requests an SMS code unless a countdown
 * from an earlier instance is still running. A successful request stores the returned id in the
 * static smsId and starts a CountdownThread, whose messages reach timerHandler and redraw the send
 * button. Typing a code enables the next button, which posts the id and code for checking; on
 * success bindWithConfirm may ask for confirmation, then submitBindInfo posts the binding, saves
 * the user through UserManager and reports to the host activity via BindCallback. hostFragment
 * marks whether the view is alive, so timer messages that arrive late don't touch released views.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.content.DialogInterface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity learns of cancel and success only if it implements BindCallback; otherwise
 * both outcomes produce no callback.
 */
public class ThirdPhoneFragment extends BaseFragment implements View.OnClickListener{

    String logTag = "Debug_" + ThirdPhoneFragment.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.btn_third_sendnote)
    Button btnRetrieveSendnote;
    @BindView(R.id.btn_third_next)
    Button btnRetrievetwoNext;

    @BindView(R.id.et_third_inputnote)
    EditText etRetrieveInputnote;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_login_cellphone)
    TextView tvCellphone;

    /**
     * Points at this fragment between createView and onDestroyView and is null otherwise.
     * resetSendButton and updateCountDown return early while it is null, because handler messages
     * can still arrive after the views are gone.
     */
    private Fragment hostFragment;

    Boolean sendingFlag = false;
    /**
     * Static so it outlives the fragment instance. It is set from the id in a successful send-code
     * response and sent back with the typed code in submitVerifyCode, and it stays empty until the
     * first successful request.
     */
    private static String smsId = "";

    /**
     * Static and public so that a countdown started by one instance is found by the next one
     * created. createView checks it and its stopped flag to decide whether to send a new code.
     */
    public static CountdownThread countDownThread;

    private Handler timerHandler;

    public ThirdPhoneFragment(){
        new CountDownTimer(120000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnRetrieveSendnote.setClickable(false);
                btnRetrieveSendnote.setText(getResources().getString(R.string.btn_sendnote) + millisUntilFinished / 1000 + "s");
                btnRetrieveSendnote.setBackgroundResource(R.drawable.btn_nextstep_normal);
                btnRetrieveSendnote.setTextColor(getResources().getColor(R.color.thingray));
                LogUtils.d("CountDown", millisUntilFinished + "");
                if (millisUntilFinished / 1000.0 < 1.99999) {
                    resetSendButton();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        // Built with no Looper argument, so it binds to the looper of the thread running the
        // constructor and handles the countdown thread's messages there, where the button views
        // can be changed.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes other than 20 and 21 fall through the switch and are ignored.
                switch (msg.what) {
                    // countdown finished
                    case 20:
                        resetSendButton();
                        break;
                    // countdown tick, arg1 holds the remaining seconds
                    case 21:
                        updateCountDown(msg.arg1);
                        break;
                }
            }
        };
    }

    /**
     * Restores the send button to its clickable, highlighted state with the original label, so the
     * user can request another code once the countdown reports it has finished.
     */
    private void resetSendButton() {
        if (hostFragment == null){
            return;
        }

        LogUtils.d("CountDown", "倒计时取消");
        btnRetrieveSendnote.setClickable(true);
        btnRetrieveSendnote.setText(getResources().getString(R.string.btn_sendnoteone));
        btnRetrieveSendnote.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnRetrieveSendnote.setTextColor(getResources().getColor(R.color.colorAccent));
    }



    /**
     * Asks for confirmation only when BaseApplication.sfszmm is "0". Any other value, including
     * the "" that submitBindInfo leaves behind, binds straight away. On API 21 and above the
     * dialog uses the AppCompat light alert theme.
     */
    private void bindWithConfirm() {
        if (BaseApplication.sfszmm.equals("0")) {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(activity);
            }
            builder.setTitle("确认要绑定吗?")
                    .setMessage(getResources().getString(R.string.lable_bindRemind))
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitBindInfo();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling leaves sfszmm at "0", so a later verified code shows this dialog
                    // again.
                    if(getActivity() instanceof BindCallback){
                        ((BindCallback)getActivity()).onBindCancel();
                    }
                }
            }).show();

        } else {
            submitBindInfo();
        }
    }

    /**
     * Does nothing when the code field is empty. A response with errorCode "0" moves on to the
     * bind step; any other code shows the server's errorText if there is one. A network error only
     * produces a toast, leaving the user on this screen to retry.
     */
    private void submitVerifyCode() {
        String checkSmsUrl = BaseApplication.checkSmsUrl;
        LogUtils.d(logTag, "yzm--->" + smsId);
        if (etRetrieveInputnote.getText() != null && !"".equals(etRetrieveInputnote.getText().toString())) {
            Map<String, String> params = new HashMap<String, String>();
            // smsId ties the typed code to the send request that produced it; it holds the value
            // from the latest successful requestSmsCode.
            params.put("id", smsId);
            params.put("yzm", etRetrieveInputnote.getText().toString());
            HttpClient.getInstance(activity).post(
                    activity,
                    true,
                    checkSmsUrl,
                    params,
                    new HttpClient.HttpCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            Response resp = gson.fromJson(response, Response.class);
                            String errorCode = resp.getErrorCode();
                            // The errorCode null check keeps a response without that field on the
                            // failure branch instead of throwing.
                            if (errorCode != null && errorCode.equals("0")) {
                                bindWithConfirm();
                            } else {
                                if (resp.getErrorText() != null) {
                                    Toast.makeText(activity, resp.getErrorText(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Each call replaces the static reference with a new thread. The handler is attached before
     * start so that messages sent from the very start reach timerHandler.
     */
    private void startCountDown() {
        countDownThread = new CountdownThread();
        countDownThread.setHandler(timerHandler);
        countDownThread.start();
    }

    /**
     * Shows the remaining seconds after the send label; for example, 45 gives the btn_sendnote
     * text followed by "45s". The button also stays greyed and unclickable, so a new code can't be
     * requested mid-countdown.
     */
    private void updateCountDown(long seconds) {
        if (hostFragment == null){
            return;
        }

        btnRetrieveSendnote.setClickable(false);
        btnRetrieveSendnote.setText(getResources().getString(R.string.btn_sendnote) + seconds + "s");
        btnRetrieveSendnote.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnRetrieveSendnote.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.d("handleSendButton:", seconds+"");
    }

    public static ThirdPhoneFragment newInstance(){
        return new ThirdPhoneFragment();
    }

    @Override
    protected View createView(){
        View view = View.inflate(activity, R.layout.fragment_third_phone, null);
        ButterKnife.bind(this, view);
        // Marks the view as live for resetSendButton and updateCountDown; onDestroyView clears it
        // again.
        hostFragment = this;

        // reuse a running countdown, otherwise request a new code
        if (countDownThread == null || countDownThread.stopped) {
            // Either there is no countdown yet or the last one stopped, so a fresh code is
            // requested, which starts a new countdown on success.
            requestSmsCode();
        } else {
            // The thread can outlive the fragment that started it. Reattaching timerHandler makes
            // its messages update this instance's button instead of requesting another code.
            countDownThread.setHandler(timerHandler);
        }


        etRetrieveInputnote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is clickable only while the field holds at least one character
                // and is greyed otherwise; submitVerifyCode still rechecks for empty input.
                if (s != null && !"".equals(s.toString())) {
                    btnRetrievetwoNext.setClickable(true);
                    btnRetrievetwoNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnRetrievetwoNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnRetrievetwoNext.setClickable(false);
                    btnRetrievetwoNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnRetrievetwoNext.setTextColor(getResources().getColor(R.color.thingray));
                }
            }
        });

        return view;
    }



    @Override
    protected void initViews() {
        String phoneNumber = BaseApplication.cellphone;
        // Masks digits four to seven; for example, 12345678901 becomes 123****8901. The cellphone
        // must have at least 11 characters, or substring throws.
        String starphoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
        tvCellphone.setText(starphoneNumber);
        tvName.setText(BaseApplication.realName);

        backIv.setOnClickListener(this);
        btnRetrieveSendnote.setOnClickListener(this);
        btnRetrievetwoNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;

            case R.id.btn_third_sendnote:
                requestSmsCode();
                break;

            case R.id.btn_third_next:
                submitVerifyCode();
                break;

        }
    }

    /**
     * Posts the cellphone, the service code SEND_YZM_DSF and the device unique id. On errorCode
     * "0" it reads the id from the response's data JSON, stores it in smsId and starts the
     * countdown. Any other code re-enables the send button on the UI thread and toasts the error
     * text.
     */
    private void requestSmsCode() {
        String url = BaseApplication.sendSmsUrl;
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", BaseApplication.cellphone); //手机号
        params.put("fwbh", "SEND_YZM_DSF");
        params.put("uniqueid", NetworkUtils.getUniqueId());
        HttpClient.getInstance(activity).post(
                activity,
                true,
                url,
                params,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Response resp = gson.fromJson(response, Response.class);
                        if ("0".equals(resp.getErrorCode())) {

                            try {
                                JSONObject jsonObject = new JSONObject(resp.getData());
                                // getString throws JSONException when data has no id, and so does
                                // a malformed data string. The exception is only printed,
                                // startCountDown is skipped and smsId keeps its previous value.
                                smsId = jsonObject.getString("id");
                                startCountDown();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtils.i(logTag, "获取验证码失败,改状态");
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnRetrieveSendnote.setClickable(true);
                                        btnRetrieveSendnote.setText(getResources().getString(R.string.btn_sendnoteone));
                                        btnRetrieveSendnote.setText(getResources().getString(R.string.btn_sendnoteone));
                                    }
                                });
                            }
                            Toast.makeText(getActivity(), resp.getErrorText(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Clearing sfszmm first means any later bindWithConfirm submits directly without the dialog.
     * The idcard, openid, unionid and type come from BaseApplication, and the loading dialog is
     * hidden on both the error and the response path.
     */
    private void submitBindInfo(){
        BaseApplication.sfszmm = "";


        showLoading(getResources().getString(R.string.dialog_loading));
        String url = BaseApplication.thirdPartyLoginChangeOpenidUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("idcard", BaseApplication.idcard);
        params.put("openid", BaseApplication.openId);
        params.put("unionid", BaseApplication.unionId);
        params.put("type", BaseApplication.thirdPartyType);
        HttpClient.getInstance(activity).post(
                activity,
                true,
                url,
                params,
                new HttpClient.HttpCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getContext(), getResources().getString(R.string.lable_sorryconnect), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(logTag, "updateAccountThirdPartInfo:onResponse:" + response);
                        hideLoading();
                        Gson gson = new Gson();
                        GsonUtils accountThirdPartInfoBean = gson.fromJson(response, GsonUtils.class);
                        String errorText = accountThirdPartInfoBean.errorText;
                        if ("0".equals(accountThirdPartInfoBean.errorCode)) {
                            String strWxId = accountThirdPartInfoBean.wxid;
                            // An id that is null, empty or the literal string "null" counts as
                            // unbound.
                            if (null == strWxId || "".equals(strWxId) || "null".equals(accountThirdPartInfoBean.wxid)) {
                                strWxId = null;
                            }
                            String strQqId = accountThirdPartInfoBean.qqid;
                            if (null == strQqId || "".equals(strQqId) || "null".equals(accountThirdPartInfoBean.qqid)) {
                                strQqId = null;
                            }
                            // On success the identity held in BaseApplication is written to
                            // UserManager and the user is marked logged in before the bind flags
                            // are set.
                            UserManager userManager = new UserManager(getActivity());
                            userManager.setCellphone(BaseApplication.cellphone);
                            userManager.setUsername(BaseApplication.username);
                            userManager.setName(BaseApplication.realName);
                            userManager.setIdcard(BaseApplication.idcard);
                            userManager.setType(BaseApplication.thirdPartyType);
                            userManager.setOpenId(BaseApplication.openId) ;
                            userManager.setUnionid(BaseApplication.unionId);
                            userManager.setLogin(true);
                            if(strQqId != null){
                                userManager.setBindQQ(true);
                            }else{
                                userManager.setBindQQ(false);
                            }
                            if(strWxId != null){
                                userManager.setBindWX(true);
                            }else{
                                userManager.setBindWX(false);
                            }
                            // The type just bound overrides the server's flags: "qq" sets the QQ
                            // flag and "wx" sets the WX flag, even when the response's matching id
                            // was missing.
                            if (BaseApplication.thirdPartyType != null && "qq".equals(BaseApplication.thirdPartyType)) {
                                userManager.setBindQQ(true);
                            }else if(BaseApplication.thirdPartyType != null && "wx".equals(BaseApplication.thirdPartyType)){
                                userManager.setBindWX(true);
                            }

                            // The success toast follows regardless of whether the activity
                            // implements BindCallback.
                            if(activity instanceof BindCallback){
                                ((BindCallback)getActivity()).onBindSuccess();
                            }
                            Toast.makeText(getContext(), getResources().getString(R.string.lable_registerSucess), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getContext(), errorText, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, countdown messages that arrive for a destroyed view are ignored by
        // resetSendButton and updateCountDown.
        hostFragment = null;
    }

    /**
     * Implemented by the host activity to learn the result: onBindCancel when the user declines
     * the confirmation dialog, and onBindSuccess after the binding has been saved.
     */
    public interface BindCallback{
        void onBindCancel();

        void onBindSuccess();
    }

}
