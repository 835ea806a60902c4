/*
 * fields lists the five inputs in screen order and drives data in both directions. Loading copies
 * each field's key from the first returned row into that field. Saving sends every field's key and
 * current text as request parameters. loadResume runs once from onCreate. onSaveClick posts only
 * after the three required checks pass, and only a successful save closes the screen.
 */
package cn.com.solvovex.mhsc.models_changxing.personal_resume.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_heze.remote_medical.widget.SimpleEditTextView;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.HashMap;

/**
 * 个人简历：载入当前用户已保存的求职简历（学历、专业、求职意向、工作经历、联系电话），
 * 修改后保存。学历、求职意向和联系电话必填，按界面顺序只提示第一个未填项。
 */
public class PersonalResumeActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.setv_resume_xl)
    SimpleEditTextView setvXl;
    @BindView(R.id.setv_resume_zy)
    SimpleEditTextView setvZy;
    @BindView(R.id.setv_resume_qzyx)
    SimpleEditTextView setvQzyx;
    @BindView(R.id.setv_resume_gzjl)
    SimpleEditTextView setvGzjl;
    @BindView(R.id.setv_resume_lxdh)
    SimpleEditTextView setvLxdh;

    private SimpleEditTextView[] fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_resume);
        ButterKnife.bind(this);
        tvTitle.setText("个人简历");
        // Must come after ButterKnife.bind. The array captures the view references at this moment,
        // and they are null before binding.
        fields = new SimpleEditTextView[]{setvXl, setvZy, setvQzyx, setvGzjl, setvLxdh};
        loadResume();
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 已有简历时填入表单；没有时表单留空
     */
    private void loadResume() {
        HttpClient client = HttpClient.getInstance(this);
        client.setShowLoading(true);
        // The query sends an empty parameter map.
        client.request(BaseApplication.mhssUrl + "secure/businessQuery/queryGrjl", new HashMap<String, String>(),
                new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        dialogAlert(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            DataStore ds = DataObject.parseJSON(result).getDataStore("ds");
                            // A null or zero-size ds returns before the form is touched. A parse
                            // exception goes to the catch and also leaves the form unchanged.
                            if (ds == null || ds.size() == 0) {
                                return;
                            }
                            // Only the first row is used, even if ds holds more.
                            DataObject resume = ds.getRow(0);
                            for (SimpleEditTextView field : fields) {
                                // Each view's own key selects the value, with "" as the default. A
                                // key missing from the row therefore blanks that field instead of
                                // leaving null.
                                field.setText(resume.getString(field.getKey(), ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_resume_save)
    public void onSaveClick() {
        // The checks run in screen order and stop at the first empty field. The major and
        // work-experience fields are optional and are never checked.
        if (!setvXl.isFilled()) {
            ToastUtils.showToast(this, "请输入学历");
            return;
        }
        if (!setvQzyx.isFilled()) {
            ToastUtils.showToast(this, "请输入求职意向");
            return;
        }
        if (!setvLxdh.isFilled()) {
            ToastUtils.showToast(this, "请输入联系电话");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // All five fields are sent, the optional ones included, each under its own key. Adding a
        // view to fields is enough to include it in both load and save.
        for (SimpleEditTextView field : fields) {
            params.put(field.getKey(), field.getText());
        }
        HttpClient client = HttpClient.getInstance(this);
        client.setShowLoading(true);
        client.request(BaseApplication.mhssUrl + "secure/businessHandle/saveGrjl", params, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(PersonalResumeActivity.this, "简历已保存");
                // finish runs only on success. On error the alert shows and the form keeps its
                // input for another try.
                finish();
            }
        });
    }
}
