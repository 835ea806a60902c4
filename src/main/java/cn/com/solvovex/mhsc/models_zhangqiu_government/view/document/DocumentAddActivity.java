/*
 * Lets the user write a document's text, attach at most one file and pick recipients, then submits
 * all of it in one request. Recipients come back from PushmanActivity through an
 * ActivityResultProxy callback, which keeps them as JSON for the request and shows their names
 * joined in a line. The file comes back from the file picker through onActivityResult with request
 * code 200. submit checks the content first and the recipients second, then sends; on success it
 * returns RESULT_OK and finishes.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.document;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PushMan;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.weex_support.utils.FileUtil;

import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DocumentAddActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_file)
    TextView tvFile;
    @BindView(R.id.tv_push_man)
    TextView tvPushMan;

    /**
     * Last file chosen in the picker, null until one is picked; each new pick replaces it.
     */
    private File attachedFile;
    /**
     * JSON array of the recipients from the last pick; submit refuses to send while it is null or
     * empty.
     */
    private String pushmanJson;

    /**
     * Request code 200 here must match the check in onActivityResult, or the chosen file is
     * ignored.
     */
    private void openFilePicker() {
        FilePicker.from(this)
                .chooseForMimeType()
                .setMaxCount(1)
                .setFileTypes("png", "doc", "xls", "mp3", "gif", "txt", "pdf", "zip")
                .requestCode(200)
                .start();

    }

    private void choosePushman() {
        // The proxy hands the result to this callback, so request code 100 never reaches this
        // activity's onActivityResult.
        ActivityResultProxy.create(context).target(PushmanActivity.class).startForResult(100, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    // Only read on RESULT_OK, which PushmanActivity sets only together with a
                    // non-empty "result" list.
                    ArrayList<PushMan> selectedPushmen = (ArrayList<PushMan>) data.getSerializableExtra("result");
                    pushmanJson = new Gson().toJson(selectedPushmen);
                    StringBuilder sb = new StringBuilder();
                    // The separator goes between names only, never after the last: names A, B, C
                    // give "A，B，C".
                    for (int i = 0; i < selectedPushmen.size(); i++) {
                        if (i == selectedPushmen.size() - 1) {
                            sb.append(selectedPushmen.get(i).getXm());
                        } else {
                            sb.append(selectedPushmen.get(i).getXm());
                            sb.append("，");
                        }
                    }
                    tvPushMan.setText(sb.toString());
                }
            }
        });
    }

    @OnClick({R.id.btn_submit, R.id.iv_add_push_man, R.id.iv_add_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;

            case R.id.iv_add_push_man:
                choosePushman();
                break;
            case R.id.iv_add_file:
                // The picker opens only after write-storage permission is granted; a denial shows
                // a toast and nothing else.
                RxPermissions rxPermissions = new RxPermissions(context);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isGranted) throws Exception {
                                if (isGranted) {
                                    openFilePicker();
                                } else {
                                    ToastUtils.show("请在设置中开启权限");
                                }
                            }
                        });
                break;
        }
    }

    private void submit() {

        // Trimmed, so input made only of whitespace counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入内容");
            return;
        }

        if (TextUtils.isEmpty(pushmanJson)) {
            ToastUtils.show("请选择推送人");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("enclosure", FileUtil.file2Base64(attachedFile));
        params.put("recipientInfo", pushmanJson);
        params.put("content", content);
        // The file name is sent only when a file was attached; the enclosure key above is always
        // put.
        if (attachedFile != null) {
            params.put("filename", attachedFile.getName());
        }

        BusinessRequests.documentHand(context, true, params, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtils.show("提交成功");
                // RESULT_OK makes DocumentListActivity refresh its list when this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file picker's code 200 is handled here; the recipient result goes through the
        // proxy callback.
        if (resultCode == RESULT_OK && requestCode == 200) {
            ArrayList<EssFile> essFiles = data.getParcelableArrayListExtra("extra_result_selection");
            StringBuilder sb = new StringBuilder();
            // With the picker's maximum of one file this runs once at most; if it ran more often,
            // the paths would be concatenated and attachedFile would keep the last file.
            for (EssFile essFile : essFiles) {
                sb.append(essFile.getFile().getPath());
                attachedFile = essFile.getFile();
            }
            tvFile.setText(sb.toString());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_add);
        ButterKnife.bind(this);
        labelToolbarCenter.setText("添加公文");
    }
}
