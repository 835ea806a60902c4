/*
 * Lets a logged-in user replace the phone number bound to the account through one of two
 * SMS-verified paths, chosen by build flavor. In the weiFang flavor the user requests codes for
 * both the stored old number and the new number through BusinessRequests, and a single
 * modifyUserInfo call submits both numbers and both codes. In every other flavor, sendCode
 * requests a code for the new number and keeps the server's returned id in newSmsCode.
 * verifySmsCode then checks the typed code against that id, and only on success does
 * submitNewPhone post the new number. Countdown threads report ticks through countdownHandler.
 */
package cn.com.solvovex.mhsc.models.modify_me.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.models.countdown.SecondCountdownThread;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.HttpClient.HttpCallback;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back, send, send-old and next buttons in one onClick switch. The activity
 * needs onCreate to have run, bound the views and set activity before any request or countdown
 * reaches it.
 */
public class ModifyMeFragmentPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    public static String logTag = "Debug_" + ModifyMeFragmentPhoneNumActivity.class.getSimpleName();
    /**
     * Static, so a running countdown survives this activity being destroyed and recreated;
     * onCreate reattaches the new instance's handler to it while it has not stopped.
     */
    public static CountdownThread newPhoneCountdown;
    public static SecondCountdownThread oldPhoneCountdown;
    /**
     * Refreshed from the new-number field by sendCode, verifySmsCode and validateModifyInput. The
     * success callbacks store this value as the account's cellphone, so it must still hold the
     * number that was submitted.
     */
    public String newPhone;
    @BindView(R.id.et_modify_phone)
    EditText etModifyPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_hint)
    TextView hintTv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set to this in onCreate and cleared in onDestroy; the button methods and many callbacks
     * check it for null so that late network or countdown results do not update a destroyed
     * screen.
     */
    public BaseActivity activity = null;
    /**
     * Lets HTTP failure callbacks post their toast and loading cleanup onto the thread that
     * created this activity.
     */
    public Handler mainHandler = new Handler();
    /**
     * Holds different things per path: in the default path it is the "id" from the send-SMS
     * response, later posted as "id" to the code check; in the weiFang path validateModifyInput
     * overwrites it with the code typed for the new number.
     */
    public String newSmsCode;
    @BindView(R.id.et_old_phone)
    EditText etOldPhone;
    @BindView(R.id.et_sms_code_old)
    EditText etSmsCodeOld;
    @BindView(R.id.btn_send_old)
    Button btnSendOld;
    @BindView(R.id.ll_old_phone_area)
    LinearLayout llOldPhone;
    private String oldPhone;
    private String oldSmsCode;
    /**
     * Read from the "forceBindNew" intent extra; it only changes whether the zaoZhuang flavor
     * shows the current-number hint.
     */
    private boolean forceBindNew = false;
    /**
     * Receives messages on the main thread so the countdown threads can restyle buttons; for tick
     * messages arg1 carries the seconds left. The end codes 20 and 202 are also sent directly from
     * the send-code error paths to restore a button at once.
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 新手机号倒计时中
                case 21:
                    showSendCountdown(msg.arg1);
                    break;

                // 原手机号倒计时中
                case 212:
                    showSendOldCountdown(msg.arg1);
                    break;

                // 新手机号倒计时结束
                case 20:
                    resetSendButton();
                    break;

                // 原手机号倒计时结束
                case 202:
                    resetSendOldButton();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Locks the new-number send button and shows its label followed by the remaining seconds, e.g.
     * counter 45 gives the label plus "45s", in the greyed style.
     */
    private void showSendCountdown(long counter) {
        if (activity == null) return;
        btnSend.setClickable(false);
        btnSend.setText(this.getResources().getString(R.string.btn_sendnote) + counter + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(this.getResources().getColor(R.color.thingray));
        LogUtils.debug("handleSendButton:", "" + counter);
    }

    /**
     * Same as showSendCountdown but for the old-number button used only in the weiFang flow.
     */
    private void showSendOldCountdown(long counter) {
        if (activity == null) return;
        btnSendOld.setClickable(false);
        btnSendOld.setText(this.getResources().getString(R.string.btn_sendnote) + counter + "s");
        btnSendOld.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSendOld.setTextColor(this.getResources().getColor(R.color.thingray));
        LogUtils.debug("handleSendButton:", "" + counter);
    }

    /**
     * Copies all four fields into the shared fields first, so submitModifyPhone sends exactly what
     * was checked here. The checks run in a fixed order and stop at the first failure with a
     * toast: both codes, then both numbers, then that the old number equals the stored cellphone,
     * then that the new number differs from it.
     */
    private boolean validateModifyInput() {
        newPhone = etModifyPhone.getText().toString();
        oldPhone = etOldPhone.getText().toString();
        oldSmsCode = etSmsCodeOld.getText().toString();
        newSmsCode = etSmsCode.getText().toString();

        // 1.原短信验证码
        if (StringUtils.isEmpty(oldSmsCode)) {
            ToastUtils.show(this, "请输入原手机号收到的验证码");
            return false;
        }

        // 2.新短信验证码
        if (StringUtils.isEmpty(newSmsCode)) {
            ToastUtils.show(this, "请输入新手机号收到的验证码");
            return false;
        }

        // 3.原手机号
        if (StringUtils.isEmpty(oldPhone)) {
            ToastUtils.show(this, "请输入原手机号");
            return false;
        }

        // 4.新手机号
        if (StringUtils.isEmpty(newPhone)) {
            ToastUtils.show(this, "请输入新手机号");
            return false;
        }

        // 5.原手机号不对
        UserManager userManager = new UserManager(this);
        String oldPhoneNumber = userManager.getCellphone();
        if (!oldPhoneNumber.equals(oldPhone)) {
            ToastUtils.show(this, "原手机号输入错误");
            return false;
        }

        // 6.与当前手机号一致
        if (oldPhoneNumber.equals(newPhone)) {
            ToastUtils.show(this, "新手机号码与当前手机号码一致！");
            return false;
        }
        return true;
    }

    /**
     * Last step of the default path, reached only after verifySmsCode's check returns "0". Posts
     * just the new number. On errorCode "0" it clears the sjhmbz flag, stores the new cellphone,
     * and finishes with result code 2001 and a "cellphone" extra for the caller; any other code
     * shows the server's errorText.
     */
    private void submitNewPhone() {
        LogUtils.info(logTag, "电话号码:" + newPhone);
        Map<String, String> params = new HashMap<String, String>();
        params.put("cellphone", newPhone);
        onLoading("数据加载中....");
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.secureModifyUserInfoUrl, params, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                ModifyMeFragmentPhoneNumActivity.this.onFinish();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ModifyMeFragmentPhoneNumActivity.this.onFinish();
                        if (activity != null) {
                            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                ModifyMeFragmentPhoneNumActivity.this.onFinish();
            }

            @Override
            public void onSuccess(String result) {
                ModifyMeFragmentPhoneNumActivity.this.onFinish();
                try {
                    Gson gson = new Gson();
                    Response resp = gson.fromJson(result, Response.class);
                    if (resp == null) {
                        if (activity != null) {
                            Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                    String error = resp.getErrorText();
                    String code = resp.getErrorCode();
                    // Only the exact string "0" counts as success; a missing code falls to the
                    // error branch.
                    if (code != null && "0".equals(code)) {
                        UserManager.getInstance().setSjhmbz("");
                        if (activity != null) {
                            UserManager userManager = new UserManager(activity);
                            userManager.setCellphone(newPhone);
                            Intent data = new Intent();
                            data.putExtra("cellphone", newPhone);
                            Toast.makeText(activity, "手机号码修改成功", Toast.LENGTH_SHORT).show();
                            activity.setResult(2001, data);
                            activity.finish();
                        }
                    } else {
                        if (activity != null) {
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * weiFang only. Refuses to request a code unless the typed old number equals the stored
     * cellphone, and starts the old-number countdown only after the request succeeds.
     */
    private void sendOldPhoneCode() {
        oldPhone = etOldPhone.getText().toString();
        if (StringUtils.isEmpty(oldPhone)) {
            ToastUtils.show(this, "请输入原手机号");
            return;
        }

        UserManager userManager = new UserManager(this);
        String oldPn = userManager.getCellphone();
        if (!oldPn.equals(oldPhone)) {
            ToastUtils.show(this, "原手机号不正确");
            return;
        }

        BusinessRequests.sendVerifyCode(this, oldPhone, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                // 借助消息队列来实现主线程样式控制
                Message msg = new Message();
                msg.what = 202;
                countdownHandler.sendMessage(msg);
                // Detaching the handler keeps an earlier countdown thread from overwriting the
                // button that was just restored.
                if (oldPhoneCountdown != null) {
                    oldPhoneCountdown.setHandler(null);
                }

                activity.dialogAlert(error,new DialogUtil.OnPositiveClickedListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                startOldPhoneCountdown();
            }
        });
    }

    /**
     * weiFang submit: after validateModifyInput passes, sends both numbers and both codes together
     * with the flavor's city id and the current user id in a single request.
     */
    private void submitModifyPhone() {
        if (!validateModifyInput()) return;

        String cityId = Flavor.current().getCityId();
        String userId = UserManager.getInstance().getUserid();

        BusinessRequests.modifyUserInfo(activity, newPhone, oldPhone, newSmsCode, oldSmsCode,
                cityId, userId, true, new SimpleDealListener() {
                    @Override
                    public void onError(String error) {
                        activity.dialogAlert(error,new DialogUtil.OnPositiveClickedListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            GsonUtils gd = gson.fromJson(result, GsonUtils.class);
                            String resultCode = gd.getErrorCode();
                            String data = gd.getErrorText();
                            // On "0" only the stored cellphone is updated and the activity
                            // finishes without setting a result, unlike submitNewPhone in the
                            // default path.
                            if (resultCode.equals("0")) {
                                Toast.makeText(getApplicationContext(), "手机号修改成功", Toast.LENGTH_LONG).show();
                                UserManager userManager = new UserManager(ModifyMeFragmentPhoneNumActivity.this);
                                userManager.setCellphone(newPhone);

                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any exception while parsing the response ends here and shows the
                            // generic connection-error text.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lable_sorryconnecterror), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Restores the new-number send button to its clickable accent style after a countdown ends or
     * a send fails.
     */
    private void resetSendButton() {
        if (activity == null) return;
        btnSend.setClickable(true);
        btnSend.setText(this.getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(this.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Old-number counterpart of resetSendButton, driven by message 202.
     */
    private void resetSendOldButton() {
        if (activity == null) return;
        btnSendOld.setClickable(true);
        btnSendOld.setText(this.getResources().getString(R.string.btn_sendnoteone));
        btnSendOld.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSendOld.setTextColor(this.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Called as the last step of onCreate, so these disabled states take effect after the
     * listeners and click states set up before it.
     */
    private void applyFlavorRestrictions() {
        // 东营版不允许修改手机号
        if (Flavor.dongYing.match()) {
            etModifyPhone.setEnabled(false);
            etSmsCode.setEnabled(false);
            btnSend.setEnabled(false);
            btnSend.setClickable(false);
            btnNext.setEnabled(false);
            btnNext.setClickable(false);
        }
    }

    /**
     * A fresh thread is created for each successful send, and the static field is pointed at it.
     */
    private void startNewPhoneCountdown() {
        newPhoneCountdown = new CountdownThread();
        newPhoneCountdown.setHandler(countdownHandler);

        // 开始运行倒计时
        newPhoneCountdown.start();
    }

    private void startOldPhoneCountdown() {
        oldPhoneCountdown = new SecondCountdownThread();
        oldPhoneCountdown.setHandler(countdownHandler);

        // 开始运行倒计时
        oldPhoneCountdown.start();
    }

    /**
     * The next button goes to submitModifyPhone in the weiFang flavor, which sends both codes in
     * one call, and to verifySmsCode in every other flavor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                LogUtils.verbose(logTag, "back");
                activity.finish();
                break;

            case R.id.btn_send:
                sendCode();
                break;

            case R.id.btn_send_old:
                sendOldPhoneCode();
                break;

            case R.id.btn_next:
                if (Flavor.weiFang.match())
                    submitModifyPhone();
                else
                    verifySmsCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_me_fragment_phone_num);

        forceBindNew = getIntent().getBooleanExtra("forceBindNew", false);

        ButterKnife.bind(this);

        ivBack.setOnClickListener(this);

        // Must be set before any request or countdown update, since the callbacks and button
        // methods read it.
        activity = this;

        // Only this one package name gets the alternate toolbar background.
        if ("cn.com.solvovex.mhsc_jinan".equals(BaseApplication.getInstance().getPackageName())) {
            toolbar.setBackgroundResource(R.mipmap.bg_toolbar);
        }

        // Picks the extra UI: the current-number hint for zaoZhuang (unless forceBindNew), weiHai
        // and ganSu; the old-number area, the hint and the old send button's listener for weiFang;
        // otherwise the hint is hidden but keeps its layout space.
        if ((Flavor.zaoZhuang.match() && !forceBindNew)
                || Flavor.weiHai.match()
                || Flavor.ganSu.match()) {
            hintTv.setVisibility(View.VISIBLE);
        } else if (Flavor.weiFang.match()) {
            llOldPhone.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.VISIBLE);
            btnSendOld.setOnClickListener(this);
        } else {
            hintTv.setVisibility(View.INVISIBLE);
        }

        // 设置事件监听
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Next starts unclickable; the watcher below makes it clickable and restyles it whenever
        // the new-number code field becomes non-empty, and reverts it when emptied.
        btnNext.setClickable(false);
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
                    btnNext.setTextColor(ModifyMeFragmentPhoneNumActivity.this.getResources().getColor(R.color.thingray));
                } else {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnNext.setTextColor(ModifyMeFragmentPhoneNumActivity.this.getResources().getColor(R.color.white));
                }
            }
        });
        // A countdown started by an earlier instance of this activity keeps running, and pointing
        // it at this instance's handler lets the new buttons show its remaining time.
        if (newPhoneCountdown != null && !newPhoneCountdown.stopped) {
            newPhoneCountdown.setHandler(countdownHandler);
        }
        if (oldPhoneCountdown != null && !oldPhoneCountdown.stopped) {
            oldPhoneCountdown.setHandler(countdownHandler);
        }

        ivBack.setOnClickListener(this);

        // 给出当前手机号的提示信息
        UserManager user = new UserManager(this);
        String phone = user.getCellphone();
        // Masks only 11-character numbers: "13812345678" shows as "138****5678", the first three
        // characters, four stars, then everything from index 7. Other lengths leave the hint text
        // as laid out.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            hintTv.setText("当前绑定手机号为：" + phone.substring(0, 3) + "****" + phone.substring(7));
        }

        applyFlavorRestrictions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    /**
     * Rejects an empty number or one not matching phoneRegex before any request. weiFang sends
     * through BusinessRequests and only starts the countdown on success; other flavors post
     * cellphone, a device unique id and the SMS type fwbh to sendSmsUrl, where a "0" response
     * starts the countdown and keeps the returned data's "id" for verifySmsCode.
     */
    public void sendCode() {
        newPhone = etModifyPhone.getText().toString();
        LogUtils.info(logTag, "sendCode");
        if ("".equals(newPhone)) {
            Toast.makeText(activity, R.string.hint_phonenumber, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPhone.matches(BaseApplication.phoneRegex)) {
            Toast.makeText(activity, this.getResources().getString(R.string.lable_remindPhonenumber), Toast.LENGTH_SHORT).show();
            return;
        }

        if (Flavor.deZhou.match()){//德州版:请求返回前禁止再次点击发送按钮
            btnSend.setClickable(false);
        }
        onLoading(this.getResources().getString(R.string.dialog_loading));
        Map<String, String> params = new HashMap<>();
        String sid = NetworkUtils.getUniqueId();
        params.put("cellphone", newPhone);
        params.put("uniqueid", sid);
        // taiAn posts its own SMS type value; every other flavor uses the common one.
        if (Flavor.taiAn.match())
            params.put("fwbh", BaseApplication.yzmSmsTypeTa);
        else
            params.put("fwbh", BaseApplication.yzmSmsType);
        String sendUrl = BaseApplication.sendSmsUrl;

        if (Flavor.weiFang.match())
            BusinessRequests.sendVerifyCode(this, newPhone, true, new SimpleDealListener() {
                @Override
                public void onError(String error) {
                    // 借助消息队列来实现主线程样式控制
                    Message msg = new Message();
                    msg.what = 20;
                    countdownHandler.sendMessage(msg);
                    if (newPhoneCountdown != null) {
                        newPhoneCountdown.setHandler(null);
                    }

                    activity.dialogAlert(error,new DialogUtil.OnPositiveClickedListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void onSuccess(String result) {
                    startNewPhoneCountdown();
                }
            });
        else
            HttpClient.getInstance(activity).post(activity,true, sendUrl, params, new HttpCallback() {
                @Override
                public void onFailure(Call call, Exception e, int id) {
                    if (Flavor.deZhou.match()){//德州版:恢复发送按钮
                        btnSend.setClickable(true);
                    }
                    ModifyMeFragmentPhoneNumActivity.this.onFinish();
                    Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    if (Flavor.deZhou.match()){//德州版:恢复发送按钮
                        btnSend.setClickable(true);
                    }
                    ModifyMeFragmentPhoneNumActivity.this.onFinish();
                }

                @Override
                public void onSuccess(String result) {
                    if (Flavor.deZhou.match()){//德州版:恢复发送按钮
                        btnSend.setClickable(true);
                    }
                    ModifyMeFragmentPhoneNumActivity.this.onFinish();
                    try {
                        Gson gson = new Gson();
                        Response resp = gson.fromJson(result, Response.class);
                        if (resp == null) {
                            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (resp.getErrorCode() != null && resp.getErrorCode().equals("0")) {
                            startNewPhoneCountdown();
                            // The countdown is started before this parse, so a malformed data body
                            // shows a network-error toast through the JSONException handler while
                            // the countdown keeps running.
                            JSONObject jsonObject = new JSONObject(resp.getData());
                            newSmsCode = jsonObject.getString("id");
                        } else {
                            Toast.makeText(activity, resp.getErrorText(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
    }

    /**
     * Default-path second step: posts the stored id and the typed code to checkYzmUrl, and only a
     * "0" response proceeds to submitNewPhone. An empty number or code stops early with a toast
     * and no request.
     */
    public void verifySmsCode() {
        newPhone = etModifyPhone.getText().toString();
        String code = etSmsCode.getText().toString();
        if (newPhone == null || code == null || newPhone.equals("") || code.equals("")) {
            if (activity != null) {
                Toast.makeText(activity, "请填写验证码和手机号", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        LogUtils.info(logTag, "电话号码:" + newPhone);
        Map<String, String> params = new HashMap<String, String>();
        // newSmsCode here is the id kept from sendCode's successful response, tying this check to
        // that particular send.
        params.put("id", newSmsCode);
        params.put("yzm", code);
        onLoading("数据加载中....");
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.checkYzmUrl, params, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                ModifyMeFragmentPhoneNumActivity.this.onFinish();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ModifyMeFragmentPhoneNumActivity.this.onFinish();
                        if (activity != null) {
                            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                ModifyMeFragmentPhoneNumActivity.this.onFinish();
            }

            @Override
            public void onSuccess(String result) {
                ModifyMeFragmentPhoneNumActivity.this.onFinish();
                try {
                    Gson gson = new Gson();
                    Response resp = gson.fromJson(result, Response.class);
                    if (resp == null) {
                        if (activity != null) {
                            Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    String error = resp.getErrorText();
                    String code = resp.getErrorCode();
                    // Chains straight into the update request, so the newPhone read at the start
                    // of this method is the number that gets submitted.
                    if (code != null && "0".equals(code)) {
                        //进行新数据提交
                        submitNewPhone();
                    } else {
                        if (activity != null) {
                            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
