/*
 * Presents a form for an outpatient inspection-problem notice, checks each field in a fixed order,
 * and submits it after the user confirms. onCreate creates one empty OutpatientList.Outpatient,
 * which validateInput fills as each field passes. The save branch sends outpatient.toHashMap()
 * through BusinessRequests.savemzjcgzs from inside a confirmation dialog. Success returns
 * RESULT_OK and finishes, so OutPatientNoticeListActivity reloads. An error is shown in a dialog,
 * and the form stays open for another try.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice;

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
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.OutpatientList;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class OutpatientNoticeAddActivity extends BaseActivity {

    //region 组件声明

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    /**
     * The view ids are the same as in the pharmacy form, but they are bound from
     * activity_outpatient_notice_zq.
     */
    @BindView(R.id.et_ydmc)
    EditText etYdmc;
    @BindView(R.id.et_fzrxm)
    EditText etFzrxm;
    @BindView(R.id.et_jcry)
    EditText etJcry;
    @BindView(R.id.tv_jcsj)
    TextView tvJcsj;
    @BindView(R.id.et_wt)
    EditText etWt;

    //endregion

    private OutpatientList.Outpatient outpatient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient_notice_zq);
        ButterKnife.bind(this);

        labelToolbarCenter.setText("门诊稽查存在问题告知书");
        // Created once; each save attempt rewrites its fields before sending.
        outpatient = new OutpatientList.Outpatient();
    }

    //region 处理用户操作

    private boolean validateInput() {
        // Checks run top to bottom and stop at the first empty field with its toast. Each value is
        // stored only after its own check passes, so later fields keep values from an earlier
        // attempt.
        if (checkEditText(etYdmc, "请输入门诊名称")) return false;
        outpatient.setMzmc(etYdmc.getText().toString().trim());

        // Inline form of the same empty test; trim makes input of only spaces fail.
        if (TextUtils.isEmpty(etFzrxm.getText().toString().trim())) {
            ToastUtils.showToast("请输入门诊负责人");
            return false;
        }

        outpatient.setMzfzr(etFzrxm.getText().toString().trim());

        if (TextUtils.isEmpty(etJcry.getText().toString().trim())) {
            ToastUtils.showToast("请输入稽查人员");
            return false;
        }

        outpatient.setJcry(etJcry.getText().toString().trim());

        // tvJcsj gets its text from the date picker opened in onViewClicked; an empty label fails
        // here.
        if (checkTextView(tvJcsj, "请选择稽查时间")) return false;

        outpatient.setJcsj(tvJcsj.getText().toString().trim());

        if (checkEditText(etWt, "请输入存在问题")) return false;

        outpatient.setJcwt(etWt.getText().toString().trim());

        return true;
    }

    /**
     * Returns true for an empty field, which callers turn into a false result. Example: "  " trims
     * to "" and triggers the toast.
     */
    private boolean checkEditText(EditText editText, String s) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.showToast(s);
            return true;
        }
        return false;
    }

    /**
     * Same rule as checkEditText, for a TextView.
     */
    private boolean checkTextView(TextView textView, String s) {
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            ToastUtils.showToast(s);
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_jcsj, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jcsj:
                DatePickerHelper.showDatePicker(context, tvJcsj);
                break;

            case R.id.btn_save:
                // Validation must pass before the dialog appears, and nothing is sent otherwise.
                if (!validateInput()) {
                    return;
                }

                // The save request is made only from the dialog's callback, so dismissing the
                // dialog sends nothing.
                DialogUtils.showConfirmDialog(this, "确认提交?", "请确认填写内容准确无误", (dialog, which) -> {
                    BusinessRequests.savemzjcgzs(context, outpatient.toHashMap(), new SimpleDealListener() {
                        @Override
                        public void onError(String message) {
                            // The activity stays open with its input intact after a failed save.
                            dialogAlert(message);
                        }

                        @Override
                        public void onSuccess(String data) {
                            ToastUtils.showToast("保存成功");
                            // RESULT_OK makes the list screen that started this for a result call
                            // onRefresh.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }, null);
                break;
        }
    }

    //endregion
}
