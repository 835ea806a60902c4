// Stand-in for the ColorDialog library's PromptDialog (cn.refactor.lib.colordialog, not served on Maven Central).
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt dialog: a content text and one positive button that calls its listener.
 */
public class PromptDialog extends Dialog {

    private final TextView contentView;
    private final Button positiveButton;
    private int dialogType;
    private boolean animationEnable;

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    public PromptDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        positiveButton = new Button(context);
        layout.addView(contentView);
        layout.addView(positiveButton);
        setContentView(layout);
    }

    /**
     * In this stub the type is only stored, whereas the ColorDialog library uses it to pick the
     * dialog's header colour and icon.
     */
    public PromptDialog setDialogType(int type) {
        this.dialogType = type;
        return this;
    }

    /**
     * Only stored here, whereas the library animates the dialog's appearance when this is enabled.
     */
    public PromptDialog setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        contentView.setText(text);
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PromptDialog.this);
                }
            }
        });
        return this;
    }
}
