/*
 * Collects one inspection record from a form and submits it after the user confirms. onCreate
 * binds the views and creates an empty PharmacyAuditData. tv_jcsj is filled from a date picker,
 * and tv_select_goods from a list picker over goodsOptions. The save button runs validateForm,
 * which copies every field into auditData, then shows a confirm dialog; confirming sends
 * auditData.toHashMap() through BusinessRequests.submitYdjcbAudit. On success the activity returns
 * RESULT_OK and closes, which PharmacyListActivity uses to reload; on error the message is shown
 * and the form stays open.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.DatePickerHelper;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.PharmacyAuditData;
import cn.com.solvovex.mhsc.utils.ListPicker;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class PharmacyAuditAddActivity extends BaseActivity {

    @BindView(R.id.et_ydmc)
    EditText etYdmc;
    @BindView(R.id.tv_jcsj)
    TextView tvJcsj;
    @BindView(R.id.et_fzrxm)
    EditText etFzrxm;
    @BindView(R.id.et_lxfs)
    EditText etLxfs;
    @BindView(R.id.et_zczyys)
    EditText etZczyys;
    @BindView(R.id.et_zgzyys)
    EditText etZgzyys;
    @BindView(R.id.et_bjpgts)
    EditText etBjpgts;
    @BindView(R.id.et_bjpgtsbl)
    EditText etBjpgtsbl;
    @BindView(R.id.et_bjpje)
    EditText etBjpje;
    @BindView(R.id.et_bjpjebl)
    EditText etBjpjebl;
    @BindView(R.id.et_nfje)
    EditText etNfje;
    @BindView(R.id.et_nfbl)
    EditText etNfbl;
    @BindView(R.id.tv_select_goods)
    TextView tvSelectGoods;
    @BindView(R.id.et_bzgyy)
    EditText etBzgyy;
    @BindView(R.id.rg_zgqk)
    RadioGroup rgZgqk;
    @BindView(R.id.rb_zgqk_yes)
    RadioButton rbZgqkYes;
    @BindView(R.id.rb_zgqk_no)
    RadioButton rbZgqkNo;
    @BindView(R.id.rg_ywsbk)
    RadioGroup rgYwsbk;
    @BindView(R.id.rb_ywsbk_yes)
    RadioButton rbYwsbkYes;
    @BindView(R.id.rb_ywsbk_no)
    RadioButton rbYwsbkNo;
    @BindView(R.id.rg_ywbf)
    RadioGroup rgYwbf;
    @BindView(R.id.rb_ywbf_yes)
    RadioButton rbYwbfYes;
    @BindView(R.id.rb_ywbf_no)
    RadioButton rbYwbfNo;
    @BindView(R.id.rg_jjxw)
    RadioGroup rgJjxw;
    @BindView(R.id.rb_jjxw_yes)
    RadioButton rbJjxwYes;
    @BindView(R.id.rb_jjxw_no)
    RadioButton rbJjxwNo;
    @BindView(R.id.rg_wgxw)
    RadioGroup rgWgxw;
    @BindView(R.id.rb_wgxw_yes)
    RadioButton rbWgxwYes;
    @BindView(R.id.rb_wgxw_no)
    RadioButton rbWgxwNo;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    /**
     * Created in onCreate and filled by validateForm. The instance is reused across save attempts,
     * so each retry overwrites the fields it reaches, and a failed attempt leaves the fields set
     * before the failing one.
     */
    private PharmacyAuditData auditData;
    /**
     * Labels offered by the list picker. The picker's result string, not the chosen indices, is
     * what reaches auditData through tvSelectGoods.
     */
    private String[] goodsOptions = new String[]{"无消字号的卫生纸、牙膏、洗衣液等",
            "无药典炮制规范的大枣、木耳、茶叶等",
            "无械字号的眼镜",
            "其他"};

    /**
     * Checks twelve text fields in screen order, stops at the first empty one, and copies each
     * into auditData once its check passes. After that the five radio groups, the goods selection
     * and etBzgyy are copied without any check, so they can be saved as empty text or default
     * values.
     */
    private boolean validateForm() {

        if (checkEditEmpty(etYdmc, "请输入药店名称")) {
            return false;
        }
        auditData.setYdmc(etYdmc.getText().toString().trim());

        // tv_jcsj is filled by the date picker rather than typed, so its emptiness is tested
        // inline with the same trim rule that checkEditEmpty uses.
        if (TextUtils.isEmpty(tvJcsj.getText().toString().trim())) {
            ToastUtils.showToast("请选择稽查时间");
            return false;
        }
        auditData.setJcsj(tvJcsj.getText().toString().trim());

        if (checkEditEmpty(etFzrxm, "请输入负责人")) {
            return false;
        }
        auditData.setFzr(etFzrxm.getText().toString().trim());

        if (checkEditEmpty(etLxfs, "请输入联系方式")) {
            return false;
        }
        auditData.setLxfs(etLxfs.getText().toString().trim());

        if (checkEditEmpty(etZczyys, "请输入注册执业药师")) {
            return false;
        }
        auditData.setZczyys(etZczyys.getText().toString().trim());

        if (checkEditEmpty(etZgzyys, "请输入在岗执业药师")) {
            return false;
        }
        auditData.setZgzyys(etZgzyys.getText().toString().trim());

        if (checkEditEmpty(etBjpgts, "请输入保健品柜台数")) {
            return false;
        }
        // The count, amount and ratio fields are stored as trimmed text; only emptiness is
        // checked, not number format.
        auditData.setBjpgts(etBjpgts.getText().toString().trim());

        if (checkEditEmpty(etBjpgtsbl, "保健品柜台数占总商品数量比例")) {
            return false;
        }
        auditData.setBjpgtszb(etBjpgtsbl.getText().toString().trim());

        if (checkEditEmpty(etBjpje, "保健品月销售金额")) {
            return false;
        }
        auditData.setBjpyxsje(etBjpje.getText().toString().trim());

        if (checkEditEmpty(etBjpjebl, "保健品月销售金额(元)占月总销售金额比例")) {
            return false;
        }
        auditData.setBjpxsjezb(etBjpjebl.getText().toString().trim());

        if (checkEditEmpty(etNfje, "婴幼儿配方奶粉月销售金额")) {
            return false;
        }
        auditData.setNfyxsje(etNfje.getText().toString().trim());

        if (checkEditEmpty(etNfbl, "婴幼儿配方奶粉月销售金额(元)占月总销售金额比例")) {
            return false;
        }
        auditData.setNfyxsjezb(etNfbl.getText().toString().trim());


        // Each group maps to two fixed values. The yes button gives the first value, and any other
        // id, including -1 when nothing is checked, gives the second. For example, an untouched
        // rgYwsbk stores "无".
        auditData.setYszgqk(rgZgqk.getCheckedRadioButtonId() == R.id.rb_zgqk_yes ? "在岗" : "不在岗");
        auditData.setYwcfsbk(rgYwsbk.getCheckedRadioButtonId() == R.id.rb_ywsbk_yes ? "有" : "无");
        auditData.setYwfyylsp(rgYwbf.getCheckedRadioButtonId() == R.id.rb_ywbf_yes ? "有" : "无");
        auditData.setYwtqybjjxw(rgJjxw.getCheckedRadioButtonId() == R.id.rb_jjxw_yes ? "有" : "无");
        auditData.setYwqtwgxw(rgWgxw.getCheckedRadioButtonId() == R.id.rb_wgxw_yes ? "有" : "无");
        // Holds the text the list picker last set; if the picker was never used, this is the
        // TextView's current text, which can be empty.
        auditData.setFyylsp(tvSelectGoods.getText().toString().trim());
        // Optional: saved even when empty.
        auditData.setBzgyy(etBzgyy.getText().toString().trim());


        return true;
    }

    /**
     * Returns true when the trimmed text is empty, after showing msg as a toast; callers therefore
     * return false on a true result.
     */
    private boolean checkEditEmpty(EditText editText, String msg) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.showToast(msg);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_audit_zq);
        ButterKnife.bind(this);

        labelToolbarCenter.setText("药店检查情况记录表");
        // Must exist before the first save tap, because validateForm writes into it without a null
        // check.
        auditData = new PharmacyAuditData();
    }

    @OnClick({R.id.tv_select_goods, R.id.tv_jcsj, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_goods:
                // Each selection replaces the TextView text with the picker's result string. The
                // selected index array is ignored, so a later choice overwrites an earlier one.
                ListPicker.show(context, goodsOptions, new ListPicker.ListPickerListener() {
                    @Override
                    public void onSelected(int[] selected, String result) {
                        tvSelectGoods.setText(result);
                    }
                });
                break;
            case R.id.tv_jcsj:
                DatePickerHelper.showDatePicker(context, tvJcsj);
                break;
            case R.id.btn_save:
                // The confirm dialog opens only after validation passes, so the request is built
                // from a fully filled auditData. The negative button has a null listener and only
                // closes the dialog.
                if (validateForm()) {
                    DialogUtils.showConfirm(this,
                            "确认提交?",
                            "请确认填写内容准确无误",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The map is built at confirm time, so it reflects the latest
                                    // validated values.
                                    BusinessRequests.submitYdjcbAudit(context, auditData.toHashMap(), new SimpleDealListener() {
                                        @Override
                                        public void onError(String msg) {
                                            // The form keeps its contents, so the user can tap
                                            // save again after an error.
                                            dialogAlert(msg);
                                        }

                                        @Override
                                        public void onSuccess(String data) {
                                            ToastUtils.showToast("提交成功");
                                            // RESULT_OK makes PharmacyListActivity call onRefresh;
                                            // it is set before finish() so the caller receives it.
                                            setResult(RESULT_OK);
                                            finish();

                                        }
                                    });
                                }
                            },
                            null);
                }
                break;
        }
    }
}
