/*
 * Binds the generic field editor to the mailing address, using plain text input and no format
 * check.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

/**
 * 修改通讯地址（txdz），当前值由 "address" 传入。
 */
public class AddressActivity extends FieldModifyActivity {

    @Override
    protected String getFieldTitle() {
        return "通讯地址";
    }

    @Override
    protected String getFieldKey() {
        return "txdz";
    }

    @Override
    protected String getValueExtra() {
        return "address";
    }
}
