/*
 * Builds a message dialog from the view_custom_dialog layout in the CustomDialog style. The
 * Builder gathers the text and an optional positive listener; create inflates the layout, wires
 * the single button and returns the dialog without showing it.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 只有一段文字和一个“确定”按钮的提示框，由 Builder 建出。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class Builder {

        private final Context context;
        private String message;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** 点击“确定”时回调，which 为 BUTTON_POSITIVE；对话框是否关闭由回调决定 */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Every create call builds a new dialog, so one Builder can produce several dialogs
            // with the same settings.
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.view_custom_dialog);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            Button positiveBtn = (Button) dialog.findViewById(R.id.btn_dialog_positive);
            // The button never closes the dialog by itself, and with no listener set a tap does
            // nothing.
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
