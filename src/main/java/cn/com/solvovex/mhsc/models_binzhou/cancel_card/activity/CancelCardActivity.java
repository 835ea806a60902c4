/*
 * Drives social security card cancellation inside one frame: a CancelCardFragment collects the
 * request and calls back through one of three paths. A direct path and a reason path send the
 * cancel request at once. A face path first takes a photo with an external face-capture activity
 * and checks it by bmiid before it cancels. The piid, bmiid, personName and cardNo fields carry
 * values from the fragment callback through the camera round trip to the final request. The result
 * appears in a reused CancelCardResultFragment, or for the zaoZhuang flavor first in a dialog
 * whose confirm button stays locked by a ten-second timer countdown.
 */
package cn.com.solvovex.mhsc.models_binzhou.cancel_card.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.function.card.contract.CancelCardListener;
import cn.com.solvovex.mhsc.function.card.service.CancelCardService;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_binzhou.cancel_card.fragment.CancelCardFragment;
import cn.com.solvovex.mhsc.models_binzhou.cancel_card.fragment.CancelCardResultFragment;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.StringValidator;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CancelCardActivity extends BaseActivity implements CancelCardListener, View.OnClickListener, CancelCardFragment.CancelReasonCallback {

    @BindView(R.id.fl_cancel_card)
    FrameLayout flCancelCard;
    @BindView(R.id.label_toolbar_center)
    TextView tvCenter;

    private CancelCardFragment cancelCardFragment;
    private CancelCardResultFragment resultFragment;
    private AlertDialog photoDialog;
    /**
     * Starts at 1. The tv_front choice sets it to 1 and tv_back sets it to 0, and the value is
     * passed to the face-capture activity as the "cameraId" extra.
     */
    private int cameraId = 1;
    private String piid;
    private String bmiid;
    private String personName;
    private String photoStr;
    private String cardNo;
    private String cardBalance;
    /**
     * Filled by submitCancelReason and read by onCancelWithReason; they stay null if the fragment
     * never submits a reason first.
     */
    String reasonCode;
    String reasonInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_card);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        if(!StringValidator.isEmpty(title)){
            tvCenter.setText(title);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer here so its background thread no longer posts ticks that update a dialog
        // view after the activity is gone.
        stopCountdown();
    }

    /**
     * The result fragment is created once and reused by showResultFragment, which only updates its
     * fields and swaps it into the same container.
     */
    private void initView() {
        cancelCardFragment = new CancelCardFragment();
        resultFragment = new CancelCardResultFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_cancel_card, cancelCardFragment);
        transaction.commit();
        cancelCardFragment.setOnCancelCardListener(this);
    }

    /**
     * 注销业务
     */
    private void cancelCardRequest(String piid, String bmiid, String personName, String remark, String reasonCode, String reasonInput) {
        // The first argument is always empty. The remark is empty on the direct and reason paths
        // and is the stored cardNo on the face path.
        CancelCardService.getInstance(this).cancelCard("", personName, piid, bmiid, remark, reasonCode, reasonInput, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                showResultFragment(false, "注销失败！" + response.getErrorText());
            }

            @Override
            public void onSuccess(Response response, String data) {
                // The zaoZhuang flavor shows the locked success dialog, and its button later shows
                // the result fragment. The ziBo flavor adds a toast before the result. Other
                // flavors go straight to the result.
                if(Flavor.zaoZhuang.match()){
                    showCancelSuccessDialog();
                }else {
                    if (Flavor.ziBo.match()) {
                        ToastUtils.showToast(CancelCardActivity.this, "您已注销作废淄博社保卡，社保卡银行功能问题，请前往银行解决。");
                    }
                    showResultFragment(true, "注销成功！");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onCancelWithReason(String piid, String bmiid, String cardNo) {
        this.piid = piid;
        this.bmiid = bmiid;
        personName = UserManager.getInstance().getName();
        cancelCardRequest(this.piid, this.bmiid, personName, "", reasonCode, reasonInput);
    }

    @Override
    public void submitCancelReason(String reasonCode, String reasonInput) {
        this.reasonCode = reasonCode;
        this.reasonInput = reasonInput;
    }

    @Override
    public void onCancelDirectly(String piid, String bmiid) {
        this.piid = piid;
        this.bmiid = bmiid;
        personName = UserManager.getInstance().getName();
        cancelCardRequest(this.piid, this.bmiid, personName, "","","");
    }

    @Override
    public void onCancelWithFaceVerify(String piid, String bmiid, String cardNo, String cardBalance) {
        this.piid = piid;
        this.bmiid = bmiid;
        this.cardNo = cardNo;
        this.cardBalance = cardBalance;
        personName = UserManager.getInstance().getName();
        showPhotoDialog();
    }

    private void showPhotoDialog() {
        AlertDialog.Builder builder;
        // Below Lollipop the builder uses the default dialog theme; from Lollipop on it uses the
        // AppCompat light alert style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this);
        } else {
            builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        }

        View dialogView = View.inflate(this, R.layout.select_dialog_layout, null);
        TextView tvFront = (TextView) dialogView.findViewById(R.id.tv_front);
        TextView tvBack = (TextView) dialogView.findViewById(R.id.tv_back);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        builder.setView(dialogView);
        builder.setCancelable(true);
        // All three options route to this activity's onClick, which tells them apart by view id.
        tvFront.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        photoDialog = builder.create();
        photoDialog.show();
    }

    private AlertDialog cancelDialog;
    private View dialogView;
    private TextView titleView;
    private TextView contentView;
    private TextView submitView;

    /**
     * 注销成功弹出框，倒计时10秒后才可点击确定
     */
    private void showCancelSuccessDialog() {
        // Creates new dialog views on every call, and the countdown below updates the submitView
        // field set here.
        dialogView = View.inflate(context, R.layout.view_dialog_common_only_submit_button, null);
        cancelDialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();

        titleView = (TextView) dialogView.findViewById(R.id.tv_title);
        contentView = (TextView) dialogView.findViewById(R.id.tv_content);
        submitView = (TextView) dialogView.findViewById(R.id.tv_submit);

        titleView.setText("温馨提示");
        contentView.setText("您的社保卡已成功注销！");
        // The click listener is attached right away. The first handler tick runs almost
        // immediately and makes the button unclickable until the countdown ends.
        submitView.setOnClickListener(view -> {
            showResultFragment(true, "注销成功！");
            cancelDialog.dismiss();
        });
        cancelDialog.show();
        startCountdown();
    }

    private Timer countdownTimer;
    private TimerTask countdownTask;
    private int countdownSeconds;

    /**
     * 启动倒计时器
     */
    private void startCountdown() {
        // Any earlier timer and task are cancelled before new ones are made, so repeated calls
        // never leave two countdowns ticking. The task fires at once and then every 1000 ms.
        countdownSeconds = 10;
        if (null != countdownTimer) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
        countdownTask = new CountdownTask();

        if (null != countdownTask && null != countdownTimer) {
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    /**
     * Safe to call when nothing is running; the fields are nulled so a later startCountdown starts
     * fresh.
     */
    private void stopCountdown() {
        if (null != countdownTimer) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Runs on the Timer's background thread, so it touches no views and only posts a message; the
     * code 18 must match the check in timerHandler.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 18;
            timerHandler.sendMessage(msg);
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and may change views.
     * With a start of 10, the ticks show (10) through (1), one per second. On the eleventh tick,
     * about ten seconds in, the count is 0, so the button turns clickable and the timer stops.
     */
    Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 18) {
                if (countdownSeconds > 0) {
                    submitView.setClickable(false);
                    submitView.setBackgroundColor(getResources().getColor(R.color.gray));
                    submitView.setText("(" + countdownSeconds + ")确定");
                    countdownSeconds--;
                } else {
                    submitView.setClickable(true);
                    submitView.setBackgroundColor(getResources().getColor(R.color.white));
                    submitView.setText("确定");
                    stopCountdown();
                    countdownSeconds = 0;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Both camera choices ask for camera and storage permission first; if either is
                // denied, a toast appears and the dialog stays open.
                new RxPermissions(context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe( new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            cameraId = 0;
                            photoDialog.dismiss();
                            openFaceCamera();
                        } else {
                            ToastUtils.showMessage("请在设置中开启权限");
                        }
                    }
                });
                break;
            case R.id.tv_front:
                new RxPermissions(context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe( new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            cameraId = 1;
                            photoDialog.dismiss();
                            openFaceCamera();
                        } else {
                            ToastUtils.showMessage("请在设置中开启权限");
                        }
                    }
                });
                break;
            case R.id.tv_cancel:
                photoDialog.dismiss();
                break;
        }
    }

    /**
     * Request code 100 is the one onActivityResult checks for when the face-capture activity
     * returns.
     */
    private void openFaceCamera() {
        ComponentName componentName = new ComponentName(this, "com.sgyt.facelibrary.SGFaceActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("cameraId", cameraId);
        startActivityForResult(intent, 100);
    }

    private void showResultFragment(boolean cancelSuccess, String cancelResult) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resultFragment.setCancelSuccess(cancelSuccess);
        resultFragment.setCancelResult(cancelResult);
        transaction.replace(R.id.fl_cancel_card, resultFragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // A null result Intent becomes -1, so a cancelled or failed capture takes the failure
            // toast branch.
            int flag = data == null ? -1 : data.getIntExtra("code", -1);
            if (flag == 1) {
                photoStr = data.getStringExtra("CropedFaceOut");
                // Newline characters are removed from the returned photo string before it is
                // uploaded as "photostr".
                photoStr = photoStr.replaceAll("\n", "");
                uploadFacePhoto();
            } else {
                ToastUtils.showToast(this, "认证失败，请稍后重试");
            }
        }
    }

    /**
     * Checks the captured face against the stored bmiid. The cancel request is sent only on
     * success, with cardNo as the remark; an error only shows its message and leaves the card as
     * it is.
     */
    private void uploadFacePhoto() {
        HashMap<String, String> map = new HashMap<>();
        map.put("bmiid", bmiid);
        map.put("photostr", photoStr);
        BusinessRequests.checkSfzhmByFace(this, true, map, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                ToastUtils.showToast(CancelCardActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                cancelCardRequest(piid, bmiid, personName, cardNo,"","");
            }
        });
    }
}
