/*
 * Form row that shows a label and a read-only value text, and turns a tap anywhere on the row into
 * an OnTextClickListener callback. The host opens a picker and writes the choice back with
 * setText. hasValue and isFilled then report whether a value exists, and getKey supplies the
 * parameter name. The constructor sets up the row the same way as the edit-text row: fixed
 * padding, inflation into itself, then the label, key and hint from styled attributes.
 */
package cn.com.solvovex.mhsc.models_heze.remote_medical.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 表单选择行：左侧名称，右侧显示选中的值，点击整行交给 OnTextClickListener（由界面弹出选择框，
 * 选好后 setText）。布局里用 app:label 设名称，app:key 设提交时的参数名，app:hint 设未选时的提示。
 */
public class SimpleSelectTextView extends LinearLayout implements View.OnClickListener {

    /** 左侧名称 */
    public TextView nameView;
    /** 选择框弹出时依附的视图：显示选中值的那一格 */
    public TextView popupAnchorView;
    private String key;
    private OnTextClickListener onTextClickListener;

    public interface OnTextClickListener {
        /**
         * @param view 被点击的选择行本身，可按 id 区分
         */
        void onTextClick(View view);
    }

    public SimpleSelectTextView(Context context) {
        this(context, null);
    }

    public SimpleSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.view_simple_select_text, this, true);
        nameView = (TextView) findViewById(R.id.tv_simple_name);
        popupAnchorView = (TextView) findViewById(R.id.tv_simple_value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleSelectTextView);
        nameView.setText(a.getString(R.styleable.SimpleSelectTextView_label));
        key = a.getString(R.styleable.SimpleSelectTextView_key);
        popupAnchorView.setHint(a.getString(R.styleable.SimpleSelectTextView_hint));
        a.recycle();

        // The row listens to its own clicks, so callers must use setOnTextClickListener; calling
        // setOnClickListener on the row would replace this forwarding.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (onTextClickListener != null) {
            onTextClickListener.onTextClick(this);
        }
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.onTextClickListener = listener;
    }

    /**
     * 提交时的参数名
     */
    public String getKey() {
        return key;
    }

    /**
     * 当前显示的值，未选时为空串
     */
    public String getText() {
        return popupAnchorView.getText().toString();
    }

    public void setText(String text) {
        popupAnchorView.setText(text);
    }

    /**
     * 是否已选了值
     */
    public boolean hasValue() {
        // TextUtils.isEmpty treats both null and an empty string as no value, and a hint alone
        // does not count because getText returns the text, not the hint.
        return !TextUtils.isEmpty(getText());
    }

    /**
     * 与 hasValue 相同，供表单校验使用
     */
    public boolean isFilled() {
        return hasValue();
    }
}
