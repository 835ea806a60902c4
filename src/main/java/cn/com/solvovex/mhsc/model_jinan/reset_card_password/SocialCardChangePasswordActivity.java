/*
 * Lets the user change the social security card transaction password. On creation it binds the
 * views, wires the back and submit buttons, and queries the card holder's info in the background
 * to display it. A submit click validates the three password fields in a fixed order, asks for
 * confirmation, then sends the old and new password. The screen closes after a success reply, or
 * if the user declines the confirmation. The submit step relies on loadCardInfo having filled the
 * card number view first.
 */
package cn.com.solvovex.mhsc.model_jinan.reset_card_password;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.beans.CommonResponse;
import cn.com.solvovex.library.android.beans.JavaBean;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.DataBean;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.bean.SicardInfoBean;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

public class SocialCardChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife injects these views in onCreate, so nothing may touch them before bind has run.
     */
    @BindView(R.id.label_toolbar_center) TextView labelToolbarCenter;
    @BindView(R.id.et_yjymm) EditText etYjymm;
    @BindView(R.id.et_xjymm) EditText etXjymm;
    @BindView(R.id.et_sure_xjymm) EditText etSureXjymm;
    @BindView(R.id.btn_change_password) Button btnChangePassword;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_sfz) TextView tvSfz;
    @BindView(R.id.tv_sbkh) TextView tvSbkh;
    /**
     * The card query callback fills these with the raw values, alongside the text shown in the
     * views.
     */
    private String userName, idCardNumber, cardNumber;

    /**
     * Both buttons route to this activity's onClick, which dispatches on the view id.
     */
    private void initViews() {
        ivBack.setOnClickListener(this);
        labelToolbarCenter.setText("社保卡交易密码修改");
        btnChangePassword.setOnClickListener(this);
    }

    private void loadCardInfo() {
        String city = Flavor.current().getCityId();
        // If the query fails, an alert is shown and the card views and fields stay unset.
        BusinessRequests.queryCardInfo(context, "", city, true, new SimpleDealListener() {
            @Override
            public void onError(String err) {
                dialogAlert(err);
            }


            @Override
            public void onSuccess(String data) {
                // The response is parsed twice: first the outer envelope, then its data payload
                // into the card bean. The views show maskText output, while the fields keep the
                // unmasked values.
                CommonResponse commonResponse = JavaBean.fromJson(data, CommonResponse.class);
                SicardInfoBean bean = JsonUtils.fromJson(commonResponse.getData(), SicardInfoBean.class);
                tvName.setText(NetworkUtils.maskText(bean.getXm(), 1, 0));
                tvSfz.setText(NetworkUtils.maskText(bean.getSfzhm(), 6, 4));
                tvSbkh.setText(NetworkUtils.maskText(bean.getKh(), 3, 3));
                userName = bean.getXm();
                idCardNumber = bean.getSfzhm();
                cardNumber = bean.getKh();
            }
        });
    }

    /**
     * 社保卡交易密码修改
     */
    private void changePassword(String oldPwd, String newPwd) {
        HashMap<String, String> params = new HashMap<>();
        // The city id is a fixed literal here, whereas loadCardInfo reads it from Flavor.
        params.put("cityid", "3701");
        params.put("oldkl", oldPwd);
        params.put("newkl", newPwd);
        BusinessRequests.saveCardTransPassword(context, params, true, new SimpleDealListener() {
            @Override public void onError(String err) {
                dialogAlert(err);
            }


            @Override public void onSuccess(String data) {
                DataBean bean = JsonUtils.fromJson(data, DataBean.class);
                // An errorcode of "0" counts as success: the server text is shown, and dismissing
                // it closes the screen. Any other code shows the text and keeps the user on the
                // form.
                if (bean.getErrorcode().equals("0")) {
                    dialogAlert(bean.getErrortext(), new DialogUtil.OnPositiveClickedListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else dialogAlert(bean.getErrortext());
            }

        });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_change_password:
                // Inputs are trimmed first, so surrounding spaces are neither counted nor sent.
                final String oldPassword = etYjymm.getText().toString().trim();
                final String newPassword = etXjymm.getText().toString().trim();
                String confirmPassword = etSureXjymm.getText().toString().trim();
                // Only loadCardInfo's success callback writes tvSbkh, so this stops submission
                // until the card query has returned.
                if (tvSbkh.getText().toString().trim().isEmpty()) {
                    dialogAlert("未获得您的社保卡号");
                    return;
                }
                // Each field is checked for emptiness before length, so the user gets a specific
                // prompt. Only the length is tested: for example, " 12345 " trims to "12345",
                // which has length 5 and is rejected.
                if (TextUtils.isEmpty(oldPassword)) {
                    dialogAlert("请输入原交易密码");
                    return;
                }
                if (oldPassword.length() != 6) {
                    dialogAlert("密码必须为6位数字");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    dialogAlert("请输入新交易密码");
                    return;
                }
                if (newPassword.length() != 6) {
                    dialogAlert("密码必须为6位数字");
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    dialogAlert("请再次输入新交易密码");
                    return;
                }
                if (confirmPassword.length() != 6) {
                    dialogAlert("密码必须为6位数字");
                    return;
                }
                // This is reached only when all three inputs have length 6; for example, "123456"
                // against "123457" stops here.
                if (!newPassword.equals(confirmPassword)) {
                    dialogAlert("两次输入的密码不一致");
                    return;
                }

                // Confirming sends the request. The negative button dismisses the dialog and also
                // closes the activity.
                DialogUtils.showConfirmDialog(context, "是否修改交易密码?", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        changePassword(oldPassword, newPassword);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
                break;
        }
    }

    /**
     * bind must come before initViews, which uses the injected views, and loadCardInfo comes after
     * so its callback has views to fill.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_card_change_password);
        ButterKnife.bind(this);
        initViews();
        loadCardInfo();
    }
}
