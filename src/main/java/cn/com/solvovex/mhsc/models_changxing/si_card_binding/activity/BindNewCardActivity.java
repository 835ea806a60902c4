/*
 * Tapping the submit button runs submit. It trims the three inputs, stops with a toast at the
 * first empty one, and otherwise posts them as xm, sfzhm and kh. Success shows a toast, sets
 * RESULT_BOUND and finishes. An error shows an alert and keeps the screen open with its input, so
 * the user can correct it and submit again. The title comes only from the launching intent's
 * "title" extra.
 */
package cn.com.solvovex.mhsc.models_changxing.si_card_binding.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

/**
 * 添加医保账户：填写姓名、身份证号和社保卡号后提交绑定。绑定成功以结果码 1001 返回，
 * 列表页据此重新加载。
 */
public class BindNewCardActivity extends BaseActivity {

    /** 绑定成功的结果码，与 SiCardBindingActivity 的检查一致 */
    public static final int RESULT_BOUND = 1001;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.et_bind_name)
    EditText nameEt;
    @BindView(R.id.et_bind_id_no)
    EditText idNoEt;
    @BindView(R.id.et_bind_card_no)
    EditText cardNoEt;
    @BindView(R.id.btn_bind_submit)
    Button submitBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_card);
        ButterKnife.bind(this);
        // There is no default title, so a launch without the extra shows an empty title.
        titleTv.setText(getIntent().getStringExtra("title"));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first means input made only of spaces counts as empty in the checks below.
        String xm = nameEt.getText().toString().trim();
        String sfzhm = idNoEt.getText().toString().trim();
        String kh = cardNoEt.getText().toString().trim();
        // The checks run in screen order, and only the first missing field is reported.
        if (StringUtils.isEmpty(xm)) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(sfzhm)) {
            ToastUtils.showToast(this, "请输入身份证号");
            return;
        }
        if (StringUtils.isEmpty(kh)) {
            ToastUtils.showToast(this, "请输入社保卡号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("xm", xm);
        params.put("sfzhm", sfzhm);
        params.put("kh", kh);
        HttpClient client = HttpClient.getInstance(this);
        client.setShowLoading(true);
        // The trimmed values are sent, not the raw text in the inputs.
        client.request(BaseApplication.mhssUrl + "secure/businessHandle/addPerAccreditBind", params, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                // No result code is set on failure.
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String response) {
                ToastUtils.showToast(BindNewCardActivity.this, "绑定成功");
                // The result is set before finish so the caller receives 1001. Leaving with the
                // back key sets no result, so the caller gets the default cancelled result
                // instead.
                setResult(RESULT_BOUND);
                finish();
            }
        });
    }
}
