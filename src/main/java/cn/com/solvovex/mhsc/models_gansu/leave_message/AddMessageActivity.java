/*
 * Collects a message title, content and contact, uploads any attached pictures one after another,
 * then submits the message with the returned image URLs joined by commas. Uploading and submitting
 * are chained through request callbacks, and the screen closes with RESULT_OK only after the
 * submit succeeds.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_gansu.leave_message.entity.ImgInfo;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.weex_support.utils.FileUtil;
import cn.com.solvovex.weex_support.widget.SimplePictureView;

import java.util.HashMap;

public class AddMessageActivity extends BaseActivity  {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.sv_img)
    SimplePictureView svImg;
    /**
     * Holds the uploaded image URLs joined by commas, e.g. three pictures give "u0,u1,u2".
     */
    private StringBuilder imageUrls = new StringBuilder();
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Captured when submit passes validation, so submitMessage, which may run only after several
     * uploads, sends exactly those values.
     */
    private String title;
    private String content;
    private String phone;
    /**
     * Position of the next picture to upload.
     */
    private int imageIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_message);
        ButterKnife.bind(this);
        tvTitle.setText("添加留言");
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        title = etTitle.getText().toString().trim();
        content = etContent.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入留言标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入留言内容");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入联系方式");
            return;
        }
        // Resetting both keeps a retry after a failed upload from reusing URLs appended by the
        // earlier attempt.
        imageIndex = 0;
        imageUrls.setLength(0);
        if (svImg.getPictures().size() > 0) {
            uploadImages();
        } else {
            submitMessage();
        }
    }

    /**
     * Sends the picture at imageIndex as Base64. On success it appends the returned URL and, if
     * more pictures remain, adds a comma and calls itself again; after the last picture it calls
     * submitMessage. An error shows a dialog and ends the chain, so the message is not submitted.
     */
    private void uploadImages() {
        String imgBase64 = FileUtil.file2Base64(svImg.getPictures().get(imageIndex).getFile());
        BusinessRequests.uploadPhotoByFtp(context, imgBase64, new SimpleDealListener() {
            @Override
            public void onError(String content) {
                dialogAlert(content);
            }

            @Override
            public void onSuccess(String content) {
                imageIndex++;
                ImgInfo response = JsonUtils.fromJson(content, ImgInfo.class);
                imageUrls.append(response.getImgurl());
                if (imageIndex < svImg.getPictures().size()) {
                    imageUrls.append(",");
                    uploadImages();
                } else {
                    submitMessage();
                }
            }
        });
    }

    /**
     * Sends the fields captured in submit together with the joined URLs; when there are no
     * pictures, nothing has been appended to imageUrls.
     */
    protected void submitMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("wtnr", content);
        params.put("lxfs", phone);
        params.put("imgurl", imageUrls.toString());
        BusinessRequests.saveQuestion(context, params, new SimpleDealListener() {
            @Override
            public void onError(String content) {
                dialogAlert(content);
            }

            @Override
            public void onSuccess(String content) {
                ToastUtils.show("提交成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
