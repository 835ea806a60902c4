/*
 * Camera screen that scans an ID card inside the area marked by idIv and passes the recognized
 * name and number on. Capture starts only after the first global layout, when view bounds are
 * known; the crop rectangle is made relative to rootLayout and handed to IdCardRecognizer together
 * with cameraView. On recognition it shows the captured bitmap and opens the scan result screen;
 * if that returns RESULT_OK, this screen returns RESULT_OK to its own caller and closes.
 * cameraView.stop() runs in onDestroy, before the base teardown.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc.models.idcard.recognition.IdCardRecognizer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.ym.idcard.reg.bean.IDCard;

public class CertificationIdCardActivity extends BaseActivity {
    @BindView(R.id.layout_root)
    RelativeLayout rootLayout;
    @BindView(R.id.camera_view)
    IdCardCaptureView cameraView;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.iv_id)
    ImageView idIv;

    private void initView() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificationIdCardActivity.this.finish();
            }
        });

        // View bounds are empty before layout, so capture waits for this callback.
        idIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so a recognizer is started once rather than
                // on every later layout pass.
                idIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startCapture();
            }
        });
    }

    private void startCapture() {
        Rect rootRect = new Rect();
        Rect cropRect = new Rect();
        rootLayout.getGlobalVisibleRect(rootRect);
        idIv.getGlobalVisibleRect(cropRect);
        // 识别区域的上、下边界减去根布局的顶部偏移
        cropRect.set(cropRect.left, cropRect.top - rootRect.top, cropRect.right, cropRect.bottom - rootRect.top);
        new IdCardRecognizer(this, cameraView, rootLayout.getWidth(), rootLayout.getHeight(),
                true, cropRect, new IdCardRecognizer.RecognizeListener() {
            @Override
            public void onIdCardRecognized(Bitmap bitmap, IDCard idCard) {
                idIv.setImageBitmap(bitmap);

                Intent intent = new Intent(CertificationIdCardActivity.this, CertificationScanResultActivity.class);
                intent.putExtra("name", idCard.getName());
                intent.putExtra("id", idCard.getCardNo());
                // Request code 999 is the one onActivityResult waits for.
                startActivityForResult(intent, 999);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result closes this screen; any other result leaves the scanner open.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_id_card);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        cameraView.stop();
        super.onDestroy();
    }
}
