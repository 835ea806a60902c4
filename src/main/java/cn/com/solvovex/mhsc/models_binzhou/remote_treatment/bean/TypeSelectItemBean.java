/*
 * Getters for the code and its label, plus a mutable selection flag.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

/**
 * 代码表中的一项：代码 code、名称 content，以及是否为当前选中项
 */
public class TypeSelectItemBean {
    private String code;
    private String content;
    /**
     * Starts as false unless the reply sets it. Marking a single choice means clearing this flag
     * on the other items through setChecked.
     */
    private boolean checked;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
