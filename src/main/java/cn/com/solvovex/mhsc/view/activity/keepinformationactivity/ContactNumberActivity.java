/*
 * Configures the field editor for the contact phone. It shows the phone keypad, and the trimmed
 * value must match BaseApplication.phoneRegex as a whole string before any request is sent.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import android.text.InputType;

import cn.com.solvovex.mhsc.BaseApplication;

/**
 * 修改联系人电话（lxrdh，11 位手机号），当前值由 "lxrdh" 传入。
 */
public class ContactNumberActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "联系人电话";
    }

    @Override
    protected String getFieldKey() {
        return "lxrdh";
    }

    @Override
    protected String getValueExtra() {
        return "lxrdh";
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected String getPattern() {
        return BaseApplication.phoneRegex;
    }
}
