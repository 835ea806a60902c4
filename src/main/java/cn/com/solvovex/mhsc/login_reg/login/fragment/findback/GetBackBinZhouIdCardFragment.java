/*
 * Lets the user pick photos of the front and back of an ID card, compresses and previews each one,
 * and keeps it as a Base64 string. Once both are uploaded, it advances a server-side flow. Tapping
 * a preview runs capturePicture, then pickPicture, then compressAndPreview, which fills
 * frontBase64 for request code 1001 or backBase64 for 1002. The finish button runs submitIdCard,
 * which uploads the front image; that upload's success callback runs saveBackImage, and only the
 * back image's success calls submitStep("gonext"). Cancel sends "goabort" through the same
 * submitStep, whose success hands the response to processTpid for FlowManager.doProcess; loadTips
 * fills tvTips when the view is created.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.findback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.weex_support.ui.PictureSelectActivity;
import cn.com.solvovex.weex_support.utils.FileUtil;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;

import com.bumptech.glide.Glide;
import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;

public class GetBackBinZhouIdCardFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.layout_root)
    RelativeLayout rootLayout;
    @BindView(R.id.camera_view)
    IdCardCaptureView cameraView;
    @BindView(R.id.img_front)
    ImageView frontImg;
    @BindView(R.id.layout_front_preview)
    LinearLayout frontPreviewLayout;
    @BindView(R.id.img_back)
    ImageView backImg;
    @BindView(R.id.layout_back_preview)
    LinearLayout backPreviewLayout;
    @BindView(R.id.layout_front_preview_core)
    LinearLayout coreForntPreviewLayout;
    @BindView(R.id.layout_back_preview_core)
    LinearLayout coreBackPreviewLayout;
    @BindView(R.id.btn_finish)
    Button finishBtn;

    /**
     * Tag used by Logger.log for compression errors and doProcess success.
     */
    private String debugTag = "Debug_" + GetBackBinZhouIdCardFragment.class.getSimpleName();
    /**
     * Base64 of the compressed front photo; it stays null until a picture is picked, and
     * submitIdCard will not upload while it is empty.
     */
    private String frontBase64;
    private String backBase64;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binzhou_id_card_back, container, false);
        // Binding has to run before setupListeners, because that method dereferences the bound
        // views.
        ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tips request starts once the view exists, so the callback has a bound tvTips to
        // write into.
        loadTips();
    }

    /**
     * 提交流程
     */
    private void submitStep(String action) {
        // Sends the action with this fragment's piid and tpid to FlowManager.doWork; every outcome
        // makes cancelTv clickable again, and the null check covers a callback that arrives when
        // the field is null.
        FlowManager.getInstance(activity).doWork(piid,
                tpid, action,
                new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response errResponse) {
                        if (cancelTv != null) {
                            cancelTv.setClickable(true);
                        }
                    }

                    @Override
                    public void onSuccess(Response successResponse, String data) {
                        if (cancelTv != null) {
                            cancelTv.setClickable(true);
                        }
                        // Only success moves the flow on: the response body carries the next tpid.
                        processTpid(data);
                    }

                    @Override
                    public void onCancel() {
                        if (cancelTv != null) {
                            cancelTv.setClickable(true);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void compressAndPreview(final List<String> paths, final int requestCode) {
        // Compression runs on the io scheduler and delivery on the main thread, because Glide and
        // the ImageViews must be touched on the UI thread.
        io.reactivex.Flowable.just(paths)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> list) throws Exception {
                        // Luban writes the compressed copies into the app cache directory; the
                        // captured paths are the same list that just() emitted.
                        List<File> fileList = Luban.with(getContext())
                                .setTargetDir(getContext().getCacheDir().getPath())
                                .load(paths)
                                .get();
                        return fileList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) {
                        // Only the first file is used, which matches the single-picture limit set
                        // in pickPicture.
                        File f = files.get(0);
                        if (f != null) {
                            // Example: a pick made for the front arrives with 1001, so the
                            // compressed file becomes frontBase64 and is shown in frontImg; any
                            // other code discards the file.
                            if (requestCode == 1001) {
                                frontBase64 = FileUtil.file2Base64(f);
                                Glide.with(getContext())
                                        .load(f)
                                        .into(frontImg);
                            } else if (requestCode == 1002) {
                                backBase64 = FileUtil.file2Base64(f);
                                Glide.with(getContext())
                                        .load(f)
                                        .into(backImg);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failure in compression or in the consumer is only logged, and the
                        // previously stored Base64 and preview stay as they were.
                        Logger.log(debugTag, "compress:onError:" + throwable);
                    }
                });
    }

    private void pickPicture(final int requestCode) {
        // The request code given to startForResult is always 999, so front versus back is carried
        // by the captured requestCode, not by resultRequestCode.
        ActivityResultProxy.create(getActivity())
                .param("maxCount", 1)
                .target(PictureSelectActivity.class)
                .startForResult(999, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultRequestCode, int resultCode, Intent data) {
                        // Only RESULT_OK continues; a cancelled pick leaves the earlier image
                        // untouched.
                        if (resultCode == Activity.RESULT_OK) {
                            // Paths are read with Matisse.obtainPathResult, so the result Intent
                            // must carry Matisse's path extra.
                            List<String> paths = Matisse.obtainPathResult(data);
                            compressAndPreview(paths, requestCode);
                            // file to base64
                        }
                    }
                });
    }

    /**
     * tpid可继续执行步骤
     */
    private void processTpid(String data) {
        // Any exception, such as malformed JSON or a null getData(), is caught and printed, and
        // the flow is not advanced.
        try {
            Gson gson = new Gson();
            BankBean bb = gson.fromJson(data, BankBean.class);
            // This local tpid shadows the fragment's tpid field; only doProcess receives it, and
            // the field keeps its old value.
            String tpid = bb.getData().getTpid();
            FlowManager.getInstance(activity).doProcess(piid,
                    tpid, "",
                    new FlowManager.FlowCallback() {
                        @Override
                        public void onSuccess(Response successResponse, String result) {
                            Logger.log(debugTag, "doProcess:onSuccess:" + successResponse);
                        }

                        @Override
                        public void onError(Response errResponse) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        // Both previews are forced visible whatever the layout declares, because they double as
        // the tap targets for picking.
        frontImg.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(this);
        frontImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
    }

    private void loadTips() {
        // On success, the "tsxx" value is shown in tvTips; errors, cancel and parse failures all
        // leave the tips text unchanged.
        AccountApi.getInstance(activity).fwdSmsfzUTC(activity,
                piid, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response errResponse) {
                        String message = "onError: ->" + errResponse.getErrorText();
                    }

                    @Override
                    public void onSuccess(Response successResponse, String data) {
                        try {
                            DataObject dataObject = DataObject.parseJSON(data);
                            String tsxs = (String) dataObject.get("tsxx");
                            tvTips.setText(tsxs);
                        } catch (AppException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void capturePicture(final int requestCode) {
        // Only 1001 and 1002 are forwarded, so any other code starts no picker.
        if (requestCode == 1001) {
            pickPicture(1001);
        } else if (requestCode == 1002) {
            pickPicture(1002);
        }
    }

    private void saveBackImage() {
        // Example: a piid of "P1" gives the upload name "P1_back.png"; only a successful upload
        // reaches submitStep("gonext").
        String fileName = piid + "_back.png";
        AccountApi.getInstance(activity).acceptFile(activity,
                fileName, backBase64, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response errResponse) {
                        ToastUtils.showToast("保存失败");
                    }

                    @Override
                    public void onSuccess(Response successResponse, String data) {
                        submitStep("gonext");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void submitIdCard() {
        // The front is checked before the back, so when both are missing the user is asked for the
        // front; either check returns before any network call.
        if (TextUtils.isEmpty(frontBase64)) {
            activity.dialogAlert("请拍摄身份证正面照片");
            return;
        }

        if (TextUtils.isEmpty(backBase64)) {
            activity.dialogAlert("请拍摄身份证反面照片");
            return;
        }

        // 上传身份证正面
        String fileName = piid + "_front.png";
        // The front upload must succeed before the back upload starts; if the back then fails,
        // pressing finish again uploads the front again.
        AccountApi.getInstance(activity).acceptFile(activity, fileName,
                frontBase64, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response errResponse) {
                        ToastUtils.showToast("保存失败");
                    }

                    @Override
                    public void onSuccess(Response successResponse, String data) {
                        saveBackImage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    @OnClick(R.id.img_front)
    public void captureFront() {
        capturePicture(1001);
    }

    @OnClick(R.id.img_back)
    public void captureBack() {
        capturePicture(1002);
    }

    @Override
    public void onClick(View view) {
        // Cancel goes through submitStep like a normal step, so a successful abort is also passed
        // to processTpid.
        switch (view.getId()) {
            case R.id.btn_finish:
                submitIdCard();
                break;
            case R.id.img_front:
                captureFront();
                break;
            case R.id.img_back:
                captureBack();
                break;
            case R.id.tv_cancel:
                submitStep("goabort");
                break;
        }
    }
}
