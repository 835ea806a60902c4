/*
 * Shows a name with a barcode image and a QR image for an issue number. They are reloaded on a
 * Timer once a minute and again whenever the refresh button is pressed. loadCode fetches both
 * images as base64 strings from queryMcardZfImg, and setCodeImage turns each one into a bitmap.
 * Timer ticks run on a background thread, so each tick posts loadCode to the UI thread. onDestroy
 * cancels the timer and the task, which stops further ticks.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emedical_card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.EmedicalCode;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class EmedicalCodeActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_barcode)
    ImageView ivBarcode;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    private String issueNo;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Called only on the UI thread, either from the posted Runnable or from the button click,
     * because the callback updates views.
     */
    private void loadCode() {
        BusinessRequests.queryMcardZfImg(context, issueNo, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String response) {
                EmedicalCode code = JsonUtils.fromJson(response, EmedicalCode.class);
                tvName.setText(code.getXm());
                setCodeImage(ivBarcode, code.getYwm());
                setCodeImage(ivQrcode, code.getEwm());
            }
        });
    }

    /**
     * The image is decoded with android.util.Base64 in DEFAULT mode. If the bytes are not a
     * decodable image, decodeByteArray returns null and setImageBitmap(null) clears the view.
     */
    private void setCodeImage(ImageView imgview, String base64Img) {
        byte[] decodedString = Base64.decode(base64Img, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        imgview.setImageBitmap(decodedByte);
    }

    public static void start(Context context, String issueNo) {
        Intent intent = new Intent(context, EmedicalCodeActivity.class);
        intent.putExtra("e_medi_card_issue_no", issueNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emedical_code);
        ButterKnife.bind(this);
        labelToolbarCenter.setText("身份码");
        issueNo = getIntent().getStringExtra("e_medi_card_issue_no");

        // Reload the codes right away and then once a minute
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer threads must not touch views, so the reload is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadCode();
                    }
                });

            }
        };

        // Timer.schedule uses fixed-delay timing, so a late tick pushes the following ones back
        // instead of bunching them up.
        timer.schedule(timerTask, 0, 60 * 1000);

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops new ticks from posting loadCode to a finished
        // activity.
        timer.cancel();
        timerTask.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.btn_pull_refresh)
    public void onViewClicked() {
    // A manual refresh does not reset the timer; the next timed reload still comes on the existing
    // one-minute schedule.
    loadCode();
    }
}
