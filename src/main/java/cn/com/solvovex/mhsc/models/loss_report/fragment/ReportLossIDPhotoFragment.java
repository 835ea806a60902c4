/*
 * Lets the user capture the front and back of an ID card, keeps each recognized image as a string,
 * and sends both to a listener after the user confirms. Tapping a card image first requests camera
 * and storage permissions, then captureFront or captureBack clears that side's string, locks the
 * other image, works out the on-screen card frame relative to the root layout and starts an
 * IdCardRecognizer on the shared camera view. The recognizer callback restores the views, stores
 * the encoded bitmap and enables finish only when both strings are present. Finish opens a
 * confirmation dialog whose first handler passes both strings to the listener set through
 * setOnLossReportListener.
 */
package cn.com.solvovex.mhsc.models.loss_report.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.idcard.recognition.IdCardRecognizer;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc.models.loss.listener.LossReportListener;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ym.idcard.reg.bean.IDCard;

import io.reactivex.functions.Consumer;

public class ReportLossIDPhotoFragment extends AbstractFragment implements View.OnClickListener {

    @BindView(R.id.btn_finish)
    Button finishBtn;
    @BindView(R.id.camera_view)
    IdCardCaptureView cameraView;
    @BindView(R.id.img_front)
    ImageView frontImg;
    @BindView(R.id.layout_front_preview)
    LinearLayout frontPreviewLayout;
    @BindView(R.id.layout_front_preview_core)
    LinearLayout coreForntPreviewLayout;
    @BindView(R.id.img_back)
    ImageView backImg;
    @BindView(R.id.layout_back_preview)
    LinearLayout backPreviewLayout;
    @BindView(R.id.layout_back_preview_core)
    LinearLayout coreBackPreviewLayout;
    @BindView(R.id.layout_root)
    RelativeLayout rootLayout;

    /**
     * Front image in the string form from BitmapUtils.bitmapToString; null until the front is
     * recognized, and set back to null whenever a new front capture starts, so the finish check
     * treats it as missing.
     */
    private String frontImageData;
    private String backImageData;
    /**
     * Receives both image strings when the user confirms; while it is null, confirming does
     * nothing.
     */
    private LossReportListener lossReportListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lossreport_capture_id_card;
    }

    @Override
    protected void initViews(View rootView) {
        frontImg.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        frontImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        // Finish starts disabled, and only a recognition callback can enable it, once both image
        // strings are non-null.
        finishBtn.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finish) {
            showCancelConfirmDialog();
        } else if (id == R.id.img_back) {
            // RxPermissions emits one value that is true only when every requested permission is
            // granted; any denial shows a toast asking the user to enable the permissions in
            // settings, and no capture starts.
            RxPermissions rxPermissions = new RxPermissions(this.activity);
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                captureBack();
                            } else {
                                ToastUtils.showText("请在设置中开启权限");
                            }
                        }
                    });
        } else if (id == R.id.img_front) {
            RxPermissions rxPermissions = new RxPermissions(this.activity);
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                captureFront();
                            } else {
                                ToastUtils.showText("请在设置中开启权限");
                            }
                        }
                    });
        }

    }

    /**
     * The first dialog handler forwards the stored images through notifyListener and the second
     * only dismisses the dialog; neither clears the captured data, so cancelling keeps both
     * images.
     */
    public void showCancelConfirmDialog() {
        DialogUtils.showConfirmDialog(getActivity(), "请确认操作", "挂失操作无法撤销，请确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyListener();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void captureFront() {
        // Clearing the old front string and disabling finish first means retaking a side never
        // leaves finish enabled on the previous image; backImg is disabled so a back capture
        // cannot start while this recognizer runs.
        frontImageData = null;
        finishBtn.setEnabled(false);

        backImg.setEnabled(false);
        frontImg.setVisibility(View.GONE);
        frontPreviewLayout.setBackgroundColor(Color.TRANSPARENT);
        backPreviewLayout.setBackgroundColor(Color.WHITE);

        Rect rootViewRect = new Rect();
        Rect cardPreviewRect = new Rect();

        rootLayout.getGlobalVisibleRect(rootViewRect);
        coreForntPreviewLayout.getGlobalVisibleRect(cardPreviewRect);
        // Makes the top and bottom edges relative to rootLayout; left and right stay as
        // getGlobalVisibleRect returned them. With root top 75 and preview top 300, top becomes
        // 225.
        cardPreviewRect.set(cardPreviewRect.left, cardPreviewRect.top - rootViewRect.top,
                cardPreviewRect.right, cardPreviewRect.bottom - rootViewRect.top);
        // The recognizer gets the root layout's size and the root-relative card frame; the true
        // flag is the only other argument that differs from captureBack, which passes false.
        new IdCardRecognizer(activity, cameraView, rootLayout.getWidth(), rootLayout.getHeight(), true,
                cardPreviewRect, new IdCardRecognizer.RecognizeListener() {
            @Override
            public void onIdCardRecognized(Bitmap bimap, IDCard idCard) {
                backImg.setEnabled(true);
                frontImg.setImageBitmap(bimap);
                frontImg.setVisibility(View.VISIBLE);
                frontPreviewLayout.setBackgroundColor(Color.WHITE);
                cameraView.setVisibility(View.GONE);
                frontImageData = BitmapUtils.bitmapToString(bimap);
                // Finish turns on only when both strings exist: after the first side is captured
                // while the other is still null, it stays off.
                finishBtn.setEnabled(backImageData != null && frontImageData != null);
            }
        });
        // The camera view is made visible only after the recognizer is built; the recognition
        // callback hides it again.
        cameraView.setVisibility(View.VISIBLE);
    }

    private void captureBack() {
        backImageData = null;
        finishBtn.setEnabled(false);

        frontImg.setEnabled(false);
        backImg.setVisibility(View.GONE);
        backPreviewLayout.setBackgroundColor(Color.TRANSPARENT);
        frontPreviewLayout.setBackgroundColor(Color.WHITE);

        Rect rootViewRect = new Rect();
        Rect cardPreviewRect = new Rect();

        rootLayout.getGlobalVisibleRect(rootViewRect);
        // Same root-relative top and bottom conversion as for the front, using the back slot's
        // inner layout.
        coreBackPreviewLayout.getGlobalVisibleRect(cardPreviewRect);

        cardPreviewRect.set(cardPreviewRect.left, cardPreviewRect.top - rootViewRect.top,
                cardPreviewRect.right, cardPreviewRect.bottom - rootViewRect.top);

        new IdCardRecognizer(activity, cameraView, rootLayout.getWidth(), rootLayout.getHeight(), false,
                cardPreviewRect, new IdCardRecognizer.RecognizeListener() {
            @Override
            public void onIdCardRecognized(Bitmap bitmap, IDCard idCard) {
                // Re-enables the front image that captureBack locked, so either side can be
                // retaken after this.
                frontImg.setEnabled(true);
                backImg.setImageBitmap(bitmap);
                backImg.setVisibility(View.VISIBLE);
                backPreviewLayout.setBackgroundColor(Color.WHITE);
                cameraView.setVisibility(View.GONE);
                backImageData = BitmapUtils.bitmapToString(bitmap);
                finishBtn.setEnabled(backImageData != null && frontImageData != null);

            }
        });
        cameraView.setVisibility(View.VISIBLE);
    }

    /**
     * Only reachable from the confirm dialog, which opens from the finish button; that button is
     * enabled only while both strings are non-null.
     */
    private void notifyListener() {
        if (this.lossReportListener != null) {
            this.lossReportListener.onLossReport(frontImageData, backImageData);
        }
    }

    public void setOnLossReportListener(LossReportListener listener) {
        this.lossReportListener = listener;
    }

}
