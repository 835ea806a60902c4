/*
 * Runs a face liveness capture through `BASFaceHelper` and, when the capture succeeds, compresses
 * the photo and sends it for a server-side face comparison. The library's `Result` object is told
 * whether that comparison succeeded, and the outcome comes back through `onActivityResult` under
 * request code 1. A successful outcome is saved with `BusinessRequests.savePhotoAuth` and the
 * screen closes. Failure or cancellation puts the button back into a retry state. The next button
 * is disabled while a check or save is running and re-enabled on each path that ends it. Identity
 * data comes from intent extras read in `onCreate`.
 */
package cn.com.solvovex.mhsc.models_taian.certification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.icbc.bas.face.acitivity.BASFaceActivity;
import com.icbc.bas.face.base.Result;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.main.BASFaceConfig;
import com.icbc.bas.face.utils.BASFaceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TaiAnGhCertificationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    private String userId;
    private String userName;
    private String pdId;
    private String testTime;
    private String[] rzdzArray;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_next)
    Button btnNext;

    private void initViews() {
        labelToolbarCenter.setText("工行认证");
        tv_title.setText("工行认证");
        ivBack.setVisibility(View.VISIBLE);
        highlightHint("立即前往", "点击立即前往按钮将进行工行认证");
    }

    /**
     * Disabling the button stops a second capture from being launched before `onActivityResult`
     * re-enables it.
     */
    private void startFaceCheck() {
        btnNext.setClickable(false);
        // The options JSON is handed unchanged to `BASFaceConfig`; its keys are read by the face
        // library.
        String options = "{\"motionCount\":3, \"motionWeight\": [0,1,1,1] , \"motionTimeout\":8,\"tipsEnable\":1,\"alignCountDownEnable\": 1, \"soundEnable\": 1, \"cameraFacing\":1, \"language\": 0}";
        // Request code 1 must match the check in `onActivityResult`.
        BASFaceHelper.getInstance().startLiveCheckService(this,
                BASFaceActivity.class, // 设置拍摄界面类
                new BASFaceConfig(options),
                1,
                new ILiveCheckCallback() {
                    @Override
                    public boolean onCaptureSuccess(Context context, Result result) {
                        // A nonzero error code means the capture itself failed, so the result is
                        // marked failed without calling the server.
                        if (result.getErrorCode() == 0) {
                            /******** 刷脸成功 ********/
                            // result.getImagePath() 即为刷脸采集的照片
                            Bitmap temp = BitmapFactory.decodeFile(result.getImagePath());
                            //重新压缩
                            ByteArrayOutputStream baos = null;
                            try {
                                Bitmap.createBitmap(
                                        temp, 0, 0, temp.getWidth(),
                                        temp.getHeight(), null, false);
                                baos = new ByteArrayOutputStream();
                                // Scaling to 240×320 with JPEG quality 35 keeps the Base64 payload
                                // small for the compare request.
                                Bitmap logoFaceBmp_temp1 = BitmapUtils.scaleBitmap(temp,
                                        240, 320);
                                logoFaceBmp_temp1.compress(
                                        Bitmap.CompressFormat.JPEG, 35, baos);
                                byte[] bytes = baos.toByteArray();
                                // NO_WRAP yields one line with no newline breaks in the encoded
                                // image.
                                String img64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                                /*进行对比操作*/
                                BusinessRequests.getIcbcFaceCompareRequest(TaiAnGhCertificationActivity.this, userId, userName, img64, true, new SimpleDealListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // info    刷脸采集结果
                                        result.fail();
                                    }

                                    @Override
                                    public void onSuccess(String msg) {
                                        // info    刷脸采集结果
                                        result.success();
                                    }

                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception from decoding, scaling, encoding or issuing the
                                // request shows its message in a dialog.
                                dialogAlert(e.getMessage());
                            } finally {
                                // The stream is closed whether or not compression or the request
                                // threw.
                                try {
                                    if (baos != null) {
                                        baos.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Failed captures are reported back to the library as failed.
                            result.fail();
                        }
                        // Returns true for every capture result, success or not.
                        return true;
                    }
                });
    }

    private void highlightHint(String extra, String wholeText) {
        // `extra` must occur in `wholeText`; for "重新认证" inside "认证结果保存失败，点击重新认证按钮将再次认证", begin is
        // 11 and end is 15.
        int begin = wholeText.indexOf(extra);
        int end = begin + extra.length();
        SpannableStringBuilder style = new SpannableStringBuilder(wholeText);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtDesc.setText(style);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {// 拿到请求码为刷脸采集返回的用于标记是否成功的字段
                // Defaults to false when the extra is missing, so a result without the flag is
                // treated as a failed capture.
                if (data.getBooleanExtra("bas_result_success", false)) {
                    /********** 刷脸采集成功 ***********/
                    tv_title.setText("认证成功");
                    txtDesc.setText("正在保存认证结果...");
                    btnNext.setText("请等待");
                    // The button stays unclickable while the save runs; it is re-enabled only if
                    // the save fails.
                    BusinessRequests.savePhotoAuth(this, userId, true, new SimpleDealListener() {
                        @Override
                        public void onError(String msg) {
                            dialogAlert(msg);
                            tv_title.setText("认证结果保存失败");
                            highlightHint("重新认证", "认证结果保存失败，点击重新认证按钮将再次认证");
                            btnNext.setText("重新认证");
                            // Re-enabling lets the user start a completely new capture rather than
                            // retry just the save.
                            btnNext.setClickable(true);
                        }

                        @Override
                        public void onSuccess(String msg) {
                            tv_title.setText("保存认证结果成功");
                            txtDesc.setText("保存认证结果成功...");
                            btnNext.setText("认证完成");
                            // Finishing closes the screen right after the success texts are set.
                            finish();
                            return;
                        }

                    });
                } else {
                    /************* 刷脸采集失败 ************/
                    tv_title.setText("认证失败");
                    highlightHint("重新认证", "点击重新认证按钮将再次认证");
                    btnNext.setText("重新认证");
                    btnNext.setClickable(true);
                }
            } else {
                // A non-OK result, such as the user backing out of the capture screen, only
                // re-enables the button and leaves the texts unchanged.
                btnNext.setClickable(true);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClick() {
        // No runtime permission request happens here.
        startFaceCheck();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_reg_new_union_pay_identify);
        ButterKnife.bind(this);
        // The extra keys must match those the launching screen puts; missing extras leave the
        // fields null.
        userId = this.getIntent().getStringExtra("id");
        userName = this.getIntent().getStringExtra("name");
        pdId = this.getIntent().getStringExtra("pdid");
        testTime = this.getIntent().getStringExtra("zgrztesttime");
        rzdzArray = this.getIntent().getStringArrayExtra("rzdz");
        initViews();
    }
}
