/*
 * Handles both resetting and changing the social security card transaction password, selected by
 * the "type" extra given to start: "1" resets, "2" changes. onCreate sets up the form for that
 * type and queries the card holder's info. A submit click validates the inputs (for a change
 * only), asks for confirmation, then runs an Alipay face verification with the loaded ID number
 * and name. The resulting token arrives either directly on success, or is stored on failure and
 * replayed from onResume. It then goes to a certificate query, and only that query's success sends
 * the reset or change request.
 */
package cn.com.solvovex.mhsc.model_jinan.reset_card_password;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

public class SocialCardRestOrChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.et_yjymm)
    EditText etYjymm;
    @BindView(R.id.et_xjymm)
    EditText etXjymm;
    @BindView(R.id.et_sure_xjymm)
    EditText etSureXjymm;
    @BindView(R.id.btn_change_password)
    Button btnChangePassword;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sfz)
    TextView tvSfz;
    @BindView(R.id.tv_sbkh)
    TextView tvSbkh;
    /**
     * Holds the password inputs. It is hidden for a reset, which sends no passwords.
     */
    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * The card query fills these. verifyFace sends idCardNumber and userName, and resetPassword
     * sends cardNumber, so both depend on that query having succeeded.
     */
    private String userName, idCardNumber, cardNumber;
    /**
     * Read from the intent in initViews. Every branch in this class compares it against "1" or
     * "2".
     */
    private String type;
    /**
     * The verifier's failure callback sets this together with faceToken, and onResume consumes it
     * once.
     */
    private boolean faceVerified = false;
    private String faceToken;
    /**
     * These are fields rather than locals because submitAfterFaceVerify reads them after the face
     * verification finishes.
     */
    private String oldPassword, newPassword, confirmPassword;


    private void loadCardInfo() {
        String city = Flavor.current().getCityId();
        // On error the card fields stay unset. The tvSbkh check in onClick then keeps verifyFace
        // and resetPassword from using them.
        BusinessRequests.queryCardInfo(context, "", city, true, new SimpleDealListener() {
            @Override
            public void onError(String err) {
                dialogAlert(err);
            }


            @Override
            public void onSuccess(String data) {
                CommonResponse commonResponse = JavaBean.fromJson(data, CommonResponse.class);
                // The outer envelope is parsed first, then its data payload into the card bean.
                // The views get maskText output, while the fields keep the unmasked values.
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

    private void submitAfterFaceVerify(String faceToken) {
        // The token must pass the certificate query before any password request is sent. On
        // success, the stored type picks the request, and a type other than "1" or "2" sends
        // nothing. Errors here appear as a toast rather than a dialog.
        BusinessRequests.queryZhimaCertificate(context, faceToken, "", false, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                if (type.equals("1")) {
                    resetPassword();
                } else if (type.equals("2")) {
                    changePassword(oldPassword, newPassword);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Entry point for callers. The type extra must be supplied, because initViews calls equals on
     * it directly.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SocialCardRestOrChangePasswordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 社保卡交易密码修改
     */
    private void changePassword(String oldPwd, String newPwd) {
        HashMap<String, String> params = new HashMap<>();
        // The city id is a fixed literal, unlike loadCardInfo, which reads it from Flavor.
        params.put("cityid", "3701");
        params.put("oldkl", oldPwd);
        params.put("newkl", newPwd);
        BusinessRequests.saveCardTransPassword(context, params, true, new SimpleDealListener() {
            @Override
            public void onError(String err) {
                dialogAlert(err);
            }


            @Override
            public void onSuccess(String data) {
                DataBean bean = JsonUtils.fromJson(data, DataBean.class);
                // An errorcode of "0" counts as success: the server text is shown, and dismissing
                // it closes the screen. Any other code shows the text and leaves the form open.
                if (bean.getErrorcode().equals("0")) {
                    dialogAlert(bean.getErrortext(), new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else dialogAlert(bean.getErrortext());
            }

        });
    }

    /**
     * Sends only the unmasked card number kept from loadCardInfo. The same errorcode rule as in
     * changePassword decides between closing and staying.
     */
    private void resetPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityid", "3701");
        params.put("kh", cardNumber);
        BusinessRequests.resetCardTransPassword(context, params, true, new SimpleDealListener() {
            @Override
            public void onError(String err) {
                dialogAlert(err);
            }


            @Override
            public void onSuccess(String data) {
                DataBean bean = JsonUtils.fromJson(data, DataBean.class);
                if (bean.getErrorcode().equals("0")) {
                    dialogAlert(bean.getErrortext(), new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else dialogAlert(bean.getErrortext());
            }

        });
    }


    private void initViews() {
        // A type other than "1" or "2" leaves the layout's default visibility and texts unchanged.
        type = getIntent().getStringExtra("type");
        // A reset hides the password inputs, since only the card number is sent.
        if (type.equals("1")) {
            llChange.setVisibility(View.GONE);
            labelToolbarCenter.setText("社保卡交易密码重置");
            btnChangePassword.setText("社保卡交易密码重置");
            tvTip.setText("温馨提示:此功能仅用于重置社保卡本地交易密码。重置后的初始密码为000000");
        } else if (type.equals("2")) {
            llChange.setVisibility(View.VISIBLE);
            labelToolbarCenter.setText("社保卡交易密码修改");
            btnChangePassword.setText("社保卡交易密码修改");
            tvTip.setText("温馨提示:此功能仅用于修改社保卡本地交易密码。密码必须为6位数字，不包含字母，建议不要使用重复或连续数字");
        }
        ivBack.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_change_password:
                // texts stays empty when type is neither "1" nor "2", so the confirm dialog then
                // shows no message.
                String texts = "";
                // Blocks both flows until loadCardInfo has filled the card number view. The same
                // callback also stores the name and ID number that verifyFace needs.
                if (tvSbkh.getText().toString().trim().isEmpty()) {
                    dialogAlert("未获得您的社保卡号");
                    return;
                }

                if (type.equals("1")) {
                    texts = "是否重置交易密码?";
                } else if (type.equals("2")) {
                    oldPassword = etYjymm.getText().toString().trim();
                    newPassword = etXjymm.getText().toString().trim();
                    confirmPassword = etSureXjymm.getText().toString().trim();

                    // Same order as the change screen: emptiness, then length, for each field,
                    // then the match check. Only the length is tested: for example, "12345" is
                    // rejected because its length is 5.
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
                    if (!newPassword.equals(confirmPassword)) {
                        dialogAlert("两次输入的密码不一致");
                        return;
                    }
                    texts = "是否修改交易密码?";

                }

                // Confirming starts face verification rather than the request itself. Declining
                // dismisses the dialog and closes the activity.
                DialogUtils.showConfirmDialog(context, texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verifyFace();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_card_reset_change_password);
        // bind must come before initViews, which reads the injected views and the intent extra.
        ButterKnife.bind(this);
        initViews();
        loadCardInfo();
    }

    private void verifyFace() {
        // The app id string resource is passed as the verifier's auth data, together with the ID
        // number and name from the card query.
        String authData = context.getString(R.string.ALIPAY_APPID);
        AlipayVerifier.getInstance().verifyFace(
                context,
                authData,
                idCardNumber,
                userName,
                new AlipayVerifier.AlipayVerifyListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling clears the pending flag, so a later onResume submits nothing.
                        faceVerified = false;
                        dialogAlert("人脸认证失败");
                    }

                    @Override
                    public void onVerifySuccess(String faceToken) {
                        // A token delivered here is submitted immediately, without waiting for
                        // onResume.
                        submitAfterFaceVerify(faceToken);
                    }

                    @Override
                    public void onFailure(String errorUrl) {
                        // Result is submitted once the activity resumes
                        faceToken = errorUrl;
                        faceVerified = true;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag after submitting means each stored token goes out only once, even if
        // the activity resumes again.
        if (faceVerified) {
            submitAfterFaceVerify(faceToken);
            faceVerified = false;
        }
    }
}
