/*
 * Binds the generic field editor to the household registration place; the key and extra share one
 * string, with plain text input and no format check.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

/**
 * 修改户口所在地（hkszd），当前值由 "hkszd" 传入。
 */
public class IlandActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "户口所在地";
    }

    @Override
    protected String getFieldKey() {
        return "hkszd";
    }

    @Override
    protected String getValueExtra() {
        return "hkszd";
    }
}
