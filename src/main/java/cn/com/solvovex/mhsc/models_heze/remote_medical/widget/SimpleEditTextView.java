/*
 * Custom horizontal row that inflates a label and an edit box into itself and reads the label, key
 * and hint from styled XML attributes in its constructor. Forms read getKey and getText to build
 * request parameters and call isFilled to check required fields.
 */
package cn.com.solvovex.mhsc.models_heze.remote_medical.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 表单输入行：左侧名称，右侧输入框。布局里用 app:label 设名称，app:key 设提交时的参数名，
 * app:hint 设输入提示。
 */
public class SimpleEditTextView extends LinearLayout {

    /** 左侧名称 */
    public TextView nameView;
    private EditText valueView;
    private String key;

    public SimpleEditTextView(Context context) {
        this(context, null);
    }

    public SimpleEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels: at density 2.0 this gives 24 px, cast down to an int.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Attaching to this LinearLayout makes the inflated label and box its children, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_simple_edit_text, this, true);
        nameView = (TextView) findViewById(R.id.tv_simple_name);
        valueView = (EditText) findViewById(R.id.et_simple_value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleEditTextView);
        nameView.setText(a.getString(R.styleable.SimpleEditTextView_label));
        key = a.getString(R.styleable.SimpleEditTextView_key);
        valueView.setHint(a.getString(R.styleable.SimpleEditTextView_hint));
        // The TypedArray is recycled only after all three values are read, because it must not be
        // read after recycling.
        a.recycle();
    }

    /**
     * 提交时的参数名
     */
    public String getKey() {
        return key;
    }

    /**
     * 输入的内容，去掉首尾空白
     */
    public String getText() {
        return valueView.getText().toString().trim();
    }

    public void setText(String text) {
        valueView.setText(text);
    }

    /**
     * 是否已填写（只有空白算未填写）
     */
    public boolean isFilled() {
        return getText().length() > 0;
    }
}
