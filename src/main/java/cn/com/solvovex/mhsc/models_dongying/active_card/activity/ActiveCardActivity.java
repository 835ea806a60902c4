/*
 * Looks up the user's social security card, shows its details, and lets the user activate it only
 * when its kzt value is "A". initViews hides the code and commit controls and calls querySiInfo,
 * which picks an endpoint by Flavor, fills the views and reveals either the commit button or the
 * phone-code controls. On the code path, sendCheckNumber requests an SMS code, stores the returned
 * id in checkId and starts a 120-second resend timer; commitLoss then sends cardNo, the typed code
 * and checkId. Six flavors skip the code and call commitLossDirect instead.
 */
package cn.com.solvovex.mhsc.models_dongying.active_card.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.service.card.api.CardLossApi;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.regex.Pattern;

public class ActiveCardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Debug_" + ActiveCardActivity.class.getSimpleName();

    /**
     * This field is static, so a running countdown outlives the activity instance that started it.
     * querySiInfo restarts it from secondsLeft, and onFinish sets it back to null so that a later
     * send can start a new one.
     */
    private static ResendCountDownTimer countDownTimer;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.txt_card_owner)
    TextView cardOwnerTv;
    @BindView(R.id.txt_id_card_number)
    TextView idCardNumberTv;
    @BindView(R.id.txt_si_card_number)
    TextView siCardNumberTv;
    @BindView(R.id.txt_card_status)
    TextView cardStatusTv;
    @BindView(R.id.txt_card_type)
    TextView cardTypeTv;
    @BindView(R.id.tv_phone_number)
    TextView phoneNumberTt;
    @BindView(R.id.layout_phone)
    LinearLayout phoneCheckLayout;
    @BindView(R.id.txt_check_number)
    EditText checkNumberEt;
    @BindView(R.id.btn_commit_loss)
    Button btnCommitLossBtn;
    @BindView(R.id.btn_send_check_number)
    Button sendCheckNumberBtn;
    @BindView(R.id.ll_ye)
    LinearLayout llYe;
    @BindView(R.id.txt_ye)
    TextView tvYe;

    /**
     * querySiInfo fills phone and cardNo, a successful sendCheckNumber fills checkId, and
     * commitLoss reads checkNumber from the EditText. commitLoss sends cardNo and checkId, so both
     * earlier calls must have succeeded first.
     */
    private String phone;
    private String cardNo;
    private String checkId;
    private String checkNumber;


    private void initViews() {
        this.titleTv.setText("社保卡激活");

        this.sendCheckNumberBtn.setOnClickListener(this);
        this.btnCommitLossBtn.setOnClickListener(this);

        // All three controls start hidden. Only querySiInfo reveals them, after it finds the card
        // in state A, so nothing can be committed before the lookup.
        this.phoneCheckLayout.setVisibility(View.GONE);
        this.sendCheckNumberBtn.setVisibility(View.GONE);
        this.btnCommitLossBtn.setVisibility(View.GONE);
        // Only the ziBo flavor shows the ye row; other flavors leave it as the layout sets it.
        if (Flavor.ziBo.match()){
            llYe.setVisibility(View.VISIBLE);
        }
        this.querySiInfo();
    }

    private void commitLoss() {

        // These six flavors activate without a verification code. This list must match the one in
        // querySiInfo that decides which controls appear.
        if (Flavor.ziBo.match() || Flavor.ziBoMedical.match() || Flavor.yingKou.match() || Flavor.heZe.match() || Flavor.liaoCheng.match() || Flavor.jiNan.match()) {
            commitLossDirect();
            return;
        }
        checkNumber = checkNumberEt.getText().toString();

        // A blank code stops here with a toast, and no request is sent.
        if (StringUtils.isBlank(checkNumber)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        CardLossApi.getApi(this).commitLoss(cardNo, checkNumber, checkId, new HttpCallbacks.ResponseCallback() {

            @Override
            public void onSuccess(Response response, String jsonData) {
                Logger.debug(TAG, "CommitLoss--onSuccess:" + jsonData);

                Toast.makeText(ActiveCardActivity.this, "您的社保卡已成功激活", Toast.LENGTH_SHORT).show();

                // The screen finishes only on success. onError just logs, so the commit button
                // stays and the user can try again.
                finish();
            }

            @Override
            public void onError(Response response) {
                Logger.debug(TAG, "社保卡激活失败 " + response);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void commitLossDirect() {

        // This request takes only the callback: no card number, code or checkId is passed.
        CardLossApi.getApi(this).CommitLossZb(new HttpCallbacks.ResponseCallback() {

            @Override
            public void onSuccess(Response response, String jsonData) {
                Logger.debug(TAG, "CommitLoss--onSuccess:" + jsonData);

                Toast.makeText(ActiveCardActivity.this, "您的社保卡已成功激活", Toast.LENGTH_SHORT).show();

                finish();
            }

            @Override
            public void onError(Response response) {
                Logger.debug(TAG, "社保卡激活失败 " + response);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /*查询社保卡信息*/
    private void querySiInfo() {
        // The default endpoint is getCard. The taiAn, taiAnMedical, heZe and jiNan flavors use
        // getCardWjh, and dongYing uses checkCardActive, because that check comes last and
        // overwrites the url.
        String url = BaseApplication.secureUrl + "businessQuery/getCard";
        if (Flavor.taiAn.match() || Flavor.taiAnMedical.match()||Flavor.heZe.match() || Flavor.jiNan.match()) {
            url = BaseApplication.secureUrl + "businessQuery/getCardWjh";
        }
        if (Flavor.dongYing.match()){
            url = BaseApplication.secureUrl + "businessQuery/checkCardActive";
        }
        // isGetCard is true only for the default endpoint, since the pattern must match at the end
        // of the url. For example, with jiNan the url ends in getCardWjh, so isGetCard is false
        // and ye is read with getString below.
        final boolean isGetCard = Pattern.matches(".*getCard$", url);
        CardLossApi.getApi(this).querySiInfo(url, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                Logger.debug(TAG, "querySiInfo--onError:" + response);
            }

            @Override
            public void onSuccess(Response response, String data) {
                Logger.debug(TAG, "querySiInfo--onSuccess:" + data);

                String cardStatus;
                String cardState;
                String cardOwner;
                String idCardNumber;
                String cardType;
                String ye;

                try {
                    // The card fields sit in a JSON string inside the outer data field, so the
                    // response is parsed twice. An AppException from either parse or any field
                    // read shows a toast and returns before any text view is set.
                    DataObject root = DataObject.parseJSON(data);
                    DataObject dataObject = DataObject.parseJSON(root.getString("data"));
                    cardStatus = dataObject.getString("kztmc");
                    cardNo = dataObject.getString("kh");
                    idCardNumber = dataObject.getString("sfzhm");
                    cardOwner = dataObject.getString("xm");
                    cardType = dataObject.getString("kplxmc");
                    cardState = dataObject.getString("kzt");
                    // The flavors on the direct activation path get a blank phone and read ye.
                    // Every other flavor reads sjhm for the SMS step and leaves ye empty.
                    switch (Flavor.current()) {
                        case ziBo:
                        case ziBoMedical:
                        case yingKou:
                        case heZe:
                        case jiNan:
                        case liaoCheng:
                            phone = "";

                            if (isGetCard) {
                                // On the getCard endpoint ye is read with getInt and turned into
                                // text; on the other endpoints it is read with getString.
                                ye = String.valueOf(dataObject.getInt("ye"));
                            } else {
                                ye = dataObject.getString("ye");
                            }
                            break;
                        default:
                            phone = dataObject.getString("sjhm");
                            ye = "";
                            break;
                    }
                } catch (AppException e) {
                    Logger.error(TAG, "数据解析有误", e);
                    ToastUtils.with(ActiveCardActivity.this).show("数据解析错误");
                    return;
                }

                // Each null value is shown as an empty string.
                cardOwnerTv.setText(cardOwner == null ? "" : cardOwner);
                idCardNumberTv.setText(idCardNumber == null ? "" : idCardNumber);
                siCardNumberTv.setText(cardNo == null ? "" : cardNo);
                cardStatusTv.setText(cardStatus == null ? "" : cardStatus);
                cardTypeTv.setText(cardType == null ? "" : cardType);
                phoneNumberTt.setText(phone == null ? "" : phone);
                tvYe.setText(ye == null ? "" : ye);
                Logger.debug(TAG, "querySiInfo:xm---" + cardState);

                /*社保卡的激活条件是 A标识*/

                if (!"A".equals(cardState)) {
                    Toast.makeText(ActiveCardActivity.this, "您的社保卡不是待激活状态", Toast.LENGTH_SHORT).show();
                } else {

                    // The same six flavors as in commitLoss get the commit button at once. All
                    // other flavors first get the phone row and the send-code button.
                    if (Flavor.ziBo.match() || Flavor.ziBoMedical.match() || Flavor.yingKou.match() || Flavor.heZe.match() || Flavor.liaoCheng.match() || Flavor.jiNan.match()) {
                        btnCommitLossBtn.setVisibility(View.VISIBLE);
                    } else {
                        phoneCheckLayout.setVisibility(View.VISIBLE);
                        sendCheckNumberBtn.setVisibility(View.VISIBLE);
                        // A timer left over from an earlier instance is replaced by a new timer
                        // created here, so its ticks update this instance's button. For example,
                        // if the old timer last stored 87 seconds, the new one runs 87000 ms in
                        // 1000 ms steps.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = new ResendCountDownTimer(countDownTimer.secondsLeft * 1000, 1000);
                            countDownTimer.start();
                        }
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void sendCheckNumber() {
        // ip and sms_type are passed on to the request unchanged.
        String ip = NetworkUtils.getIp();

        String sms_type = BaseApplication.yzmSmsType;

        // The button stays disabled while the request runs. Error and cancel re-enable it, while
        // after a success the countdown timer controls it.
        sendCheckNumberBtn.setClickable(false);

        // taiAn passes "2" as the fourth argument and every other flavor passes "1"; apart from
        // that, both branches handle the response the same way.
        if (Flavor.taiAn.match()) {
            CardLossApi.getApi(this).sendCheckNumber(phone, ip, sms_type, "2", new HttpCallbacks.ResponseCallback() {

                @Override
                public void onSuccess(Response response, String data) {
                    Logger.debug(TAG, "sendCheckNumber--onSuccess:" + data);

                    ToastUtils.with(ActiveCardActivity.this).show("您的验证码发送成功，请注意查收短信");

                    // checkId comes from data.id in the response. If parsing fails, the toast
                    // appears but the timer still starts and the commit button still appears, with
                    // checkId unchanged.
                    try {
                        DataObject root = DataObject.parseJSON(data);
                        DataObject dataObject = DataObject.parseJSON(root.getString("data"));
                        checkId = dataObject.getString("id");
                    } catch (AppException e) {
                        Logger.error(TAG, "数据解析异常", e);
                        ToastUtils.with(ActiveCardActivity.this).show("数据解析异常");
                    }

                    // A timer starts only if none is running, so sending again during the
                    // countdown does not reset it. It runs 120000 ms and updates every 1000 ms.
                    if (countDownTimer == null) {
                        countDownTimer = new ResendCountDownTimer(120000, 1000);
                        countDownTimer.start();
                    }

                    btnCommitLossBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Response response) {
                    Logger.debug(TAG, "sendCheckNumber--onError:" + response);

                    // On failure the commit button is hidden again (INVISIBLE keeps its space),
                    // and the send button accepts another try.
                    btnCommitLossBtn.setVisibility(View.INVISIBLE);
                    sendCheckNumberBtn.setClickable(true);
                }

                @Override
                public void onCancel() {
                    sendCheckNumberBtn.setClickable(true);
                }
            });
        } else {
            CardLossApi.getApi(this).sendCheckNumber(phone, ip, sms_type, "1", new HttpCallbacks.ResponseCallback() {

                @Override
                public void onSuccess(Response response, String data) {
                    Logger.debug(TAG, "sendCheckNumber--onSuccess:" + data);

                    ToastUtils.with(ActiveCardActivity.this).show("您的验证码发送成功，请注意查收短信");

                    try {
                        DataObject root = DataObject.parseJSON(data);
                        DataObject dataObject = DataObject.parseJSON(root.getString("data"));
                        checkId = dataObject.getString("id");
                    } catch (AppException e) {
                        Logger.error(TAG, "数据解析异常", e);
                        ToastUtils.with(ActiveCardActivity.this).show("数据解析异常");
                    }

                    // This follows the same timer rule as the taiAn branch above.
                    if (countDownTimer == null) {
                        countDownTimer = new ResendCountDownTimer(120000, 1000);
                        countDownTimer.start();
                    }

                    btnCommitLossBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Response response) {
                    Logger.debug(TAG, "sendCheckNumber--onError:" + response);

                    btnCommitLossBtn.setVisibility(View.INVISIBLE);
                    sendCheckNumberBtn.setClickable(true);
                }

                @Override
                public void onCancel() {
                    sendCheckNumberBtn.setClickable(true);
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the two buttons registered in initViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_send_check_number:
                sendCheckNumber();
                break;
            case R.id.btn_commit_loss:
                commitLoss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongying_lost_card_report);

        // ButterKnife.bind must follow setContentView and come before initViews, because the
        // @BindView fields are looked up in this layout.
        ButterKnife.bind(this);

        this.initViews();
    }

    /*重新获取验证码的倒计时定时器*/
    private class ResendCountDownTimer extends CountDownTimer {
        /**
         * Whole seconds left, updated on each tick; querySiInfo reads it to restart the countdown
         * in a new instance.
         */
        int secondsLeft;

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets its retry label and becomes clickable. The
            // static field is then cleared so that the next successful send starts a fresh
            // 120-second timer.
            if (sendCheckNumberBtn != null) {
                sendCheckNumberBtn.setText("重新获取");
                sendCheckNumberBtn.setClickable(true);

                countDownTimer = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (sendCheckNumberBtn != null) {
                sendCheckNumberBtn.setClickable(false);
                // The label is whole seconds followed by "S", so 87500 ms left shows "87S". Each
                // tick also sets clickable to false again.
                String s = String.valueOf(millisUntilFinished / 1000) + "S";
                sendCheckNumberBtn.setText(s);
            }

            // Integer division truncates, so 87500 ms stores 87.
            secondsLeft = (int) (millisUntilFinished / 1000);

            Logger.debug(TAG, String.valueOf(secondsLeft));
        }
    }
}
