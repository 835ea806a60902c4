/*
 * Immutable event payload: the hrid is fixed at construction and may be null when no report was
 * just saved.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

/**
 * 工伤报告列表刷新事件，通过 EventBus 发出；hrid 为刚保存的报告（可为空）
 */
public class RefreshListBean {
    private String hrid;

    public RefreshListBean(String hrid) {
        this.hrid = hrid;
    }

    public String getHrid() {
        return hrid;
    }
}
