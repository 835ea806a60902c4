/*
 * Sets the field editor to a numeric keypad and the pattern \d{6}, so the trimmed value is saved
 * only when it is exactly six digits; 12345 or 1234567 is rejected before any request.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import android.text.InputType;

/**
 * 修改邮政编码（yzbm，6 位数字），当前值由 "mail" 传入。
 */
public class PostcodeActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "邮政编码";
    }

    @Override
    protected String getFieldKey() {
        return "yzbm";
    }

    @Override
    protected String getValueExtra() {
        return "mail";
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected String getPattern() {
        return "\\d{6}";
    }
}
