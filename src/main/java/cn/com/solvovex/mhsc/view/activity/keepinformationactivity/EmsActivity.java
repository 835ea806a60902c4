/*
 * The submitted key emsdz and the incoming extra name ems differ, so callers must pass the current
 * value under ems.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

/**
 * 修改 EMS 邮寄地址（emsdz），当前值由 "ems" 传入。
 */
public class EmsActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "EMS邮寄地址";
    }

    @Override
    protected String getFieldKey() {
        return "emsdz";
    }

    @Override
    protected String getValueExtra() {
        return "ems";
    }
}
