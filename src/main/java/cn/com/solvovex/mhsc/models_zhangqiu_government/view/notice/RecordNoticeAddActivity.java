/*
 * Collects one inspection record from a form and sends it to the server. Two date fields are
 * filled through a date picker. On save, validateInput checks the fields one at a time and copies
 * each trimmed value into the shared record; it stops at the first empty field. Only after every
 * check passes does a confirm dialog appear, and confirming posts record.toHashMap() via
 * BusinessRequests.saveJcbl. On success the screen sets RESULT_OK and finishes, so a list that
 * started it for a result can reload.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice;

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
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.RecordNoticeList;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class RecordNoticeAddActivity extends BaseActivity {

    @BindView(R.id.et_jcdd)
    EditText tvJcdd;
    @BindView(R.id.tv_qssj)
    TextView tvQssj;
    @BindView(R.id.tv_zzsj)
    TextView tvZzsj;
    @BindView(R.id.et_mc)
    EditText etMc;
    @BindView(R.id.et_xb)
    EditText etXb;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_gzdw)
    EditText etGzdw;
    @BindView(R.id.et_lxdh)
    EditText etLxdh;
    @BindView(R.id.et_sfzh)
    EditText etSfzh;
    @BindView(R.id.et_zfry)
    EditText etZfry;
    @BindView(R.id.et_jrr)
    EditText etJrr;
    @BindView(R.id.et_zfdw)
    EditText etZfdw;
    @BindView(R.id.et_jcdx)
    EditText etJcdx;
    @BindView(R.id.et_jcqk)
    EditText etJcqk;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    /**
     * Created once in onCreate and reused for every save attempt. A failed validation leaves the
     * values copied before the failing check in place, but a request is only sent after a full
     * pass has rewritten every field.
     */
    private RecordNoticeList.Record record;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_notice_zq);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout. Every view read in validateInput depends on it.
        ButterKnife.bind(this);
        labelToolbarCenter.setText("稽查笔录");
        record = new RecordNoticeList.Record();
    }


    /**
     * Each time view is handed to DatePickerHelper together with the context; validateInput later
     * reads that TextView's text as the start or end time.
     */
    @OnClick({R.id.tv_qssj, R.id.tv_zzsj, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qssj:
                DatePickerHelper.showDatePicker(context, tvQssj);
                break;
            case R.id.tv_zzsj:
                DatePickerHelper.showDatePicker(context, tvZzsj);
                break;
            case R.id.btn_save:
                // validateInput both checks the form and fills record, so it has to succeed before
                // toHashMap is called. The dialog's second listener is passed as null, and only
                // the first one sends the request.
                if (validateInput()) {
                    DialogUtils.showConfirm(this, "确认提交?", "请确认填写内容准确无误", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The map is built at the moment the user confirms, from the values
                            // the last successful validation wrote.
                            BusinessRequests.saveJcbl(context, record.toHashMap(), new SimpleDealListener() {
                                @Override
                                public void onError(String message) {
                                    // On failure the message is shown in an alert and the activity
                                    // stays open, so the user can correct the form and save again.
                                    dialogAlert(message);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    ToastUtils.show("保存成功");
                                    // The result is set before finish so the caller's
                                    // onActivityResult sees RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    }, null);
                }
                break;
            default:

        }
    }

    // 依次校验必填项，并将填写内容写入 record
    private boolean validateInput() {
        // Each check trims before testing, so text made only of spaces counts as empty. For
        // example "  " trims to "", shows the toast and returns false. Only the first missing
        // field is reported, in the order the checks appear.
        if (TextUtils.isEmpty(tvJcdd.getText().toString().trim())) {
            ToastUtils.show("请输入检查地点");
            return false;
        } else {
            record.setJcdd(tvJcdd.getText().toString().trim());
        }
        if (TextUtils.isEmpty(tvQssj.getText().toString().trim())) {
            ToastUtils.show("请选择开始时间");
            return false;
        } else {
            record.setQsjcsj(tvQssj.getText().toString().trim());
        }
        if (TextUtils.isEmpty(tvZzsj.getText().toString().trim())) {
            ToastUtils.show("请选择结束时间");
            return false;
        } else {
            record.setZzjcsj(tvZzsj.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etMc.getText().toString().trim())) {
            ToastUtils.show("请输入姓名(单位全称)");
            return false;
        } else {
            record.setBjcrxm(etMc.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etXb.getText().toString().trim())) {
            ToastUtils.show("请输入性别(类别/性质)");
            return false;
        } else {
            record.setBjcrxb(etXb.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtils.show("请输入住址(单位地址)");
            return false;
        } else {
            record.setBjcrzz(etAddress.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etGzdw.getText().toString().trim())) {
            ToastUtils.show("请输入工作单位(法定代表人)");
            return false;
        } else {
            record.setBjcrgzdw(etGzdw.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etLxdh.getText().toString().trim())) {
            ToastUtils.show("请输入联系电话(电话)");
            return false;
        } else {
            record.setBjcrlxdh(etLxdh.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etSfzh.getText().toString().trim())) {
            ToastUtils.show("请输入身份证号(机构代码)");
            return false;
        } else {
            record.setBjcrsfzh(etSfzh.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etZfry.getText().toString().trim())) {
            ToastUtils.show("请输入执法人员");
            return false;
        } else {
            record.setZfry(etZfry.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etJrr.getText().toString().trim())) {
            ToastUtils.show("请输入记录人");
            return false;
        } else {
            record.setJlr(etJrr.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etZfdw.getText().toString().trim())) {
            ToastUtils.show("请输入执法单位");
            return false;
        } else {
            record.setZfdw(etZfdw.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etJcdx.getText().toString().trim())) {
            ToastUtils.show("请输入检查对象");
            return false;
        } else {
            record.setJcdx(etJcdx.getText().toString().trim());
        }
        if (TextUtils.isEmpty(etJcqk.getText().toString().trim())) {
            ToastUtils.show("请输入检查情况");
            return false;
        } else {
            record.setJcqk(etJcqk.getText().toString().trim());
        }
        // Reached only when all fourteen fields were non-empty and each has been written into
        // record.
        return true;
    }

}
