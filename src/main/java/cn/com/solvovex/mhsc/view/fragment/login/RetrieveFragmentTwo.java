/*
 * Runs the second step of password retrieval: it shows the masked phone number and real name held
 * in BaseApplication, requests an SMS code for that number, and checks the code the user types.
 * requestSmsCode posts to sendSmsUrl and, on errorCode "0", stores the returned id in verifyId and
 * starts a CountdownThread. That thread reports through handler, whose messages drive
 * updateCountdown and resetSendButton to lock and unlock the send button. submitVerification posts
 * verifyId with the typed code to checkSmsUrl and, on success, tells the host activity through
 * RetrieveSuccessListener. initData writes to the views that createView looks up, so it relies on
 * running after it.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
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

public class RetrieveFragmentTwo extends BaseFragment implements View.OnClickListener {

    String emptyText = "";

    private View rootView;
    private Button nextBtn, sendNoteBtn;
    private TextView cellphoneTv, nameTv;
    private EditText noteEt;
    private ImageView backIv;

    /**
     * Static, so a countdown started by one instance of this fragment is still found by a new
     * instance. The new instance rebinds its handler to it in createView and skips the automatic
     * resend in initData while it runs.
     */
    public static CountdownThread countdownThread;// 静态变量保证了全局唯一

    /**
     * Seeded from BaseApplication.verifyId in initData. Each successful SMS request overwrites
     * it with the returned id, which is sent as "id" along with the code.
     */
    private static String verifyId = "";// 设置一个全局变量保存验证id

    {
        new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendNoteBtn.setClickable(false);//点击后将按钮设置为不可被点击
                sendNoteBtn.setText(getResources().getString(R.string.btn_sendnote)//动态设置倒计时
                        + millisUntilFinished / 1000 + "s");
                sendNoteBtn.setBackgroundResource(R.drawable.btn_nextstep_normal);
                sendNoteBtn.setTextColor(getResources().getColor(R.color.thingray));
                LogUtils.info("CountDown", "" + millisUntilFinished);
                if (millisUntilFinished / 1000.0 < 1.99999) {
                    resetSendButton();
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Set to this in createView and cleared in onDestroy. resetSendButton and updateCountdown
     * return early while it is null, so handler messages that arrive after destruction leave the
     * views alone.
     */
    private Fragment activeFragment;

    String tag = "Debug_" + RetrieveFragmentTwo.class.getSimpleName();


    /**
     * Receives CountdownThread messages on the looper of the thread that built it: what 20 resets
     * the send button, what 21 shows arg1 on it, and other codes are ignored. startCountdown
     * points the thread at it, and createView does so again.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 20: 倒计时结束, 21: 倒计时进行中
            switch (msg.what) {
                case 20:
                    resetSendButton();
                    break;
                case 21:
                    final long elapsedSeconds = msg.arg1;
                    updateCountdown(elapsedSeconds);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Makes the send button clickable again with its plain label and accent colours, undoing what
     * updateCountdown sets.
     */
    private void resetSendButton() {
        if (activeFragment == null) {
            return;
        }
        LogUtils.info("CountDown", "倒计时取消");
        sendNoteBtn.setClickable(true);
        sendNoteBtn.setText(getResources().getString(R.string.btn_sendnoteone));
        sendNoteBtn.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        sendNoteBtn.setTextColor(getResources().getColor(R.color.colorAccent));
    }


    @Override
    protected void initData() {
        // Masks the middle four digits: an 11-digit number 13812345678 becomes 138****5678.
        // cellphone must hold at least 11 characters, or substring throws
        // StringIndexOutOfBoundsException.
        String phoneNumt = BaseApplication.cellphone.substring(0, 3) + "****" + BaseApplication.cellphone.substring(7, 11);
        cellphoneTv.setText(phoneNumt);
        nameTv.setText(BaseApplication.realName);
        verifyId = BaseApplication.verifyId;

        //对输入框内容监听 来判断按钮是否可点击
        noteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the code field holds text. A single space still
                // counts as text, since the check does not trim.
                if (s == null || "".equals(s.toString())) {
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    nextBtn.setTextColor(getResources().getColor(R.color.thingray));
                } else {
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.drawable.btn_login_normal);
                    nextBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // A code is requested on entry unless a countdown from an earlier request is still
        // running, so reopening the screen during the countdown sends no second SMS.
        if (countdownThread == null) {
            requestSmsCode();
        } else if (countdownThread != null && countdownThread.stopped) {
            requestSmsCode();
        }
    }

    @Override
    protected View createView() {
        activeFragment = this;

        // Reattaches a running countdown to this instance's handler, so ticks from a thread
        // started by an earlier instance update these views.
        if (countdownThread != null && !countdownThread.stopped) {
            countdownThread.setHandler(handler);
        }
        rootView = View.inflate(mActivity, R.layout.fragment_retrieve_two, null);
        nextBtn = (Button) rootView.findViewById(R.id.btn_retrievetwo_next);
        cellphoneTv = (TextView) rootView.findViewById(R.id.tv_cellphone);
        nameTv = (TextView) rootView.findViewById(R.id.tv_name);
        noteEt = (EditText) rootView.findViewById(R.id.et_retrieve_inputnote);
        sendNoteBtn = (Button) rootView.findViewById(R.id.btn_retrieve_sendnote);
        backIv = (ImageView) rootView.findViewById(R.id.iv_back);

        backIv.setOnClickListener(this);
        sendNoteBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retrievetwo_next:
                submitVerification();
                break;
            case R.id.btn_retrieve_sendnote:
                requestSmsCode();

                break;
            case R.id.iv_back:
                mActivity.onBackPressed();
                break;
        }
    }


    //手机验证
    private void submitVerification() {
        // An empty code field stops here with a toast and sends no request.
        if (noteEt.getText() == null || "".equals(noteEt.getText().toString())) {
            Toast.makeText(mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = BaseApplication.checkSmsUrl;
        Map<String, String> map = new HashMap<>();
        // The id key is left out only when verifyId is null, which can come from
        // BaseApplication.verifyId in initData.
        if (verifyId != null) {
            map.put("id", verifyId);
        }
        map.put("yzm", noteEt.getText().toString());
        HttpClient.getInstance(mActivity).post(mActivity, true, url, map, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {

            }


            @Override
            public void onError(Call call, Exception e, int id) {

                Toast.makeText(mActivity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String responseString) {
                Gson gson = new Gson();
                Response response = gson.fromJson(responseString, Response.class);
                LogUtils.debug(tag, responseString);
                String error_code = response.getErrorCode();
                // Only errorCode "0" counts as success. A null or any other code shows errorText
                // when the server sent one.
                if (error_code != null && error_code.equals("0")) {
                    LogUtils.debug(tag, "error_code--->" + error_code);
                    // Interrupts the shared countdown thread once the code has been accepted.
                    if (countdownThread != null) {
                        countdownThread.interrupt();
                    }
                    // The host activity is told only if it implements RetrieveSuccessListener;
                    // otherwise success leads nowhere from here.
                    if (getActivity() instanceof RetrieveSuccessListener) {
                        ((RetrieveSuccessListener) getActivity()).onVerifySuccess();
                    }
                } else {
                    LogUtils.debug(tag, "error_code--->" + error_code);
                    if (response.getErrorText() != null) {
                        Toast.makeText(mActivity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Implemented by the host activity to move on after the code is accepted. onVerifySuccess is
     * called once for each successful check response.
     */
    public interface RetrieveSuccessListener {
        void onVerifySuccess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeFragment = null;
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Each successful send creates a new thread, points the static field at it, wires it to
        // this instance's handler, and only then starts it.
        countdownThread = new CountdownThread();
        countdownThread.setHandler(handler);
        countdownThread.start();
    }

    /**
     * 更新倒计时显示
     */
    private void updateCountdown(final long elapsedSeconds) {
        // Locks the send button and labels it with the btn_sendnote text followed by the value and
        // "s". For example, a value of 60 appends "60s".
        if (activeFragment == null) {
            return;
        }
        sendNoteBtn.setClickable(false);//点击后将按钮设置为不可被点击
        sendNoteBtn.setText(getResources().getString(R.string.btn_sendnote)//动态设置倒计时
                + elapsedSeconds + "s");
        sendNoteBtn.setBackgroundResource(R.drawable.btn_nextstep_normal);
        sendNoteBtn.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.info("handleSendButton:", "" + elapsedSeconds);

    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // The loading dialog is dismissed in both onError and onSuccess.
        showLoadingDialog(getResources().getString(R.string.dialog_loading));
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", BaseApplication.cellphone);
        params.put("fwbh", BaseApplication.yzmSmsType);
        params.put("uniqueid", NetworkUtils.getUniqueId());
        HttpClient.getInstance(mActivity).post(mActivity, true, BaseApplication.sendSmsUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String body) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                Response response = gson.fromJson(body, Response.class);
                // data is itself a JSON string. The countdown starts before id is read, so a reply
                // without id leaves the countdown running while verifyId keeps its previous value,
                // and the JSONException is only printed.
                if ("0".equals(response.getErrorCode())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        startCountdown();
                        verifyId = jsonObject.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other errorCode, including null, shows errorText as a toast.
                    Toast.makeText(mActivity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
