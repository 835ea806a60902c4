/*
 * Lets the user confirm four identity items before a bank-account authentication, and reports the
 * outcome to the caller through the activity result. initViews fills name and ID number from
 * UserManager, locks every field but the phone, and loadFourElementsInfo fetches the bank card
 * number and two hint texts. On commit the phone must be non-empty, and the authentication
 * response then chooses between RESULT_OK with finish and result code -100 with the screen left
 * open. The back icon finishes with RESULT_CANCELED.
 */
package cn.com.solvovex.mhsc.models_taian.ecard_entrance.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.ecard_new.bean.FourElemsResultBean;
import cn.com.solvovex.mhsc.models_taian.ecard_entrance.bean.FourElementsBean;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class FourElementsActivity extends BaseActivity {

    @BindView(R.id.tv_bank_no)
    EditText etBankNo;
    @BindView(R.id.tv_id_no)
    EditText etIdCard;
    @BindView(R.id.tv_name)
    EditText etName;
    @BindView(R.id.tv_phone)
    EditText etPhone;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tsxx)
    TextView tvPhoneTsxx;
    @BindView(R.id.tv_bank_tsxx)
    TextView tvBankTsxx;

    /**
     * Written by validatePhone and read by the commit request, so validatePhone has to run before
     * the request is built.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_union_pay_elements_identify);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        ivBack.setVisibility(View.VISIBLE);

        UserManager instance = UserManager.getInstance();
        etName.setText(instance.getName());
        etIdCard.setText(instance.getIdcard());

        // Only etPhone stays editable; name, ID number and bank number are filled by code rather
        // than typed.
        setInputsReadOnly();
        loadFourElementsInfo();
    }

    private boolean validatePhone() {
        phoneNumber = etPhone.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(this, "请输入手机号码");
            return false;
        }
        return true;
    }

    /**
     * 设置某些输入框只读
     */
    private void setInputsReadOnly() {
        etName.setEnabled(false);
        etIdCard.setEnabled(false);
        etBankNo.setEnabled(false);
        etPhone.setEnabled(true);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 提交四要素校验
     */
    @OnClick(R.id.btn_commit)
    public void onBtnCommitClick() {
        // An empty phone shows a toast and sends no request.
        if (!validatePhone()) return;

        BusinessRequests.unionPayAuthentication(this, phoneNumber, true, new SimpleDealListener() {
            @Override
            public void onError(String info) {
                // The server message is shown in a dialog whose button only closes it; the result
                // code and the screen stay as they were.
                dialogAlert(info, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                FourElemsResultBean resultBean = JsonUtils.fromJson(result, FourElemsResultBean.class);
                //四要素校验通过则返回成功结果
                if (resultBean.isFourElemsPassed()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The activity stays open here, so -100 only reaches the caller if the user
                    // leaves some other way than the back icon, which overwrites it with
                    // RESULT_CANCELED.
                    setResult(-100);
                    ToastUtils.showToast(FourElementsActivity.this, "四要素校验未通过");
                }
            }
        });
    }

    private void loadFourElementsInfo() {
        BusinessRequests.getYmInfo(FourElementsActivity.this, true, new SimpleDealListener() {
            @Override
            public void onError(String info) {
                // On failure the bank number field shows a query-failed text and the phone hint
                // falls back to a fixed sentence; the bank hint keeps its layout text.
                etBankNo.setText("查询失败");
                tvPhoneTsxx.setText("请输入开通社保卡金融账户时在银行预留的手机号码");
            }

            @Override
            public void onSuccess(String result) {
                FourElementsBean yearendInfoBean = JsonUtils.fromJson(result, FourElementsBean.class);
                etBankNo.setText(yearendInfoBean.getYhkh());
                tvPhoneTsxx.setText(yearendInfoBean.getSjhmtsxx());
                tvBankTsxx.setText(yearendInfoBean.getJrzhtsxx());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
