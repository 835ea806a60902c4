/*
 * Shows a fixed success or failure message under a caller-given title. success is chosen once in
 * the constructor, and showResult fills the title and message, then displays the dialog.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 保存结果提示框：标题为业务名称，内容为保存成功或失败，点“确定”关闭。
 */
public class SaveResultDialog extends Dialog {
    /**
     * Final, so one instance always reports the same outcome; a different outcome needs a new
     * dialog.
     */
    private final boolean success;

    public SaveResultDialog(Context context, boolean success) {
        super(context, R.style.CustomDialog);
        this.success = success;
        setContentView(R.layout.view_dialog_common_only_submit_button);
        // The button only dismisses the dialog, and nothing is reported back to the caller.
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * @param title 业务名称，显示在标题处
     */
    public void showResult(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(success ? "保存成功" : "保存失败");
        // Shown after both texts are set, so the dialog never appears with stale or empty text.
        show();
    }
}
