/*
 * Form for a medical-institution on-site inspection record with three inputs: institution name,
 * inspection time chosen with a date picker, and inspection notes. Save first runs validateInput,
 * which checks the fields in order and copies each trimmed value into the AgencyAuditData created
 * in onCreate. Only if all three pass does a confirm dialog appear, and confirming sends
 * auditData.toHashMap() through submitYljgAudit. On success the screen sets RESULT_OK and
 * finishes, so the calling list reloads.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.DatePickerHelper;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AgencyAuditData;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class AgencyAuditAddActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.et_yljgmc)
    EditText etYljgmc;
    @BindView(R.id.tv_jcsj)
    TextView tvJcsj;
    @BindView(R.id.et_qkjl)
    EditText etQkjl;
    /**
     * Created once in onCreate and reused across save attempts, so values stored by an earlier
     * failed attempt stay until validateInput overwrites them.
     */
    private AgencyAuditData auditData;

    @OnClick({R.id.tv_jcsj, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jcsj:
                // The date picker writes the chosen date straight into tvJcsj, and validateInput
                // later reads it back from there.
                DatePickerHelper.showDatePicker(context, tvJcsj);
                break;
            case R.id.btn_save:
                if (validateInput()) {
                    // The request is sent only from the confirm button of this dialog, so a form
                    // that passes validation is still not submitted until the user confirms.
                    DialogUtils.showConfirm(this, "确认提交?", "请确认填写内容准确无误", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BusinessRequests.submitYljgAudit(context, auditData.toHashMap(), new SimpleDealListener() {
                                @Override
                                public void onError(String msg) {dialogAlert(msg);}

                                @Override
                                public void onSuccess(String json) {
                                    ToastUtils.show("保存成功");
                                    //通知上一页面更新列表
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    },null);
                }
                break;
        }
    }

    /**
     * Returns false at the first empty field and copies a value into auditData only after that
     * field passes. For example, with a name filled but no time chosen, the name is stored, the
     * time prompt is shown, false is returned, and the notes are not read.
     */
    private boolean validateInput() {
        if (checkEditEmpty(etYljgmc, "请输入医疗机构名称")) {
            return false;
        }
        auditData.setYljgmc(etYljgmc.getText().toString().trim());
        if (checkTextEmpty(tvJcsj, "请选择稽查时间")) {
            return false;
        }
        auditData.setJcsj(tvJcsj.getText().toString().trim());
        if (checkEditEmpty(etQkjl, "请输入稽查情况记录")) {
            return false;
        }
        auditData.setJcqkjl(etQkjl.getText().toString().trim());
        return true;
    }

    /**
     * Returns true when the trimmed text is empty, after showing errorMsg. A true result therefore
     * means the input is invalid, which is why validateInput returns false on it.
     */
    private boolean checkEditEmpty(EditText et, String errorMsg) {
        String content = et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(errorMsg);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Same rule as checkEditEmpty, applied to a plain TextView such as the date label.
     */
    private boolean checkTextEmpty(TextView tv, String errorMsg) {
        String content = tv.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(errorMsg);
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_audit_zq);
        ButterKnife.bind(this);
        labelToolbarCenter.setText("章丘区医疗保险现场检查记录表");
        // auditData must exist before any save click, because validateInput writes into it without
        // a null check.
        auditData = new AgencyAuditData();
    }
}
