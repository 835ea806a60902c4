/*
 * Shows a pledge that the face photo about to be collected belongs to the benefit recipient,
 * captures that photo through a separate face-capture activity and uploads it, then reopens itself
 * in a success state. Control runs from onCreate's button to showConfirmDialog,
 * showCameraChoiceDialog, a runtime permission request, openFaceCapture, onActivityResult, a
 * second confirmation, submitCommitment, and finally a fresh intent carrying isFinish=yes. The
 * fields cameraFacing and faceImagePath carry state between these steps, so the camera is chosen
 * before capture and capture finishes before upload. personId comes from the launching intent and
 * is sent with the photo.
 */
package cn.com.solvovex.mhsc.model_dezhou.view;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class CommitmentActivity extends BaseActivity {

    @BindView(R.id.textContent)
    TextView textView;
    @BindView(R.id.textTitle)
    TextView textViewTitle;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.label_toolbar_center)
    TextView title;

    /**
     * Sent to the capture activity as its cameraId extra and replaced with CAMERA_FACING_FRONT or
     * CAMERA_FACING_BACK once permission is granted. The starting value 1 equals Android's
     * CAMERA_FACING_FRONT.
     */
    private int cameraFacing = 1;
    /**
     * Filled from the capture result in onActivityResult with newlines stripped, then uploaded by
     * submitCommitment.
     */
    private String faceImagePath = "";
    /**
     * Taken from the isFinish extra; the value "yes" switches onCreate to the success screen.
     */
    private String finishFlag = "";

    String personId;
    String personName;

    /**
     * Uses the base class alert. Tapping its button moves on to camera choice, so the pledge is
     * acknowledged before any camera opens.
     */
    private AlertDialog showConfirmDialog(String msg) {
        return dialogAlert(msg,(di,which) -> {
            showCameraChoiceDialog();
        });
    }

    /**
     * Uploads the captured photo for personId under the current flavour's city. On error the
     * message is shown and the screen stays as it is. On success this activity is started again
     * with isFinish=yes and CLEAR_TOP, which removes activities stacked above an existing instance
     * in the task, so the flow ends on the success page.
     */
    private void submitCommitment() {
        String cityId = Flavor.current().getCityId();
        BusinessRequests.uploadIdPhoto(this, faceImagePath, personId, cityId, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String responseInfo) {

                Intent intent = new Intent(CommitmentActivity.this, CommitmentActivity.class);
                intent.putExtra("isFinish", "yes");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    private void showCameraChoiceDialog() {
        // Item 0 picks the front camera and item 1 the back camera. Both first request camera and
        // storage permission.
        DialogUtils.createListDialog(this, "请选择前置或后置摄像头", new String[]{"前置摄像头", "后置摄像头"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        new RxPermissions(context).
                                request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // RxPermissions emits true only when every requested
                                        // permission was granted. If any is refused, the user is
                                        // told to enable it in settings and the dialog stays open.
                                        if (aBoolean) {
                                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                                            dialog.dismiss();
                                            openFaceCapture();
                                        } else {
                                            ToastUtils.showToast("请在设置中开启权限");
                                        }
                                    }
                                });

                        break;
                    case 1:
                        new RxPermissions(context).
                                request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                                subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                                            dialog.dismiss();
                                            openFaceCapture();
                                        } else {
                                            ToastUtils.showToast("请在设置中开启权限");
                                        }
                                    }
                                });

                        break;
                    default:
                        break;
                }
            }
        }).create().show();
    }

    /**
     * Launches the capture activity by class name within this app's package. Its result returns to
     * onActivityResult under request code 101.
     */
    private void openFaceCapture() {
        ComponentName componentName = new ComponentName(this, "com.sgyt.facelibrary.SGFaceActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("cameraId",cameraFacing);
        startActivityForResult(intent, 101);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==101){
            // Only a result carrying code 1 counts as a successful capture. A cancelled capture
            // with no data, or any other code, is ignored and the pledge screen stays.
            if (data != null && data.getIntExtra("code",-1)==1){
                faceImagePath = data.getStringExtra("CropedFaceOut");
                faceImagePath=faceImagePath.replaceAll("\n", "");
                // Asks once more whether the photo shows the recipient. Confirming uploads it;
                // cancelling closes this activity without uploading.
                DialogHelper.showConfirmDialog(this,"温馨提示",
                        "请再次确认采集的照片是否为待遇领取人员本人人脸照片,确认请点击确认按钮!","确认","取消",(DialogUtil.OnPositiveClickedListener) (di,which)->{
                        submitCommitment();
                        },(DialogUtil.OnNegativeClickedListener) (di,which)->{finish();
                        });

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commitment);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        finishFlag= intent.getStringExtra("isFinish");
        // Success branch, reached through the restart in submitCommitment. It hides the pledge
        // heading and turns the button into a plain close.
        if (finishFlag!="" && "yes".equals(finishFlag)){
            title.setText("采集成功");
            textViewTitle.setVisibility(View.GONE);
            textView.setText(Html.fromHtml("&emsp;照片采集成功，请返回养老资格认证功能重新认证。"));
            btnNext.setText("返回认证");
            btnNext.setOnClickListener(v -> {
                finish();
            });
        }else{
            // Pledge branch. The id and name extras are read only here, so the upload's personId
            // comes from the intent that opened the pledge screen.
            textView.setText(Html.fromHtml("&emsp;本人郑重承诺，目前采集的照片是<font color = '#D9001B'>待遇领取人员本人真实有效人脸照片</font>，如不属实，自愿承担相应的法律责任！"));
            personId = intent.getStringExtra("id");
            personName= intent.getStringExtra("name");
            btnNext.setOnClickListener(v -> {
                showConfirmDialog("本人已阅读告知承诺书，同意请点击确认按钮!");
            });
        }
    }
}
