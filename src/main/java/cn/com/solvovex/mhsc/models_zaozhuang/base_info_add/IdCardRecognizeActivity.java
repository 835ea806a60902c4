/*
 * Captures both sides of an ID card through a shared camera view and merges the recognized fields
 * into one IdCardInfo. Tapping either side image first requests camera and storage permission,
 * then starts a recognizer cropped to that side's on-screen preview frame. Each recognition
 * callback fills its side's fields, shows the captured bitmap, hides the camera and sets its done
 * flag. The finish button stays disabled until both flags are true, and it then passes the
 * accumulated card to IdCardInfoActivity.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info_add;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.idcard.recognition.IdCardRecognizer;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info_add.entity.IdCardInfo;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ym.idcard.reg.bean.IDCard;

import io.reactivex.functions.Consumer;

public class IdCardRecognizeActivity extends BaseActivity {

    /**
     * The inner frames whose on-screen bounds become each side's crop rectangle for recognition.
     */
    @BindView(R.id.layout_back_preview_core)
    LinearLayout coreBackPreviewLayout;
    @BindView(R.id.layout_front_preview_core)
    LinearLayout coreForntPreviewLayout;
    @BindView(R.id.layout_front_preview)
    LinearLayout frontPreviewLayout;
    @BindView(R.id.img_front)
    ImageView frontImg;
    @BindView(R.id.iv_back)
    ImageView backTv;
    @BindView(R.id.layout_back_preview)
    LinearLayout backPreviewLayout;
    @BindView(R.id.img_back)
    ImageView backImg;
    @BindView(R.id.btn_finish)
    Button finishBtn;
    @BindView(R.id.layout_root)
    RelativeLayout rootLayout;
    /**
     * One camera view serves both sides; it is visible only while a capture is in progress.
     */
    @BindView(R.id.camera_view)
    IdCardCaptureView cameraView;

    /**
     * Filled piecewise: the front callback sets identity fields and the back callback sets the
     * authority and period.
     */
    private IdCardInfo cardInfo;
    /**
     * Once set, these flags are never cleared, so recapturing a side keeps the other side's
     * earlier result.
     */
    private boolean frontDone;
    private boolean backDone;

    private void captureBack() {
        // Finish is disabled during capture and re-enabled by the callback only when both sides
        // are done.
        finishBtn.setEnabled(false);
        // Disabling the other side's image prevents starting a second capture while this one runs;
        // the callback enables it again.
        frontImg.setEnabled(false);
        backImg.setVisibility(View.GONE);
        backPreviewLayout.setBackgroundColor(Color.TRANSPARENT);
        frontPreviewLayout.setBackgroundColor(Color.WHITE);

        Rect rootBounds = new Rect();
        Rect rect = new Rect();
        rootLayout.getGlobalVisibleRect(rootBounds);
        coreBackPreviewLayout.getGlobalVisibleRect(rect);
        // Shift the preview frame's top and bottom so they are relative to the root layout
        rect.set(rect.left, rect.top - rootBounds.top, rect.right, rect.bottom - rootBounds.top);
        // For example, a frame at global top 400 and bottom 700 under a root starting at 80 is
        // passed as top 320 and bottom 620, alongside the root's size.
        new IdCardRecognizer(context, cameraView, rootLayout.getWidth(), rootLayout.getHeight(), false, rect, new IdCardRecognizer.RecognizeListener() {
            @Override
            public void onIdCardRecognized(Bitmap bitmap, IDCard idCard) {
                // The back side supplies only the issuing authority and validity period.
                cardInfo.setYmAuthority(idCard.getAuthority());
                cardInfo.setYmPeriod(idCard.getPeriod());
                backDone = true;
                frontImg.setEnabled(true);
                backImg.setImageBitmap(bitmap);
                backImg.setVisibility(View.VISIBLE);
                backPreviewLayout.setBackgroundColor(Color.WHITE);
                cameraView.setVisibility(View.GONE);
                // Enables finish only if the front was also recognized earlier.
                finishBtn.setEnabled(frontDone && backDone);
            }
        });
        // The camera is made visible only after the recognizer has been attached to it.
        cameraView.setVisibility(View.VISIBLE);
    }

    private void captureFront() {
        finishBtn.setEnabled(false);
        backImg.setEnabled(false);
        frontImg.setVisibility(View.GONE);
        frontPreviewLayout.setBackgroundColor(Color.TRANSPARENT);
        backPreviewLayout.setBackgroundColor(Color.WHITE);

        Rect rootBounds = new Rect();
        Rect rect = new Rect();
        rootLayout.getGlobalVisibleRect(rootBounds);
        coreForntPreviewLayout.getGlobalVisibleRect(rect);
        // Shift the preview frame's top and bottom so they are relative to the root layout
        rect.set(rect.left, rect.top - rootBounds.top, rect.right, rect.bottom - rootBounds.top);
        // Passes true where captureBack passes false; apart from the crop rectangle, this is the
        // only difference in the recognizer arguments.
        new IdCardRecognizer(context, cameraView, rootLayout.getWidth(), rootLayout.getHeight(), true, rect, new IdCardRecognizer.RecognizeListener() {
            @Override
            public void onIdCardRecognized(Bitmap bitmap, IDCard idCard) {
                // The front side supplies name, sex, ethnicity, birth, address, card number and
                // memo.
                cardInfo.setYmAddress(idCard.getAddress());
                cardInfo.setYmBirth(idCard.getBirth());
                cardInfo.setYmCardNo(idCard.getCardNo());
                cardInfo.setYmEthnicity(idCard.getEthnicity());
                cardInfo.setYmMemo(idCard.getMemo());
                cardInfo.setYmSex(idCard.getSex());
                cardInfo.setYmName(idCard.getName());
                frontDone = true;
                backImg.setEnabled(true);
                frontImg.setImageBitmap(bitmap);
                frontImg.setVisibility(View.VISIBLE);
                frontPreviewLayout.setBackgroundColor(Color.WHITE);
                cameraView.setVisibility(View.GONE);
                finishBtn.setEnabled(frontDone && backDone);
            }
        });
        cameraView.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // Both side images start visible as tap targets, and finish stays disabled until both
        // captures complete.
        frontImg.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        finishBtn.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Hides the camera before the default back handling closes the screen.
        cameraView.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_recognize);
        ButterKnife.bind(this);
        // A fresh card per screen, so nothing carries over from an earlier visit.
        cardInfo = new IdCardInfo();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the camera before the activity is torn down.
        cameraView.stop();
        super.onDestroy();
    }

    @OnClick({R.id.btn_finish, R.id.iv_back, R.id.img_front, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_front:
                // RxPermissions emits true only when every requested permission is granted;
                // otherwise the user is told to enable them in settings.
                new RxPermissions(context)
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    captureFront();
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });
                break;
            case R.id.img_back:
                new RxPermissions(context)
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    captureBack();
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });
                break;
            case R.id.btn_finish:
                // Reachable only after both sides are recognized, since the button is enabled
                // solely by the callbacks.
                IdCardInfoActivity.launch(context, cardInfo);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        // Pauses the camera whenever the screen leaves the foreground.
        cameraView.pause();
        super.onPause();
    }
}
