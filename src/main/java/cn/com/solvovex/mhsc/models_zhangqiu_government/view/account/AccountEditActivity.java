/*
 * Form screen that adds or edits an account, with the "mode" extra choosing between add (1, also
 * the default) and edit (2). In edit mode the form is filled from the parcelable "account" extra,
 * the ID-number field is locked and a delete label appears in the toolbar. Department and position
 * are picked from code lists fetched by BusinessRequests.getCode. Save checks the five fields in
 * order, then sends them as a string map to updateAccount or addAccount depending on mode; delete
 * asks for confirmation and sends only the ID number. Every successful write sets RESULT_OK and
 * finishes, so the caller can reload its list.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.account;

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

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.AccountList;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class AccountEditActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_sfzhm)
    EditText etSfzhm;
    @BindView(R.id.ll_sfzhm)
    View ll_sfzhm;
    @BindView(R.id.et_sjhm)
    EditText etSjhm;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_position)
    TextView tv_position;
    /**
     * Set once in onCreate and read again in saveAccount: 2 means edit, and any other value,
     * including the default 1 when no extra is given, is handled as add.
     */
    private int mode;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit);
        ButterKnife.bind(this);
        mode = getIntent().getIntExtra("mode", 1);
        tvTitle.setText(mode == 2 ? "编辑帐号" : "添加帐号");
        if (mode == 2) {
            tvToolbarRight.setVisibility(View.VISIBLE);
            tvToolbarRight.setText("删除");
            // fillForm calls getters on this object without a null check, so edit mode needs the
            // caller to supply the "account" extra.
            AccountList.Account account = getIntent().getParcelableExtra("account");
            fillForm(account);
            // The field is disabled but keeps its prefilled value, because deleteAccount and
            // saveAccount both read the ID number back from it. The click listener on the
            // surrounding row shows a toast saying the ID number cannot be changed.
            etSfzhm.setEnabled(false);
            ll_sfzhm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show("身份证号码不能编辑");
                }
            });
        }

    }

    private void fillForm(AccountList.Account account) {
        etName.setText(account.getName());
        etSfzhm.setText(account.getSfzhm());
        etSjhm.setText(account.getSjhm());
        tvDepartment.setText(account.getDepartment());
        tv_position.setText(account.getPosition());
    }

    /**
     * The toolbar label is only made visible in edit mode, so that is the only mode in which
     * confirmDelete is reached through it.
     */
    @OnClick({R.id.tv_toolbar_right, R.id.btn_save, R.id.tv_department, R.id.tv_position})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right:
                confirmDelete();
                break;
            case R.id.btn_save:
                saveAccount();
                break;
            case R.id.tv_department:
                pickDepartment();
                break;
            case R.id.tv_position:
                pickPosition();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the "department" code list on each tap. On success the JSON is parsed into
     * QueryCode, and a picker is shown only if ds is non-null and non-empty; the picked string is
     * written into tvDepartment. An empty list does nothing, and a request error is shown with
     * dialogAlert.
     */
    private void pickDepartment() {
        BusinessRequests.getCode(context, "department", true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        QueryCode queryCode = JsonUtils.fromJson(json, QueryCode.class);
                        List<QueryCode.DsBean> ds = queryCode.getDs();
                        if (ds != null && ds.size() > 0) {
                            PickerHelper.showItemPicker(context, ds,
                                    new OnItemPickListener<String>() {
                                        @Override
                                        public void onItemPicked(int index, String item) {
                                            tvDepartment.setText(item);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Same flow as pickDepartment, but it queries the "position" code list and writes the picked
     * item into tv_position.
     */
    private void pickPosition() {
        BusinessRequests.getCode(context, "position", true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        QueryCode queryCode = JsonUtils.fromJson(json, QueryCode.class);
                        List<QueryCode.DsBean> ds = queryCode.getDs();
                        if (ds != null && ds.size() > 0) {
                            PickerHelper.showItemPicker(context, ds,
                                    new OnItemPickListener<String>() {
                                        @Override
                                        public void onItemPicked(int index, String item) {
                                            tv_position.setText(item);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * The delete request is sent only from the confirm button. Both buttons dismiss the dialog,
     * and the dialog title is passed as an empty string.
     */
    private void confirmDelete() {
        DialogUtils.showConfirm(this, "",
                "确定删除当前账号?",
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccount();
                        dialog.dismiss();
                    }
                },
                new DialogUtils.CancelListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The account is identified to the server only by its trimmed ID number, read from the locked
     * field that fillForm filled.
     */
    private void deleteAccount() {
        String sfzhm = etSfzhm.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("sfzhm", sfzhm);
        BusinessRequests.deleteAccount(context, map, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        ToastUtils.show("删除成功");
                        //通知上一页面更新列表
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Each value is trimmed before checking, so a field holding only spaces counts as empty. The
     * checks run in a fixed order (name, ID number, phone, department, position), and the first
     * empty one shows its prompt toast and returns without any request. For example, name "  "
     * with everything else filled becomes "", so only the name prompt appears.
     */
    private void saveAccount() {
        String name = etName.getText().toString().trim();
        String sfzhm = etSfzhm.getText().toString().trim();
        String sjhm = etSjhm.getText().toString().trim();
        //目前用的是TextView表示部门和职位
        String department = tvDepartment.getText().toString().trim();
        String position = tv_position.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(sfzhm)) {
            ToastUtils.show("请输入身份证号码");
            return;
        }
        if (TextUtils.isEmpty(sjhm)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(department)) {
            ToastUtils.show("请选择部门");
            return;
        }
        if (TextUtils.isEmpty(position)) {
            ToastUtils.show("请选择职位");
            return;
        }
        // The same five keys are sent for both add and update, so the server tells them apart only
        // by which request is called.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("sfzhm", sfzhm);
        map.put("sjhm", sjhm);
        map.put("department", department);
        map.put("position", position);
        // Mode 2 updates the existing account and every other mode adds a new one. The two
        // branches differ only in the request and the success toast; both set RESULT_OK and
        // finish.
        if (mode == 2) {
            BusinessRequests.updateAccount(context, map, true,
                    new SimpleDealListener() {
                        @Override
                        public void onError(String msg) {
                            dialogAlert(msg);
                        }

                        @Override
                        public void onSuccess(String json) {
                            ToastUtils.show("修改成功");
                            //通知上一页面更新列表
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            BusinessRequests.addAccount(context, map, true,
                    new SimpleDealListener() {
                        @Override
                        public void onError(String msg) {
                            dialogAlert(msg);
                        }

                        @Override
                        public void onSuccess(String json) {
                            ToastUtils.show("保存成功");
                            //通知上一页面更新列表
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }

    }

}
