/*
 * A password keypad fragment that keeps the digits in its own StringBuilder and never writes them
 * to a view. onKey updates the buffer, reports the old and new length, and hands over the whole
 * string when the length reaches maxLength. Without a callback the input still accumulates, but no
 * callback fires.
 */
package cn.com.solvovex.mhsc.models.securekeybord;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 输入密码用的数字键盘：输入只留在键盘里，不写进任何视图，界面只从回调得知长度（画圆点）。
 * 键盘为 1-9、空、0、删除。每按一键回调 onPasswordLengthChanged(原长度, 新长度)，
 * 没有内容时再按删除回调 (0, 0)；长度到 setMaxLength 给的位数时回调 onPasswordEntered 交出整串。
 */
public class SecureKeyBordFragment extends Fragment {

    /**
     * The empty label at index 9 becomes a disabled blank button, which keeps 0 in the middle of
     * the bottom row.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private final StringBuilder input = new StringBuilder();
    /**
     * Defaults to six digits. If it is lowered below the current length, every further digit is
     * ignored until enough are deleted.
     */
    private int maxLength = 6;
    private KeyboardCallback callback;

    public interface KeyboardCallback {
        void onPasswordEntered(String input);

        void onPasswordLengthChanged(int oldSize, int newSize);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputListener(KeyboardCallback callback) {
        this.callback = callback;
    }

    /**
     * 清空已输入的内容，不回调
     */
    public void clearInput() {
        // Since no callback fires, any dots drawn from earlier length callbacks must be reset by
        // the caller.
        input.setLength(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout keyboard = new LinearLayout(inflater.getContext());
        keyboard.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(inflater.getContext());
                keyboard.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            Button button = new Button(inflater.getContext());
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return keyboard;
    }

    /**
     * Once the buffer holds maxLength characters, further digits return before any callback, so a
     * full entry stays frozen until delete or clearInput. Delete on an empty buffer still reports
     * (0, 0).
     */
    private void onKey(String key) {
        int oldSize = input.length();
        if ("删除".equals(key)) {
            if (oldSize > 0) {
                input.deleteCharAt(oldSize - 1);
            }
        } else if (oldSize < maxLength) {
            input.append(key);
        } else {
            return;
        }
        if (callback == null) {
            return;
        }
        callback.onPasswordLengthChanged(oldSize, input.length());
        // The oldSize check makes onPasswordEntered fire only on the digit that reaches the limit.
        // With maxLength 6, the sixth digit gives (5, 6) followed by the full string; a delete at
        // length 6 gives only (6, 5).
        if (input.length() == maxLength && oldSize < maxLength) {
            callback.onPasswordEntered(input.toString());
        }
    }
}
