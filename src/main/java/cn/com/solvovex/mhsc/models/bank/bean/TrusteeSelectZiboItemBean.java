/*
 * Parsed rows expose getters only for the server fields, while the two setters let the client fill
 * jfdc and jfrylb on rows it builds itself.
 */
package cn.com.solvovex.mhsc.models.bank.bean;

/**
 * 托管人员缴费档次：险种标志 xzbz（101 养老）、险种名称 xzmc、缴费基数 jfjs、年缴费额 njfe；
 * 自填比例时只带缴费档次 jfdc 和缴费人员类别 jfrylb。select 为是否选中，showTitle 为是否显示险种标题（界面状态，不来自服务端）
 */
public class TrusteeSelectZiboItemBean {
    private String xzbz;
    private String xzmc;
    private String jfjs;
    private String njfe;
    private String jfdc;
    private String jfrylb;
    /**
     * transient, so Gson neither fills nor writes select and showTitle; both start false after
     * parsing and stay out of any JSON built from this object.
     */
    private transient boolean select;
    private transient boolean showTitle;

    public String getXzbz() {
        return xzbz;
    }

    public String getXzmc() {
        return xzmc;
    }

    public String getJfjs() {
        return jfjs;
    }

    public String getNjfe() {
        return njfe;
    }

    public void setJfdc(String jfdc) {
        this.jfdc = jfdc;
    }

    public void setJfrylb(String jfrylb) {
        this.jfrylb = jfrylb;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
