/*
 * Recovers a forgotten password by first confirming the user's identity. The next button validates
 * the ID card number and name, then looks up the phone number registered for that ID card. A
 * bottom dialog then offers verification by SMS code or by Alipay face verification. The SMS path
 * hands the ID card, name and phone to VerifyCodeIdentifyActivity. The face path runs verifyFace
 * and then queryBizResult with the returned biz id, and on success opens SetNewPasswordActivity
 * with the ID card. The idCard and name fields set in verifyInput are read by these later steps.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.forget_password;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.retrieve_password_flow.SetNewPasswordActivity;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.btn_next)
    Button button;
    @BindView(R.id.name)
    EditText et_name;
    @BindView(R.id.idCard)
    EditText et_idCard;
    @BindView(R.id.label_toolbar_center)
    TextView textView;

    /**
     * The activity itself is the button's click listener, and onClick just calls verifyInput.
     */
    private void initView(){
        textView.setText("忘记密码");
        button.setOnClickListener(this);
    }

    /**
     * The ID card is checked before the name, so with both fields empty only the ID card toast
     * appears. The values are not trimmed, so input of only spaces passes.
     */
    private void verifyInput(){
        if (et_idCard.getText().toString().isEmpty()){
            ToastUtils.showToast("请输入身份证号码!");
            return;
        }
        if (et_name.getText().toString().isEmpty()){
            ToastUtils.showToast("请输入姓名!");
            return;
        }
        // Saved to fields because the lookup callback, the dialog and the Alipay flow read them
        // after this method returns.
        name = et_name.getText().toString();
        idCard = et_idCard.getText().toString();
        requestPhoneNumber();
    }

    /**
     * Queries the outcome of an Alipay face session by biz id. Only a successful query opens
     * SetNewPasswordActivity, passing the ID card as "sfzhm", and closes this screen.
     */
    private void startFaceVerify(String bizId){
        AlipayVerifier.getInstance().queryBizResult(this, bizId, new AlipayVerifier.AlipayQueryListener(){
            @Override
            public void onQueryError(String message) {
                ToastUtils.showToast("人脸认证失败，请重试!");
            }

            @Override
            public void onQuerySuccess(String responseBody) {
                Intent intent = new Intent(ForgetPasswordActivity.this,SetNewPasswordActivity.class);
                intent.putExtra("sfzhm",idCard);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Holds the message from a failed verifyFace call, not a phone number, and onResume passes it
     * to startFaceVerify.
     */
    private String phone;
    private String idCard;
    private String name;

    private void requestPhoneNumber() {
           BusinessRequests.getCustomerBySfzhm(this, idCard, true, new SimpleDealListener(){
               @Override
               public void onError(String errorMessage) {
                   dialogAlert(errorMessage);
               }

               @Override
               public void onSuccess(String responseBody) {
                   try {
                       JSONObject jsonObject = new JSONObject(responseBody);
                       // getString throws if "errorcode", or later "cellphone", is absent, and the
                       // catch below turns that into a toast of the exception message. optString
                       // yields empty text when "errortext" is missing.
                       String errcode = jsonObject.getString("errorcode");
                       String errorText = jsonObject.optString("errortext");
                       // Only an errorcode of exactly "0" counts as success. For example, "1" or
                       // "" shows errortext in a toast instead.
                       if (!"".equals(errcode) && "0".equals(errcode)) {
                           String phones = jsonObject.getString("cellphone");
                           showVerifyWayDialog(phones);
                       } else {
                           ToastUtils.showToast(errorText);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                       ToastUtils.showToast(e.getMessage());
                   }

               }
               });
    }

    private void showVerifyWayDialog(String cellphone){
        // A bottom-anchored, full-width sheet with three choices: Alipay face verification, an SMS
        // code to the phone that was found, and cancel.
        Dialog dialog = new Dialog(this,R.style.CustomDialog);
        View v = View.inflate(this,R.layout.dialog_identify_way_select,null);
        dialog.setContentView(v);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // For the heZe flavor the Alipay option is hidden. Its listener is still attached, but a
        // view set to GONE cannot be tapped.
        if (Flavor.heZe.match()) {
            dialog.findViewById(R.id.tv_alisdk).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.tv_alisdk).setOnClickListener(view->{
            startAlipayVerify();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.tv_phone).setOnClickListener(view-> {
            // The phone option forwards the ID card, name and looked-up phone, which
            // VerifyCodeIdentifyActivity reads as "sfzhm", "name" and "phone".
            Intent intent = new Intent(ForgetPasswordActivity.this,VerifyCodeIdentifyActivity.class);
            intent.putExtra("sfzhm",idCard);
            intent.putExtra("name",name);
            intent.putExtra("phone",cellphone);
            startActivity(intent);
            dialog.dismiss();
            finish();
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view->{
            dialog.dismiss();
        });
    }

    /**
     * Set when verifyFace reports failure. onResume checks it and clears it before querying.
     */
    private boolean verified = false;

    private void startAlipayVerify(){
        // The Alipay app id comes from string resources, and the ID card and name entered earlier
        // are passed along with it.
        AlipayVerifier.getInstance().verifyFace(this, getString(R.string.ALIPAY_APPID), idCard, name, new AlipayVerifier.AlipayVerifyListener() {
            @Override
            public void onVerifySuccess(String bizID) {
                // A successful verify only yields a biz id, and its result still has to be queried
                // before continuing.
                startFaceVerify(bizID);
            }

            @Override
            public void onFailure(String message) {
                verified = true;
                phone = message;
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("人脸认证失败，请重试!");
            }
        });
    }


    @Override
    public void onClick(View v) {
        verifyInput();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The flag is cleared before the query so a later resume does not repeat it. The query
        // uses the failure message saved in phone as its biz id.
        if (verified) {
            verified = false;
            startFaceVerify(phone);
        }
    }
}
