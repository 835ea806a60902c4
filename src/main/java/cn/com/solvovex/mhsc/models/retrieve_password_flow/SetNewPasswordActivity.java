/*
 * Final step of password retrieval: the user types the new password twice and it is saved for the
 * ID card number received as the "sfzhm" extra. Both fields share one SafeKeyboard built in
 * setupViews. A click runs validation, which stops at the first empty or mismatched field, and a
 * successful save closes the activity.
 */
package cn.com.solvovex.mhsc.models.retrieve_password_flow;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.henley.safekeyboard.SafeKeyboard;
import com.henley.safekeyboard.a_2;

/**
 * 描述：填写新密码<br>
 */
public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_repeat_password)
    EditText et_repeat_password;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.label_toolbar_center)
    TextView tv_title;
    @BindView(R.id.keyboardview)
    KeyboardView keyboardView;

    /**
     * setupViews replaces this with the "sfzhm" extra, which is null if the launching Intent lacks
     * it, and that value is sent unchanged by submitNewPassword.
     */
    private String idCard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password_3705);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        tv_title.setText("填写新密码");

        btnNext.setOnClickListener(this);

        idCard = getIntent().getStringExtra("sfzhm");

        // The builder is given both password fields and keyboardView, and the single SafeKeyboard
        // it yields is shared by the touch and focus listeners of both fields.
        SafeKeyboard.d builder = SafeKeyboard.y(context);
        builder.o(false);
        builder.p(false);
        builder.k(et_password);
        builder.k(et_repeat_password);
        builder.n(keyboardView);
        builder.m(5);
        builder.l(2);

        SafeKeyboard safeKeyboard = builder.j();
        et_password.setOnTouchListener(new a_2(safeKeyboard, 5));
        // Losing focus calls p and gaining it calls H; the repeat field below is wired the same
        // way.
        et_password.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                safeKeyboard.p();
            } else {
                safeKeyboard.H();
            }
        });

        et_repeat_password.setOnTouchListener(new a_2(safeKeyboard, 5));
        et_repeat_password.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                safeKeyboard.p();
            } else {
                safeKeyboard.H();
            }
        });
    }

    /**
     * Checks run in order: password, repeat, then equality. Each failure shows a toast and
     * returns, so the server is contacted only when all three pass.
     */
    private void validateInputs() {
        String password = et_password.getText().toString();
        if (password == null || password.isEmpty()) {
            ToastUtils.show("请输入密码");
            return;
        }

        String repeatPassword = et_repeat_password.getText().toString();
        if (repeatPassword == null || repeatPassword.isEmpty()) {
            ToastUtils.show("请再次输入密码");
            return;
        }

        // Exact string comparison, so any difference in case or spaces counts as a mismatch.
        if (!password.equals(repeatPassword)) {
            ToastUtils.show("两次输入的密码不一致，请检查");
            return;
        }

        submitNewPassword(password);
    }

    private void submitNewPassword(String password) {
        // Only success closes the activity; on error the toast shows the message and the fields
        // stay filled for another try.
        BusinessRequests.saveNewPassword(
                context, idCard, password, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show("密码修改成功，请重新登录");
                        finish();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(errMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only btnNext is registered with this listener, so every click here is a submit.
        validateInputs();
    }
}
