/*
 * Lets the user photograph the back and front of an ID card with an in-page camera and then upload
 * both images. Tapping a side's image starts a new IdCardRecognizer over the shared camera view.
 * The recognizer is limited to that side's on-screen frame. When it reports a recognized card, the
 * callback shows the bitmap, hides the camera and stores the side as Base64 text. The finish
 * button is enabled only when both Base64 fields are set. Finish hands both strings to an
 * IdCardPresenter. That presenter is given this fragment, whose onSuccess and onError serve as the
 * CardCaptureListener callbacks.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.idcard.recognition.IdCardRecognizer;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc.mvp.presenter.idcard.IdCardPresenter;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.ym.idcard.reg.bean.IDCard;

public class ApplyCardCaptureIDCardFragment extends ApplyCardBaseFragment implements View.OnClickListener, CardCaptureListener {
    private String TAG = ApplyCardCaptureIDCardFragment.class.getSimpleName();


    @BindView(R.id.img_back)
    ImageView backImg;
    @BindView(R.id.img_front)
    ImageView frontImg;
    @BindView(R.id.camera_view)
    IdCardCaptureView cameraView;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.btn_finish)
    Button finishBtn;
    @BindView(R.id.iv_back)
    TextView backTv;
    @BindView(R.id.layout_back_preview)
    LinearLayout backPreviewLayout;
    @BindView(R.id.layout_front_preview)
    LinearLayout frontPreviewLayout;

    @BindView(R.id.layout_back_preview_core)
    LinearLayout coreBackPreviewLayout;

    @BindView(R.id.layout_front_preview_core)
    LinearLayout coreForntPreviewLayout;

    @BindView(R.id.layout_root)
    RelativeLayout rootLayout;

    /**
     * Created lazily on the first submit and reused after that; this fragment itself is passed in
     * as its listener.
     */
    private IdCardPresenter presenter;

    /**
     * Base64 text of each side. It is null until that side is recognized, and set back to null
     * whenever a new capture of that side starts.
     */
    private String frontBase64;
    private String backBase64;

    /**
     * Only non-null messages are logged and shown as a toast; a null message is ignored silently.
     */
    @Override
    public void onError(Object msg) {
        if (msg != null) {
            LogHelper.Logger.log(TAG, ":" + msg);
            ToastUtils.getInstance(context).show(":" + msg);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // A successful upload moves the apply-card flow on to its next step.
        goNext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                captureBack();
                break;
            case R.id.img_front:
                captureFront();
                break;
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.btn_finish:
                submitPhotos();
                break;
            case R.id.iv_back:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * Starts capturing the back side. It first clears the old back result and disables finish, so
     * a half-finished pair can never be submitted.
     */
    private void captureBack() {
        backBase64 = null;
        finishBtn.setEnabled(false);
        backImg.setVisibility(View.GONE);
        // The front image is disabled while the back is being captured, so two recognizers cannot
        // be started at once; the recognition callback re-enables it.
        frontImg.setEnabled(false);
        backPreviewLayout.setBackgroundColor(Color.TRANSPARENT);
        frontPreviewLayout.setBackgroundColor(Color.WHITE);
        Rect rootCommonRect = new Rect();
        Rect coreRect = new Rect();
        rootLayout.getGlobalVisibleRect(rootCommonRect);
        // Global rects are in screen coordinates. For example, a root top of 200 with a frame
        // spanning 500 to 900 becomes 300 to 700 after the shift below. Left and right are kept as
        // screen values.
        coreBackPreviewLayout.getGlobalVisibleRect(coreRect);
        // Shift the frame's top and bottom so they are measured from the root layout's top
        coreRect.set(coreRect.left, coreRect.top - rootCommonRect.top, coreRect.right, coreRect.bottom - rootCommonRect.top);
        // The recognizer is not kept in a field; it works through the camera view and the root
        // size. The false flag and the back frame are the only differences from the front capture.
        new IdCardRecognizer(context, cameraView, rootLayout.getWidth(), rootLayout.getHeight(), false, coreRect, new IdCardRecognizer.RecognizeListener() {
            @Override
            public void onIdCardRecognized(Bitmap bitmap, IDCard idCard) {
                frontImg.setEnabled(true);
                backImg.setImageBitmap(bitmap);
                backImg.setVisibility(View.VISIBLE);
                backPreviewLayout.setBackgroundColor(Color.WHITE);
                cameraView.setVisibility(View.GONE);
                backBase64 = BitmapUtils.bitmapToBase64(bitmap);
                // Finish is enabled only once both sides hold data; capturing one side never
                // enables it alone.
                finishBtn.setEnabled(backBase64 != null && frontBase64 != null);
            }
        });
        // The camera view is made visible only after the recognizer is attached; the callback
        // hides it again.
        cameraView.setVisibility(View.VISIBLE);
    }

    private void captureFront() {
        frontBase64 = null;
        finishBtn.setEnabled(false);
        frontImg.setVisibility(View.GONE);
        backImg.setEnabled(false);
        frontPreviewLayout.setBackgroundColor(Color.TRANSPARENT);
        backPreviewLayout.setBackgroundColor(Color.WHITE);
        Rect rootCommonRect = new Rect();
        Rect coreRect = new Rect();
        rootLayout.getGlobalVisibleRect(rootCommonRect);
        coreForntPreviewLayout.getGlobalVisibleRect(coreRect);
        // Shift the frame's top and bottom so they are measured from the root layout's top
        coreRect.set(coreRect.left, coreRect.top - rootCommonRect.top, coreRect.right, coreRect.bottom - rootCommonRect.top);
        // Same steps as captureBack but with the flag set to true and the front frame. Each side
        // disables the other side's image until its own recognition arrives.
        new IdCardRecognizer(context, cameraView, rootLayout.getWidth(), rootLayout.getHeight(), true, coreRect, new IdCardRecognizer.RecognizeListener() {
            @Override
            public void onIdCardRecognized(Bitmap bitmap, IDCard idCard) {
                backImg.setEnabled(true);
                frontImg.setImageBitmap(bitmap);
                frontImg.setVisibility(View.VISIBLE);
                frontPreviewLayout.setBackgroundColor(Color.WHITE);
                cameraView.setVisibility(View.GONE);
                frontBase64 = BitmapUtils.bitmapToBase64(bitmap);
                finishBtn.setEnabled(backBase64 != null && frontBase64 != null);
            }
        });
        cameraView.setVisibility(View.VISIBLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture_id_card, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        frontImg.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(this);
        frontImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        backTv.setOnClickListener(this);
        // Finish starts disabled; only the recognition callbacks enable it.
        finishBtn.setEnabled(false);
    }

    private void submitPhotos() {
        if (presenter == null) {
            presenter = new IdCardPresenter(this, context);
        }
        // The upload sends the front first and the back second; the result arrives through
        // onSuccess or onError.
        presenter.uploadIdCard(frontBase64, backBase64);
    }
}
