/*
 * Binds the generic field editor to the home address; the key and extra share one string, with
 * plain text input and no format check.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

/**
 * 修改家庭住址（jtzz），当前值由 "jtzz" 传入。
 */
public class HomeAddressActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "家庭住址";
    }

    @Override
    protected String getFieldKey() {
        return "jtzz";
    }

    @Override
    protected String getValueExtra() {
        return "jtzz";
    }
}
