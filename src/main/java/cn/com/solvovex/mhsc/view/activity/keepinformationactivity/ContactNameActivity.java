/*
 * Binds the generic field editor to the contact name; the key and extra share one string, and
 * input is plain text with no format check.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

/**
 * 修改联系人姓名（lxrxm），当前值由 "lxrxm" 传入。
 */
public class ContactNameActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "联系人姓名";
    }

    @Override
    protected String getFieldKey() {
        return "lxrxm";
    }

    @Override
    protected String getValueExtra() {
        return "lxrxm";
    }
}
