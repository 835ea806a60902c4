/*
 * Collects photos in six categories and uploads them one at a time, each tagged with the record
 * and school ids passed in by start. onCreate reads those ids from the intent extras, gives each
 * RecyclerView its own UploadImgAdapter in a three-column grid, and requests a tip text for
 * tv_tips. The upload click checks that the first three categories are not empty and turns every
 * chosen path into an ImageInfo with a per-category code in imageInfos. uploadNext then walks that
 * list by uploadIndex while a loading dialog stays up, and the screen closes after the last item
 * succeeds.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.adapter.UploadImgAdapter;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.ImageInfo;
import cn.com.solvovex.mhsc.utils.LoadingDialog;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.List;

public class UploadImageActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.rv_idcard)
    RecyclerView rv_idcard;
    @BindView(R.id.rv_report)
    RecyclerView rv_report;
    @BindView(R.id.rv_graduate)
    RecyclerView rv_graduate;
    @BindView(R.id.rv_certificate)
    RecyclerView rv_certificate;
    @BindView(R.id.rv_degree)
    RecyclerView rv_degree;
    @BindView(R.id.rv_other)
    RecyclerView rv_other;
    @BindView(R.id.tv_tips)
    TextView tv_tips;


    private LoadingDialog loadingDialog;
    UploadImgAdapter idCardAdapter;
    UploadImgAdapter reportAdapter;
    UploadImgAdapter graduateAdapter;
    UploadImgAdapter certificateAdapter;
    UploadImgAdapter degreeAdapter;
    UploadImgAdapter otherAdapter;
    private String recordId;
    private String schoolId;
    /**
     * This list is rebuilt on every upload click, and uploadNext reads it at uploadIndex, the
     * position of the item currently being sent.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();
    private int uploadIndex = 0;

    private void initView() {
        label_toolbar_center.setText("上传附件");
        // Each category gets its own empty list, so selections in one section never appear in
        // another.
        idCardAdapter = new UploadImgAdapter(this, new ArrayList<Bitmap>());
        reportAdapter = new UploadImgAdapter(this, new ArrayList<Bitmap>());
        graduateAdapter = new UploadImgAdapter(this, new ArrayList<Bitmap>());
        certificateAdapter = new UploadImgAdapter(this, new ArrayList<Bitmap>());
        degreeAdapter = new UploadImgAdapter(this, new ArrayList<Bitmap>());
        otherAdapter = new UploadImgAdapter(this, new ArrayList<Bitmap>());


        rv_idcard.setLayoutManager(new GridLayoutManager(this, 3));
        rv_idcard.setAdapter(idCardAdapter);
        rv_report.setLayoutManager(new GridLayoutManager(this, 3));
        rv_report.setAdapter(reportAdapter);
        rv_graduate.setLayoutManager(new GridLayoutManager(this, 3));
        rv_graduate.setAdapter(graduateAdapter);
        rv_certificate.setLayoutManager(new GridLayoutManager(this, 3));
        rv_certificate.setAdapter(certificateAdapter);
        rv_degree.setLayoutManager(new GridLayoutManager(this, 3));
        rv_degree.setAdapter(degreeAdapter);
        rv_other.setLayoutManager(new GridLayoutManager(this, 3));
        rv_other.setAdapter(otherAdapter);


        loadingDialog = LoadingDialog.create(this);
        // Both flags are off, so neither a tap outside nor Back closes the dialog during uploads;
        // only the callbacks in uploadNext hide it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

    }

    private void loadTips() {
        BusinessRequests.getTsxx(UploadImageActivity.this, "GSGXBYS", true, new SimpleDealListener() {
            // Failures are ignored, and tv_tips keeps whatever text the layout gives it.
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String message) {
                try {
                    DataObject dataObject = DataObject.parseJSON(message);
                    // "<holder/>" becomes a full-width space and "<br/>" a newline. An empty
                    // result or a parse error leaves the tips unchanged.
                    String data = dataObject.getString("tsxx").replace("<holder/>", "\u3000").replace("<br/>", "\n");
                    if (!TextUtils.isEmpty(data)) {
                        tv_tips.setText(data);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * bdlsh and jbjgid are stored as extras under those same names and read back in onCreate into
     * recordId and schoolId, which every ImageInfo then carries.
     */
    public static void start(Context context, String bdlsh, String jbjgid) {
        Intent intent = new Intent(context, UploadImageActivity.class);
        intent.putExtra("bdlsh", bdlsh);
        intent.putExtra("jbjgid", jbjgid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        ButterKnife.bind(this);

        // A missing extra gives null here, and that null is passed into every ImageInfo.
        recordId = getIntent().getStringExtra("bdlsh");
        schoolId = getIntent().getStringExtra("jbjgid");
        initView();
        loadTips();
    }

    @OnClick(R.id.btn_upload)
    public void upload() {
        // Only the first three categories are required. Checking stops at the first empty one, so
        // the toast names just that section.
        if (idCardAdapter.getBitmaps().size() == 0) {
            ToastUtils.show("请上传身份证");
            return;
        }

        if (reportAdapter.getBitmaps().size() == 0) {
            ToastUtils.show("请上传报到证");
            return;
        }

        if (graduateAdapter.getBitmaps().size() == 0) {
            ToastUtils.show("请上传毕业证");
            return;
        }

        // The dialog is shown before the list is built, so it covers the whole sequence of
        // requests.
        loadingDialog.show();

        // Clearing drops the items from an earlier attempt, so a retry sends every image again
        // starting from the first.
        imageInfos.clear();

        // Items are queued in section order, with all paths of one adapter before the next. For
        // example, 2 ID photos, 1 report and 1 graduate photo give indexes 0 to 3 with codes
        // "3601", "3601", "3602", "3603".
        for (int i = 0; i < idCardAdapter.getPaths().size(); i++) {
            ImageInfo imageInfo = new ImageInfo("3601", recordId, idCardAdapter.getPaths().get(i), schoolId);
            imageInfos.add(imageInfo);
        }

        for (int i = 0; i < reportAdapter.getPaths().size(); i++) {
            ImageInfo imageInfo = new ImageInfo("3602", recordId, reportAdapter.getPaths().get(i), schoolId);
            imageInfos.add(imageInfo);
        }

        for (int i = 0; i < graduateAdapter.getPaths().size(); i++) {
            ImageInfo imageInfo = new ImageInfo("3603", recordId, graduateAdapter.getPaths().get(i), schoolId);
            imageInfos.add(imageInfo);
        }

        // Optional sections add their paths only when something was chosen; an empty one adds
        // nothing.
        if (certificateAdapter.getBitmaps().size() > 0) {
            for (int i = 0; i < certificateAdapter.getPaths().size(); i++) {
                ImageInfo imageInfo = new ImageInfo("3604", recordId, certificateAdapter.getPaths().get(i), schoolId);
                imageInfos.add(imageInfo);
            }
        }


        if (degreeAdapter.getPaths().size() > 0) {
            for (int i = 0; i < degreeAdapter.getPaths().size(); i++) {
                ImageInfo imageInfo = new ImageInfo("3605", recordId, degreeAdapter.getPaths().get(i), schoolId);
                imageInfos.add(imageInfo);
            }
        }


        if (otherAdapter.getPaths().size() > 0) {
            for (int i = 0; i < otherAdapter.getPaths().size(); i++) {
                ImageInfo imageInfo = new ImageInfo("3606", recordId, otherAdapter.getPaths().get(i), schoolId);
                imageInfos.add(imageInfo);
            }
        }

        // The index is reset so the chain starts at the first queued item.
        uploadIndex = 0;
        uploadNext();
    }


    // Uploads the queued images one after another
    private void uploadNext() {
        // Each success callback starts the next request, so only one upload is in flight at a time
        // and the order follows imageInfos. With 4 items the index goes 1, 2, 3, 4; at 4 it equals
        // the size, so the dialog is hidden and the screen finishes.
        BusinessRequests.uploadCollegeGraduates(UploadImageActivity.this, imageInfos.get(uploadIndex).toHashMap(), new SimpleDealListener() {
            @Override
            public void onError(String message) {
                // A failure stops the chain and the remaining items are not sent. The index
                // returns to 0 and the message is shown, and the selections stay in place for
                // another try.
                uploadIndex = 0;
                loadingDialog.hide();
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String message) {
                uploadIndex++;
                if (uploadIndex < imageInfos.size()) {
                    uploadNext();
                } else {
                    loadingDialog.hide();
                    ToastUtils.show("上传成功");
                    finish();
                }
            }
        });
    }

}
