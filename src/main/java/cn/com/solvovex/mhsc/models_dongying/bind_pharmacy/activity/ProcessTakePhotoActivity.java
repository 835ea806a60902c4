/*
 * Collects photos of the front and back of an ID card and submits them, with hospital details
 * taken from the launching intent, as an add or change filing. Tapping either image opens a
 * one-image picker; the chosen file is compressed off the main thread, Base64-encoded into
 * frontBase64 or backBase64, and shown in the tapped view. Request code 1001 (front) or 1002
 * (back) is carried through the picker callback to route the result to the right side. The finish
 * button runs checkAndSubmit, which requires both strings before submitRequest picks the request
 * from the business code; on success the result screen opens with the hospital name.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.weex_support.ui.PictureSelectActivity;
import cn.com.solvovex.weex_support.utils.FileUtil;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;

public class ProcessTakePhotoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_front)
    ImageView frontImg;
    @BindView(R.id.img_back)
    ImageView backImg;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.btn_finish)
    Button finishBtn;
    @BindView(R.id.camera_view)
    IdCardCaptureView cameraView;

    /**
     * Filled once in initView from the launching intent: institutionId is sent only with the add
     * request, hospitalCode with both requests, and hospitalName is only forwarded to the result
     * screen.
     */
    private String institutionId;
    private String businessCode;
    private String hospitalCode;
    private String hospitalName;

    /**
     * Base64 of the compressed front and back images; each stays null until a pick succeeds, and
     * checkAndSubmit refuses to submit while either is empty.
     */
    private String frontBase64;
    private String backBase64;
    /**
     * Writes to bound views, so it must run after ButterKnife.bind in onCreate. Only the change
     * code gets the 提交变更 label; every other code, including one submitRequest does not handle,
     * gets 提交备案.
     */
    private void initView() {
        titleTv.setText("上传材料");

        hospitalName = getIntent().getStringExtra("hospital");
        institutionId = getIntent().getStringExtra("jbjgid");
        hospitalCode = getIntent().getStringExtra("yybm");
        businessCode = getIntent().getStringExtra("ywbh");
        if ("mztcdzyljgbgba".equals(businessCode)) {
            finishBtn.setText("提交变更");
        } else {
            finishBtn.setText("提交备案");
        }
        frontImg.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        finishBtn.setOnClickListener(this);
    }


    /**
     * When businessCode matches neither code, no request is made and the listener is never called,
     * so tapping finish shows nothing.
     */
    private void submitRequest(SimpleDealListener listener) {
        if ("mztcdzyljgbgba".equals(businessCode)) { //变更
            BusinessRequests.changePtmztcReg(this, true, frontBase64, backBase64, hospitalCode, listener);
        } else if ("mztcdzyljgxzba".equals(businessCode)) { //新增
            BusinessRequests.addPtmztcReg(this, true, frontBase64, backBase64, institutionId, hospitalCode, listener);
        }
    }

    /**
     * 压缩图片
     *
     * @param paths       选中的图片路径
     * @param requestCode 用来区分是身份证正面还是反面
     */
    @SuppressLint("CheckResult")
    private void compressImages(final List<String> paths, final int requestCode) {
        // The list is wrapped in a one-item Flowable so Luban compression runs on an io thread
        // into the cache directory; observeOn(mainThread) must come before the subscriber because
        // it writes fields and loads images into views. Errors are only printed, leaving any
        // earlier photo in place.
        io.reactivex.Flowable.just(paths)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> strings) throws Exception {
                        return Luban.with(context).setTargetDir(context.getCacheDir().getPath()).load(paths).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) {
                        // Only the first compressed file is used, matching the picker's maxCount
                        // of 1.
                        File file = files.get(0);
                        if (file != null) {
                            // For example, 1001 replaces the front photo and string, 1002 the
                            // back; any other code is ignored.
                            if (requestCode == 1001) {
                                frontBase64 = FileUtil.file2Base64(file);
                                Glide.with(context).load(file).into(frontImg);
                            } else if (requestCode == 1002) {
                                backBase64 = FileUtil.file2Base64(file);
                                Glide.with(context).load(file).into(backImg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Every picker call uses the same request code 999, so the side is known only from the
     * captured requestCode. A cancelled pick (result not OK) leaves the earlier photo and Base64
     * unchanged.
     */
    private void openPicker(final int requestCode) {
        ActivityResultProxy.create(context)
                .param("maxCount", 1)
                .target(PictureSelectActivity.class)
                .startForResult(999, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int reqCode, int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            List<String> images = Matisse.obtainPathResult(data);
                            //开始处理图片
                            compressImages(images, requestCode);
                        }
                    }
                });
    }

    /**
     * Only 1001 and 1002 open the picker; any other value does nothing.
     */
    private void startCapture(int requestCode) {
        if (requestCode == 1001) {
            openPicker(1001);
        } else if (requestCode == 1002) {
            openPicker(1002);
        }
    }

    private void checkAndSubmit() {
        // Front is checked first, so when both are missing only the front prompt appears.
        if (TextUtils.isEmpty(frontBase64)) {
            dialogAlert("请拍摄身份证正面照片");
        } else if (TextUtils.isEmpty(backBase64)) {
            dialogAlert("请拍摄身份证反面照片");
        } else {
            submitRequest(new SimpleDealListener() {
                @Override
                public void onError(String msg) {
                    dialogAlert(msg);
                }

                @Override
                public void onSuccess(String result) {
                    // Only the hospital name is passed on, and this activity is not finished, so
                    // it stays on the back stack.
                    Intent intent = new Intent(ProcessTakePhotoActivity.this, ProcessResultActivity.class);
                    intent.putExtra("hospital", hospitalName);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_take_photo);
        // Must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.img_front)
    public void captureFront() {
        startCapture(1001);
    }

    @OnClick(R.id.img_back)
    public void captureBack() {
        startCapture(1002);
    }

    @Override
    public void onBackPressed() {
        // Hides the capture view before the default back handling closes the activity.
        cameraView.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the capture view before the activity is torn down.
        cameraView.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the finish button is registered with this listener in initView; image taps arrive
        // through the @OnClick methods instead.
        if (view.getId() == R.id.btn_finish) {
            checkAndSubmit();
        }
    }
}
