/*
 * Cancels a card record for the person whose card number, ID number and name arrive as the "kh",
 * "sfzhm" and "xm" extras. The user enters a phone number and an SMS code, which
 * PhoneAuthCodeManager requests through the acquire button. The submit button is enabled only
 * while both fields are non-empty. Submitting sends a WriteOffCardRequest through
 * BusinessRequests.closedCard. Each outcome is shown in a dialog, and only success closes the
 * screen. onDestroy releases the manager.
 */
package cn.com.solvovex.mhsc.models_yantai.writeoffcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.common.PhoneAuthCodeManager;
import cn.com.solvovex.mhsc.models_yantai.writeoffcard.bean.WriteOffCardRequest;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class WriteOffCardActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.et_si_card)
    TextView cardNoEt;
    @BindView(R.id.et_id_no)
    TextView idNoEt;
    @BindView(R.id.et_name)
    TextView nameEt;

    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_auth_code)
    EditText authCodeEt;
    @BindView(R.id.btn_acquire_auth_code)
    Button acquireBtn;
    @BindView(R.id.btn_write_off)
    Button writeOffBtn;

    private PhoneAuthCodeManager authCodeManager;
    /**
     * Set by the manager's listener; it stays null until the manager reports a code, and it is
     * sent as it is next to the code the user typed.
     */
    private String authCode;

    private void initViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String cardNo = intent.getStringExtra("kh");
        String idNo = intent.getStringExtra("sfzhm");
        String userName = intent.getStringExtra("xm");

        cardNoEt.setText(cardNo);
        idNoEt.setText(idNo);
        nameEt.setText(userName);

        // If the "title" extra is missing or empty, the built-in heading is used.
        titleTv.setText(TextUtils.isEmpty(title) ? "注销省厅制卡记录" : title);

        phoneEt.addTextChangedListener(this);
        authCodeEt.addTextChangedListener(this);
        writeOffBtn.setOnClickListener(this);

        // The button starts disabled; afterTextChanged turns it on once both inputs have text.
        writeOffBtn.setEnabled(false);
    }

    // 展示对话框
    private void showMessage(String message, final boolean close) {
        // The close flag decides whether confirming the dialog also finishes the screen; only a
        // successful submit passes true.
        DialogUtil.showDialog(this, "提示", message, "确定", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (close) {
                    WriteOffCardActivity.this.finish();
                }
            }
        });
    }

    // 提交注销
    private void submitWriteOff() {

        // The values are passed in this order: card number, manager code, typed code, phone, ID
        // number, name. The first and last two are read back from the prefilled fields.
        WriteOffCardRequest request = new WriteOffCardRequest(
                cardNoEt.getText().toString(),
                authCode,
                authCodeEt.getText().toString(),
                phoneEt.getText().toString(),
                idNoEt.getText().toString(),
                nameEt.getText().toString()
        );

        BusinessRequests.closedCard(this, request, new ResponseDealer.DealResponseListener() {
            // A cancelled request shows nothing and leaves the form as it is.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String errorMsg, String errorReason) {
                // Server errors keep the screen open so the user can correct the input and submit
                // again.
                showMessage(errorMsg, false);
            }

            @Override
            public void onException(@Nullable Exception e, String libError, @Nullable String libErrorMsg) {
                showMessage("网络错误！", false);
            }

            @Override
            public void onSuccess(String response) {
                showMessage("您的制卡记录已成功注销", true);
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_card);
        ButterKnife.bind(this);

        initViews();

        // The manager is set up after ButterKnife.bind and initViews, so the button and the phone
        // field it binds already exist.
        authCodeManager = PhoneAuthCodeManager.create();
        authCodeManager.bindAcquireButton(acquireBtn);
        authCodeManager.setAuthCodeListener(new PhoneAuthCodeManager.AuthCodeListener() {
                    @Override
                    public void onAuthCodeResult(String authCode) {
                        WriteOffCardActivity.this.authCode = authCode;
                    }
                });
        authCodeManager.bindPhoneEditText(phoneEt);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Both the phone and the code watchers run this same check, so editing either field
        // re-evaluates the button.
        writeOffBtn.setEnabled(!phoneEt.getText().toString().isEmpty() && !authCodeEt.getText().toString().isEmpty());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_write_off:
                submitWriteOff();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The manager is released before the base class tears down the activity.
        authCodeManager.release();
        super.onDestroy();
    }
}
