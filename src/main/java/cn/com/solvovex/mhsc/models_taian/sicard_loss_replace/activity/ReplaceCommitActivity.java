/*
 * Collects and submits the mailing details for replacing a social security card. onCreate binds
 * the views, reads the card bean from the "sicardBean" extra and then shows its HTML notice. The
 * OK button opens a confirmation dialog. Its positive handler calls validateForm, which reads,
 * trims and stores the five inputs, and only if that passes calls submitApply. submitApply sends
 * those stored values together with the card state and card number from the bean, and a successful
 * reply shows an alert whose button closes the screen.
 */
package cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.bean.SicardInfoBean;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

public class ReplaceCommitActivity extends BaseActivity {
    
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    
    @BindView(R.id.et_name)
    EditText etName;
    
    @BindView(R.id.et_idcard)
    EditText etIdCard;
    
    @BindView(R.id.et_phone)
    EditText etPhone;
    
    @BindView(R.id.et_postcode)
    EditText etPostCode;
    
    @BindView(R.id.et_address)
    EditText etAddress;
    
    @BindView(R.id.wv_tsxx)
    WebView wvTsxx;
    
    /**
     * Assigned once in onCreate before initViews runs; initViews and submitApply both dereference
     * it, so the screen needs the extra to be present.
     */
    private SicardInfoBean sicardInfo;
    
    /**
     * These five fields are written only by validateForm and read by submitApply, so submitApply
     * must run after a successful validateForm or it would send stale or null values.
     */
    private String holderName;
    private String idCardNo;
    private String phone;
    private String postCode;
    private String address;
    
    private void initViews() {
        tvTitle.setText("填写补/换卡邮寄信息");
        
        // With a null base URL the notice text from the bean is rendered as a standalone HTML
        // page.
        wvTsxx.loadDataWithBaseURL(null, sicardInfo.getTsxx(), "text/html", "UTF-8", null);
    }
    
    private void submitApply() {
        HashMap<String, String> map = new HashMap<>();
        map.put("xm", holderName);
        map.put("sfzhm", idCardNo);
        map.put("sjhm", phone);
        map.put("yzbm", postCode);
        map.put("xxdz", address);
        // Card state and card number come from the bean handed over by the previous screen, not
        // from anything the user typed here.
        map.put("sbkzt", sicardInfo.getSbkzt());
        map.put("sbkh", sicardInfo.getKh());
        
        // An error shows the returned message and leaves the form open, so the user can correct it
        // and press OK again.
        BusinessRequests.sbkZsgsBh(this, true, map, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }
            
            @Override
            public void onSuccess(String data) {
                // Only the dialog button closes the screen, so the success message stays up until
                // the user acknowledges it.
                dialogAlert("您的社保卡补/换申请提交成功", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }
    
    /**
     * The checks run in form order and stop at the first empty field, so only one toast shows. For
     * example, with the name filled but the ID blank, the result is the ID prompt and false, even
     * if the phone is also blank. A field holding only spaces counts as empty because each value
     * is trimmed before the check.
     */
    private boolean validateForm() {
        holderName = etName.getText().toString().trim();
        idCardNo = etIdCard.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        postCode = etPostCode.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        
        if (StringUtils.isEmpty(holderName)) {
            ToastUtils.showToast(this, "请输入领卡人姓名");
            return false;
        }
        
        if (StringUtils.isEmpty(idCardNo)) {
            ToastUtils.showToast(this, "请输入领卡人身份证号");
            return false;
        }
        
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入领卡人手机号");
            return false;
        }
        
        if (StringUtils.isEmpty(postCode)) {
            ToastUtils.showToast(this, "请输入邮政编码");
            return false;
        }
        
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "请输入详细地址");
            return false;
        }
        
        return true;
    }
    
    @OnClick(R.id.btn_ok)
    public void onCommitClick() {
        DialogUtil.showDialog(
                this,
                "提示",
                "您是否进行社保卡正式挂失，并进行社保卡补换？",
                "确定",
                "取消",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before validation, so a failed check leaves the
                        // user on the form with the toast in view.
                        dialog.dismiss(); // 关闭弹窗
                        
                        if (!validateForm()) return;
                        
                        // 提交申请
                        submitApply();
                    }
                },
                new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_commit);
        ButterKnife.bind(this);
        
        // The cast requires the extra under "sicardBean" to be a SicardInfoBean;
        // SiCardInfoActivity puts it under this key.
        sicardInfo = (SicardInfoBean) getIntent().getSerializableExtra("sicardBean");
        
        // Must follow both ButterKnife.bind and the bean lookup, because initViews touches the
        // bound views and sicardInfo.
        initViews();
    }
}
