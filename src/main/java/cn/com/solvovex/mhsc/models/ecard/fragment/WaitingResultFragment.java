/*
 * Supplies an indeterminate ProgressDialog with a fixed waiting message as this DialogFragment's
 * dialog.
 */
package cn.com.solvovex.mhsc.models.ecard.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * 提交支付密码后等待付款结果的提示框，不能由用户关闭；收到结果或下一次确认请求时由页面关闭。
 */
public class WaitingResultFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is set on the fragment rather than on the dialog, because DialogFragment
        // applies its own cancelable flag to the dialog it shows.
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在等待支付结果，请稍候…");
        dialog.setIndeterminate(true);
        return dialog;
    }
}
