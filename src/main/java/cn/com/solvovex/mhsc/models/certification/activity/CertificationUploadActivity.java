/*
 * Runs the face-verification step for one certification record and shows whether it passed. On
 * start it strips newlines from the cached photo's base64 text and sends it to the server through
 * one of three verify methods, chosen by build flavor. Each result sets the remind text and the
 * result image. On failure the check area appears, and the retry button asks which camera to use,
 * stores the choice in cameraId and launches an external face-capture activity. The cropped face
 * it returns in onActivityResult is verified the same way. certificationId and personName come
 * from the launching intent in initView; every request uses them and they are passed on to the
 * next screen.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model_dezhou.view.CommitmentActivity;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.dialog.ConfirmDialogHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;

/**
 * Implements OnClickListener so that the three text views in the custom capture-source dialog
 * share the single onClick handler below.
 */
public class CertificationUploadActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_remind)
    TextView remindTv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.iv_upload)
    ImageView uploadIv;
    @BindView(R.id.bt_again)
    Button againBt;
    @BindView(R.id.ll_check)
    LinearLayout checkLl;
    @BindView(R.id.bt_finish)
    Button finishBt;
    /**
     * Read from the launching intent; sent with every verify request and passed on as the "id"
     * extra to the next screen.
     */
    private String certificationId;
    private String personName;
    /**
     * Set by either camera dialog before each capture and passed to the capture activity as the
     * "cameraId" extra.
     */
    private int cameraId = 1;//1前置摄像头，0后置摄像头

    /**
     * Shown only by the deZhou success path; tapping it finishes this screen.
     */
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_upload);
        // Must run before initView, because binding fills the view fields that initView writes to.
        ButterKnife.bind(this);
        initView();
        // deZhou and the default flavor both call the secure endpoint, while heZe calls the common
        // one; only deZhou skips the automatic jump on success.
        if (Flavor.deZhou.match()) {
            verifyFaceDeZhou(CacheUtils.getPhotoBase64().replaceAll("\n", ""));
        } else if (Flavor.heZe.match()) {
            verifyFaceHeZe(CacheUtils.getPhotoBase64().replaceAll("\n", ""));
        } else {
            verifyFace(CacheUtils.getPhotoBase64().replaceAll("\n", ""));
        }

    }

    /**
     * With back ignored, the screen can only be left through the finish buttons, the delayed jump,
     * or the deZhou re-collection dialog.
     */
    @Override
    public void onBackPressed() {
        //不处理back
    }

    /**
     * 两秒后跳转到保存信息界面
     */
    private void goNext() {
        // Waits 2000 ms so the success text can be read. Calling finish after startActivity means
        // that returning from the save screen does not land back here.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(CertificationUploadActivity.this, CertificationSaveInfoActivity.class);
                intent.putExtra("id", certificationId);
                intent.putExtra("name", personName);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    private void initView() {
        certificationId = getIntent().getStringExtra("id");
        personName = getIntent().getStringExtra("name");
        titleTv.setText("认证结果");
        backIv.setVisibility(View.GONE);
    }

    @OnClick(R.id.bt_again)
    public void again() {
        // Both branches set cameraId and end in startFaceCapture; they differ only in dialog
        // style.
        if (Flavor.deZhou.match()) {
            showCameraChoiceDialog();//由用户选择摄像头
        } else {
            showCaptureSourceDialog();
        }
    }

    private void showCameraChoiceDialog() {

        DialogUtils.createItemsDialogBuilder(this, "请选择前置或后置摄像头",
                new String[]{"前置摄像头", "后置摄像头"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 (front) maps to cameraId 1 and item 1 (back) to 0; any other
                        // index does nothing and leaves the dialog open.
                        switch (which) {
                            case 0:
                                CertificationUploadActivity.this.cameraId = 1;
                                dialog.dismiss();
                                startFaceCapture();
                                break;
                            case 1:
                                CertificationUploadActivity.this.cameraId = 0;
                                dialog.dismiss();
                                startFaceCapture();
                                break;
                        }
                    }
                }
        ).create().show();


    }

    @OnClick(R.id.bt_finish)
    public void goFinish() {
        finish();
    }


    @OnClick(R.id.btn_confirm)
    public void certificateSuccess() {
        finish();
    }

    /**
     * Holds the most recent custom dialog so that onClick can dismiss it; only
     * showCaptureSourceDialog assigns it.
     */
    AlertDialog selectDialog;

    private void showCaptureSourceDialog() {
        AlertDialog.Builder builder;
        // From Lollipop on, the AppCompat light alert theme is applied explicitly; older devices
        // use the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        View v = View.inflate(this, R.layout.select_dialog_layout, null);
        TextView tvFront = (TextView) v.findViewById(R.id.tv_front);
        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        builder.setView(v);
        builder.setCancelable(true);
        tvFront.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        selectDialog = builder.create();
        selectDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_front:
                cameraId = 1;
                selectDialog.dismiss();
                startFaceCapture();
                break;
            case R.id.tv_back:
                cameraId = 0;
                selectDialog.dismiss();
                startFaceCapture();
                break;
            // Cancel only closes the dialog, so cameraId keeps its previous value.
            case R.id.tv_cancel:
                selectDialog.dismiss();
                break;
        }

    }

    private void startFaceCapture() {
        // The retry button stays disabled until onActivityResult re-enables it in either branch,
        // so a second capture cannot be launched meanwhile.
        againBt.setEnabled(false);
        againBt.setText("请稍后");
        // The capture activity is addressed by class name, resolved inside this app's own package
        // at launch time.
        ComponentName componentName = new ComponentName(this,
                "com.sgyt.facelibrary.SGFaceActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("cameraId", cameraId);
        // Request code 100 is the value onActivityResult checks for.
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 100) {
            // Null data or a missing "code" extra gives -1, which takes the failure branch; only 1
            // counts as a successful capture.
            int code = data != null ? data.getIntExtra("code", -1) : -1;
            if (code == 1) {
                againBt.setText("重新认证");
                // Newlines are stripped here as in onCreate, so the base64 string is sent as one
                // line.
                String CropedFace = data.getStringExtra("CropedFaceOut").replaceAll("\n", "");
                if (Flavor.deZhou.match()) {
                    verifyFaceDeZhou(CropedFace);
                } else if (Flavor.heZe.match()) {
                    verifyFaceHeZe(CropedFace);
                } else verifyFace(CropedFace);
                againBt.setEnabled(true);

                // This is set right after the verify call is issued; the verify callbacks also
                // write remindTv.
                remindTv.setText("检测成功！");

            } else {
                againBt.setEnabled(true);
                againBt.setText("重新认证");
                remindTv.setText("检测失败！");
            }
        }
    }

    private void verifyFace(String picBase64) {
        // On success it shows the success image, hides the check area and starts the delayed jump.
        // On error it shows the server message and the failure image, and reveals the check area
        // with the retry button.
        BusinessRequests.savePhotoAuthSecure(this, certificationId, picBase64, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String backData) {
                remindTv.setText("认证成功\n即将跳转到信息保存界面，请稍后...");
                uploadIv.setImageResource(R.mipmap.bzzgrz_cg);
                checkLl.setVisibility(View.GONE);
                goNext();
            }

            @Override
            public void onError(String errorMsg) {
                remindTv.setText(errorMsg);
                uploadIv.setImageResource(R.mipmap.bzzgrz_sb);
                checkLl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void verifyFaceDeZhou(String picBase64) {
        BusinessRequests.savePhotoAuthSecure(this, certificationId, picBase64, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String backData) {
                remindTv.setText("认证成功");
                uploadIv.setImageResource(R.mipmap.bzzgrz_cg);
                checkLl.setVisibility(View.GONE);
                // No automatic jump here; the user leaves through the confirm button, which
                // finishes the screen.
                btn_confirm.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorMsg) {
                remindTv.setText(errorMsg);
                uploadIv.setImageResource(R.mipmap.bzzgrz_sb);
                checkLl.setVisibility(View.VISIBLE);
                // Only an error text exactly equal to that literal offers re-collection.
                // Confirming opens CommitmentActivity with the same id and name and closes this
                // screen; cancelling just closes the dialog.
                if (Flavor.deZhou.match() && errorMsg != null && errorMsg.equals("认证失败")) {
                    ConfirmDialogHelper.showConfirmDialog(context, "前往照片采集", errorMsg + ",是否重新采集照片，点击确定立即前往", "确定", "取消", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(CertificationUploadActivity.this, CommitmentActivity.class);
                            intent.putExtra("id", certificationId);
                            intent.putExtra("name", personName);
                            startActivity(intent);
                            finish();
                        }
                    }, new ConfirmDialogHelper.CancelListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void verifyFaceHeZe(String picBase64) {
        // Same flow as verifyFace, but it calls the common photo-auth request instead of the
        // secure one.
        BusinessRequests.savePhotoAuthCommon(this, certificationId, picBase64, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String backData) {
                remindTv.setText("认证成功\n即将跳转到信息保存界面，请稍后...");
                uploadIv.setImageResource(R.mipmap.bzzgrz_cg);
                checkLl.setVisibility(View.GONE);
                goNext();
            }

            @Override
            public void onError(String errorMsg) {
                remindTv.setText(errorMsg);
                uploadIv.setImageResource(R.mipmap.bzzgrz_sb);
                checkLl.setVisibility(View.VISIBLE);
            }
        });
    }


}
