/*
 * A single base choice, toggled by LaiWuRecyclerAdapter.
 */
package cn.com.solvovex.mhsc.models.deposit.bean;

/**
 * 一个可选的缴费基数 jfjs；select 为用户是否选了它（界面状态）
 */
public class LWjfjsBean {
    private String jfjs;
    /**
     * Gson skips transient fields, so the flag starts false after parsing and is never written
     * into JSON.
     */
    private transient boolean select;

    public String getJfjs() {
        return jfjs;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
