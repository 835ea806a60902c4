/*
 * Shows a live CameraView preview and captures a frame when tapped. The frame is displayed and the
 * user is asked to confirm it. Confirming JPEG-encodes the held bitmap to Base64, caches it with
 * CacheUtils.saveFaceBase64 and advances the BankFlowController flow with "gonext". Retrying hides
 * the image and restarts the camera. A single onClick handles cancel ("goabort"), capture and
 * camera switching, and the bitmap is kept in a field between capture and confirmation.
 */
package cn.com.solvovex.mhsc.models_binzhou.authentication.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.customview.CameraView;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayOutputStream;

public class TakePhotoFragment extends BankBaseFragment implements View.OnClickListener {

    private String faceDirPath;
    private String photoFileName;
    @BindView(R.id.tv_toolbar_right) TextView rightTv;
    @BindView(R.id.label_toolbar_center) TextView titleTv;
    @BindView(R.id.iv_back) ImageView backIv;
    @BindView(R.id.cv_face) CameraView faceCv;
    @BindView(R.id.iv_take_photo) ImageView takePhotoIv;
    @BindView(R.id.iv_switch) ImageView switchIv;
    @BindView(R.id.iv_picture) ImageView pictureIv;

    private BankFlowController navigator;

    private Bitmap capturedBitmap;

    public TakePhotoFragment() {
        faceDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/face/";
        photoFileName = "photo.jpg";
    }

    /**
     * Base64.DEFAULT wraps its output with line breaks, and this string is cached with them kept,
     * unlike the stripped string that AuthenticationCollectFragment stores.
     */
    private String encodeBase64(Bitmap bitmap) {
        byte[] bytes = compressToJpeg(bitmap);
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Quality 100 is the highest JPEG setting, so the least compression is applied to the bitmap.
     */
    private byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private void initViews() {
        backIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("取消");
        titleTv.setText("资格认证");
        rightTv.setOnClickListener(this);
        takePhotoIv.setOnClickListener(this);
        switchIv.setOnClickListener(this);
        navigator = BankFlowController.getInstance(activity);
    }

    /**
     * Relies on capturedBitmap having been set by takePhoto. It is called only from the confirm
     * button of the dialog, which appears after a capture.
     */
    private void uploadPhoto() {

        String napListBase64 = encodeBase64(capturedBitmap);
        CacheUtils.saveFaceBase64(napListBase64);
        goNext();
    }

    private void goNext() {
        navigator.navigate(piid, tpid, "gonext");
    }

    /**
     * Confirm caches the image and advances the flow before closing the dialog. Retry hides the
     * still image and restarts the preview so that another capture can be taken.
     */
    private void confirmPhoto() {
        DialogUtil.showDialogNotCancelable(activity, "提示", "确定使用此照片吗？", "确定", "重试",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadPhoto();
                        dialog.dismiss();
                    }
                }, new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pictureIv.setVisibility(View.GONE);
                        faceCv.restartCamera();
                    }
                });
    }

    private void takePhoto() {
        faceCv.setFlashMode("auto");
        // The callback keeps the frame for uploadPhoto, shows it in pictureIv and then asks for
        // confirmation.
        faceCv.capture(new CameraView.OnCaptureListener() {
            @Override
            public void onCaptured(Bitmap bitmap) {
                capturedBitmap = bitmap;
                pictureIv.setImageBitmap(bitmap);
                pictureIv.setVisibility(View.VISIBLE);
                confirmPhoto();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_photo, container, false);
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Handles the three views registered in initViews; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbar_right:
                navigator.navigate(piid, tpid, "goabort");
                break;
            case R.id.iv_take_photo:
                takePhoto();
                break;
            case R.id.iv_switch:
                faceCv.switchCamera();
                break;
            default:
                break;
        }
    }
}
