/*
 * Runs an identity check before face capture. The user types a name and ID number, and a server
 * check that depends on the build flavor decides whether to continue. On success, a dialog lets
 * the user pick the front or back camera; once camera and storage permissions are granted, an
 * external face activity is started for result 100. A successful capture caches the face image
 * through CacheUtils, opens CertificationUploadActivity with the name and ID, and closes this
 * screen. In the non-heZe flow the server can ask for a social security card number, which locks
 * name and ID and makes that number required on the next tap.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.DataBean;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.certification.bean.CheckSign;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class BinZhouCertificationActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.ll_sbkh)
    LinearLayout ll_sbkh;
    /**
     * The camera-choice dialog shown last; onClick dismisses it, and clicks can only come after
     * showSelectDialog has set it.
     */
    private AlertDialog dialog;
    /**
     * name and idNumber hold the values from the last tap on the certification button and are
     * later passed to the upload screen.
     */
    private String name;
    private String idNumber;
    private String sbkh;
    /**
     * Set once the server answers sfqf "0"; from then on each tap must include a non-empty card
     * number.
     */
    private boolean sbkhRequired;
    /**
     * Sent to the face activity as cameraId; the dialog's front or back choice changes it.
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
        titleTv.setText("资格认证");

        // Stays hidden until the server asks for the card number.
        ll_sbkh.setVisibility(View.GONE);

    }

    private void showSelectDialog() {
        AlertDialog.Builder builder;
        // On Lollipop and later, the dialog uses the AppCompat light alert theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
        // All three options go to this activity's onClick, which switches on the view id.
        front.setOnClickListener(this);
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        dialog = builder.create();
        dialog.show();
    }

    //开始上传官方认证资料
    private void startUploadActivity() {
        Intent intent = new Intent(BinZhouCertificationActivity.this,
                CertificationUploadActivity.class);
        intent.putExtra("id", idNumber);
        intent.putExtra("name", name);
        startActivity(intent);
        // finish removes this screen, so pressing Back on the upload screen does not return here.
        finish();
    }

    //开始人脸检测
    private void startFaceCapture() {
        // The button stays disabled until onActivityResult runs for request code 100.
        certificationBt.setEnabled(false);
        certificationBt.setText("请稍后");


        ComponentName cn = new ComponentName(BinZhouCertificationActivity.this, "com.sgyt.facelibrary.SGFaceActivity");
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
        name = nameEt.getText().toString().trim();
        // The ID is trimmed and upper-cased, so an ID typed ending in "x" is sent ending in "X".
        idNumber = idEt.getText().toString().trim().toUpperCase();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNumber)) {
            // heZe builds use checkInsuredPersonQualification; every other flavor uses the Bz
            // check with the optional card number.
            if (Flavor.heZe.match()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("sfzhm", idNumber);
                params.put("xm", name);
                BusinessRequests.checkInsuredPersonQualification(context, idNumber, name, true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorText) {
                        dialogAlert(errorText);
                    }

                    @Override
                    public void onSuccess(String responseData) {
                        DataBean dataBean = JsonUtils.fromJson(responseData, DataBean.class);
                        String rztsxx = dataBean.getRztsxx();
                        // errorcode "0" means the check passed. A non-empty rztsxx is first shown
                        // as a notice, and only that notice's confirm button opens the camera
                        // dialog.
                        if (dataBean.getErrorcode().equals("0")) {
                            if (rztsxx.isEmpty()) {
                                showSelectDialog();
                            } else {
                                DialogUtils.showConfirmDialog(context,
                                        "温馨提示",
                                        rztsxx,
                                        "确定",
                                        "取消",
                                        (dialog, which) -> showSelectDialog(),
                                        (dialog, which) -> dialog.dismiss());
                            }
                        } else {
                            // Any other error code shows the server's errortext in an alert.
                            dialogAlert(dataBean.getErrortext());
                        }
                    }
                });
            } else {
                // On the first tap sbkhRequired is false and sbkh is still null, so the check is
                // sent without a card number.
                if (sbkhRequired) {
                    sbkh = sbkhEt.getText().toString().trim();
                    if (TextUtils.isEmpty(sbkh)) {
                        ToastUtils.showToast("请输入社保卡号");
                        return;
                    }
                }
                BusinessRequests.checkInsuredQualificationForBz(BinZhouCertificationActivity.this, name, idNumber,
                        sbkh, true, new SimpleDealListener() {
                            @Override
                            public void onSuccess(String responseData) {
                                CheckSign checkSign = JsonUtils.fromJson(responseData, CheckSign.class);
                                // sfqf "1" goes on to face capture and "0" starts the card-number
                                // step; any other value leaves the screen unchanged.
                                if ("1".equals(checkSign.getSfqf())) {
                                    showSelectDialog();
                                } else if ("0".equals(checkSign.getSfqf())) {  //需要录入社保卡号
                                    // Name and ID are disabled so the second tap resends the same
                                    // values that were just checked, together with the card
                                    // number.
                                    nameEt.setEnabled(false);
                                    idEt.setEnabled(false);
                                    ll_sbkh.setVisibility(View.VISIBLE);
                                    sbkhRequired = true;
                                }
                            }

                            @Override
                            public void onError(String errorPrompt) {
                                dialogAlert(errorPrompt);
                            }
                        });
            }
        } else {
            ToastUtils.showMessage(BinZhouCertificationActivity.this,
                    "请输入认证信息");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent results) {
        if (requestCode == 100) {  //回调图片采集页面
            certificationBt.setEnabled(true);
            // A missing result intent counts as code -1, the same as a failed capture.
            int mCode = results != null ? results.getIntExtra("code", -1) : -1;
            if (mCode == 1) { //SDK采集成功
                certificationBt.setText("开始认证");
                // Newlines are stripped from the returned CropedFaceOut string before it is
                // cached.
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
                // RxPermissions emits true only when both CAMERA and WRITE_EXTERNAL_STORAGE are
                // granted; otherwise the dialog stays open and a toast asks the user to enable
                // them in settings.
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
                                    // Back camera chosen; the rest mirrors the front case.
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
