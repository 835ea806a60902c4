/*
 * Lets the user choose one gallery picture for each side of an ID card, shows it, and submits both
 * sides together. Tapping a side's image opens a picture picker through ActivityResultProxy. The
 * returned path is compressed with Luban on an IO thread, then Base64-encoded and shown with Glide
 * on the main thread. The side code is carried through each step to decide which field and image
 * view receive the result. Finish sends the two Base64 strings with the inherited piid through
 * BusinessRequests.saveIdPhoto.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;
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
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;

public class ApplyCardCollectIDCardFragment extends ApplyCardBaseFragment implements View.OnClickListener {
    private String TAG = ApplyCardCollectIDCardFragment.class.getSimpleName();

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
     * Base64 text of the compressed picture for each side. Each stays null until that side's
     * picture has been compressed.
     */
    private String frontBase64;
    private String backBase64;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The side code passed here is carried unchanged through pickImage and
                // compressAndShow to pick the target field and view.
                onPickClick(1002);
                break;
            case R.id.img_front:
                onPickClick(1001);
                break;
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.btn_finish:
                submitPhotos();
                break;
            case R.id.iv_back:
                goBack();
            default:
                break;
        }
    }

    // 1001: front side, 1002: back side
    private void onPickClick(int side) {
        if (side == 1001) {
            pickImage(1001);
        } else if (side == 1002) {
            pickImage(1002);
        }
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
        // Unlike the capture screen, finish is enabled at once and is not tied to both sides being
        // set. A side not yet picked is sent as null.
        finishBtn.setEnabled(true);
    }

    private void submitPhotos() {
        // The server keys are frontphoto, rearphoto and piid; piid is taken from the base
        // fragment.
        HashMap<String, String> request = new HashMap<>();
        request.put("frontphoto", frontBase64);
        request.put("rearphoto", backBase64);
        request.put("piid", piid);
        BusinessRequests.saveIdPhoto(getBaseActivity(), request, false, new SimpleDealListener() {
            @Override
            public void onError(String s) {
                // A failed save is shown to the user in an alert from the host activity and the
                // step stays open.
                getBaseActivity().dialogAlert(s);
            }

            @Override
            public void onSuccess(String s) {
                goNext();
            }
        });
    }

    private void pickImage(int side) {
        // The context is cast to FragmentActivity, so the fragment must be hosted by one. The
        // picker is limited to one picture with maxCount, and every pick uses request code 999.
        ActivityResultProxy.create((FragmentActivity) getContext()).
                param("maxCount", 1).
                target(PictureSelectActivity.class).startForResult(999, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // A cancelled or failed pick leaves the current picture and Base64 value
                        // unchanged.
                        if (resultCode == Activity.RESULT_OK) {
                            List<String> list = Matisse.obtainPathResult(data);
                            compressAndShow(list, side);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void compressAndShow(List<String> paths, final int side) {
        // Luban compression runs on the IO scheduler and writes into the app cache directory. Only
        // the final consumer switches back to the main thread to touch views.
        io.reactivex.Flowable.just(paths).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<List<String>, List<File>>() {
            @Override
            public List<File> apply(List<String> paths) throws Exception {
                return Luban.with(getContext()).
                        setTargetDir(getContext().getCacheDir().getPath()).
                        load(paths).get();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<File>>() {
            @Override
            public void accept(List<File> list) {
                // Only the first compressed file is used, matching the one-picture limit set in
                // pickImage.
                File file = list.get(0);
                if (file != null) {
                    if (side == 1001) {
                        // The field is updated before the image is loaded, so the value a submit
                        // reads always matches the last compressed file.
                        frontBase64 = FileUtil.file2Base64(file);
                        Glide.with(getContext()).load(file).into(frontImg);
                    } else if (side == 1002) {
                        backBase64 = FileUtil.file2Base64(file);
                        Glide.with(getContext()).load(file).into(backImg);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed compression is only printed; the side keeps its earlier picture and
                // value.
                throwable.printStackTrace();
            }
        });

    }
}
