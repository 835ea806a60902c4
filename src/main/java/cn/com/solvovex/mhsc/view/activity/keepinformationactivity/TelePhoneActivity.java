/*
 * Uses the phone keypad but sets no pattern, so, unlike the mobile-number screens, any non-empty
 * trimmed value is submitted as gddh.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import android.text.InputType;

/**
 * 修改固定电话（gddh），当前值由 "gddh" 传入。
 */
public class TelePhoneActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "固定电话";
    }

    @Override
    protected String getFieldKey() {
        return "gddh";
    }

    @Override
    protected String getValueExtra() {
        return "gddh";
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
