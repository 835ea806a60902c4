/*
 * Shows the pending trade from a TradeConfirmBody and collects a password through a child
 * SecureKeyBordFragment. The caller sets the body and the listener before the dialog creates its
 * view. The keyboard reports each length change, which the dialog echoes as dots, and the finished
 * input, which it forwards to the listener. Cancel is forwarded too, and closing the dialog is
 * left to the caller.
 */
package cn.com.solvovex.mhsc.models.ecard.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.ecard.bean.TradeConfirmWrapper;
import cn.com.solvovex.mhsc.models.securekeybord.SecureKeyBordFragment;

/**
 * 付款确认弹窗：显示商户和金额，用密码键盘输入 6 位支付密码，输满即交给 PasswordCallback.onPasswordSubmit；
 * 点取消回调 onCancel。弹窗不因点外面而关闭，由调用方 dismiss。
 */
public class ConfirmPasswordFragment extends DialogFragment implements SecureKeyBordFragment.KeyboardCallback {

    /**
     * Read only in onCreateView, so setting it after the view exists does not update the labels.
     */
    private TradeConfirmWrapper.TradeConfirmBody confirmBody;
    /**
     * May be null, in which case both submit and cancel are dropped.
     */
    private PasswordCallback listener;
    /**
     * Kept as a field because keyboard callbacks arrive after onCreateView has returned.
     */
    private TextView passwordTv;

    public interface PasswordCallback {
        void onPasswordSubmit(String password);

        void onCancel();
    }

    public void setConfirmBody(TradeConfirmWrapper.TradeConfirmBody confirmBody) {
        this.confirmBody = confirmBody;
    }

    public void setListener(PasswordCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With this set, neither the back key nor an outside tap closes the dialog, so onCancel or
        // a dismiss by the caller is the only way out.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_ecard_confirm_password, container, false);
        TextView payeeTv = (TextView) view.findViewById(R.id.tv_payee);
        TextView amountTv = (TextView) view.findViewById(R.id.tv_amount);
        passwordTv = (TextView) view.findViewById(R.id.tv_password);
        // Without a body, both labels keep their layout text.
        if (confirmBody != null) {
            payeeTv.setText(confirmBody.getShmc());
            // For example, jyje "12.50" is shown as "￥12.50".
            amountTv.setText("￥" + confirmBody.getJyje());
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // A new keyboard is created each time the view is created, and replace rather than add
        // keeps only one keyboard in the container.
        SecureKeyBordFragment keyboard = new SecureKeyBordFragment();
        keyboard.setMaxLength(6);
        keyboard.setInputListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.layout_container, keyboard).commit();
        return view;
    }

    @Override
    public void onPasswordEntered(String input) {
        if (listener != null) {
            listener.onPasswordSubmit(input);
        }
    }

    /**
     * 每输入一位显示一个圆点
     */
    @Override
    public void onPasswordLengthChanged(int oldSize, int newSize) {
        // Rebuilds the whole string from newSize, so newSize 3 gives "●●●" and newSize 0 clears
        // the field.
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < newSize; i++) {
            dots.append('●');
        }
        passwordTv.setText(dots);
    }
}
