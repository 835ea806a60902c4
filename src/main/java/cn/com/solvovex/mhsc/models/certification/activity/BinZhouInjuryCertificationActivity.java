/*
 * Injury version of the same certification flow. Name and ID are checked through
 * BusinessRequests.checkInjuryQualification, then a dialog picks the front or back camera. After
 * camera and storage permissions are granted, the external face activity runs for request code
 * 100. A successful capture caches the face image, opens CertificationUploadActivity with only the
 * ID, and closes this screen. It shares the activity_certification_bz layout with
 * BinZhouCertificationActivity.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class BinZhouInjuryCertificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_id)
    EditText idEt;
    @BindView(R.id.bt_certification)
    Button certificationBt;
    @BindView(R.id.et_sbkh)
    EditText sbkhEt;
    /**
     * The camera-choice dialog shown last; onClick dismisses it.
     */
    private AlertDialog dialog;
    /**
     * Holds the value from the last tap and is passed to the upload screen as "id".
     */
    private String idNumber;

    /**
     * Sent to the face activity as cameraId and set by the dialog choice before each capture.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_bz);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Only the title is set here; the card-number row keeps whatever visibility the layout
        // gives it.
        titleTv.setText("工伤资格认证");
    }

    private void showSelectDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the dialog uses the AppCompat light alert theme.
            builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        View dialogView = View.inflate(this, R.layout.select_dialog_layout, null);
        TextView front = dialogView.findViewById(R.id.tv_front);
        TextView back = dialogView.findViewById(R.id.tv_back);
        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        builder.setView(dialogView);
        builder.setCancelable(true);
        front.setOnClickListener(this);
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        dialog = builder.create();
        dialog.show();
    }

    //开始上传官方认证资料
    private void startUploadActivity() {
        Intent intent = new Intent(BinZhouInjuryCertificationActivity.this,
                CertificationUploadActivity.class);
        // Only the ID is passed on; the name is never stored in a field here.
        intent.putExtra("id", idNumber);
        startActivity(intent);
        // finish removes this screen, so pressing Back on the upload screen does not return here.
        finish();
    }

    //开始人脸检测
    private void startFaceCapture() {
        // The button stays disabled until onActivityResult for request code 100 enables it again.
        certificationBt.setEnabled(false);
        certificationBt.setText("请稍后");


        ComponentName cn = new ComponentName(BinZhouInjuryCertificationActivity.this, "com.sgyt.facelibrary.SGFaceActivity");
        Intent faceIntent = new Intent();
        faceIntent.setComponent(cn);
        //cameraId:  0--后置  1--前置

        /*
            把摄像头id传给人脸库以控制使用前置，还是后置摄像头
         */
        faceIntent.putExtra("cameraId", cameraFacing);
        startActivityForResult(faceIntent, 100);
    }

    @OnClick(R.id.bt_certification)
    public void certification(View view) {
        String name = nameEt.getText().toString().trim();
        // The ID is trimmed but not upper-cased, unlike the other certification screen.
        idNumber = idEt.getText().toString().trim();
        // The card number is read on every tap and sent even when empty; only name and ID are
        // required.
        String sbkh = sbkhEt.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNumber)) {
            BusinessRequests.checkInjuryQualification(BinZhouInjuryCertificationActivity.this,
                    name, idNumber, sbkh, true, new SimpleDealListener() {
                        @Override
                        public void onSuccess(String responseData) {
                            // Any success goes straight to the camera choice without inspecting
                            // the response body.
                            showSelectDialog();
                        }

                        @Override
                        public void onError(String errorPrompt) {
                            dialogAlert(errorPrompt);
                        }
                    });
        } else {
            ToastUtils.showMessage(BinZhouInjuryCertificationActivity.this,
                    "请输入认证信息");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {
        if (requestCode == 100) {  //回调图片采集页面
            certificationBt.setEnabled(true);
            // A null result intent is treated as code -1, a failed capture.
            int mCode = results != null ? results.getIntExtra("code", -1) : -1;
            if (mCode == 1) { //SDK采集成功
                certificationBt.setText("开始认证");
                // The cropped face string is cached with newlines removed before the upload screen
                // opens.
                CacheUtils.saveFaceImage(results.getStringExtra
                        ("CropedFaceOut").replaceAll("\n", ""));
                //开始认证
                startUploadActivity();
            } else { //SDK采集人脸失败
                certificationBt.setText("重新检测");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_front://前置摄像头检测
                // The Boolean is true only if both permissions are granted; a refusal leaves the
                // dialog open and shows a toast.
                new RxPermissions(context).request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                                    dialog.dismiss();
                                    startFaceCapture();
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });
                break;
            case R.id.tv_back://后置摄像头检测
                new RxPermissions(context).request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // Same as the front case, but selects the back camera.
                                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                                    dialog.dismiss();
                                    startFaceCapture();
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });

                break;
            case R.id.tv_cancel:
                // Cancel only closes the dialog, and no capture starts.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
