/*
 * Configures the field editor for the contact phone lxdh, read from the "phone" extra. It shows
 * the phone keypad and requires the trimmed value to match BaseApplication.phoneRegex entirely
 * before anything is sent.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import android.text.InputType;

import cn.com.solvovex.mhsc.BaseApplication;

/**
 * 修改联系电话（lxdh，11 位手机号），当前值由 "phone" 传入。
 */
public class PhoneActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "联系电话";
    }

    @Override
    protected String getFieldKey() {
        return "lxdh";
    }

    @Override
    protected String getValueExtra() {
        return "phone";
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
