/*
 * A numeric keypad fragment that builds its twelve buttons in code and edits the text of the
 * TextView given to setInputView, telling an optional listener about each change. With no input
 * view every key press is ignored. With no listener the text still changes, but nobody is told.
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
import android.widget.TextView;

/**
 * 应用自己的数字键盘：按键写入 setInputView 给出的 TextView（不经系统输入法）。
 * 键盘为 1-9、清空、0、删除；输入监听在数字写入之前收到 onInputChanged（参数为按下的数字），
 * 清空或删到没有内容时收到 onInputCleared。
 */
public class CommonKeyBordFragment extends Fragment {

    /**
     * Buttons are laid out three per row in this order, giving four rows with clear, 0 and delete
     * at the bottom. onKey matches the clear and delete labels as text, so a label changed here
     * must also change there.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "清空", "0", "删除"};

    private TextView inputView;
    private InputListener inputListener;

    public interface InputListener {
        void onInputCleared();

        void onInputChanged(String input);
    }

    public void setInputView(TextView inputView) {
        this.inputView = inputView;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout keyboard = new LinearLayout(inflater.getContext());
        keyboard.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Starts a new row at indexes 0, 3, 6 and 9. Each button gets width 0 and weight 1, so
            // the three buttons share the row evenly.
            if (i % 3 == 0) {
                row = new LinearLayout(inflater.getContext());
                keyboard.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            Button button = new Button(inflater.getContext());
            button.setText(key);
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

    private void onKey(String key) {
        if (inputView == null) {
            return;
        }
        String text = inputView.getText().toString();
        if ("清空".equals(key)) {
            inputView.setText("");
            if (inputListener != null) {
                inputListener.onInputCleared();
            }
        } else if ("删除".equals(key)) {
            if (text.length() > 0) {
                inputView.setText(text.substring(0, text.length() - 1));
            }
            // Fires onInputCleared whenever delete leaves the field empty, including a press of
            // delete on a field that was already empty.
            if (inputListener != null && inputView.getText().length() == 0) {
                inputListener.onInputCleared();
            }
        } else {
            // The listener runs before the digit is appended and receives only the pressed key.
            // For example, with text 12 and key 3, onInputChanged gets 3 while the view still
            // shows 12, and the view then becomes 123.
            if (inputListener != null) {
                inputListener.onInputChanged(key);
            }
            inputView.setText(text + key);
        }
    }
}
