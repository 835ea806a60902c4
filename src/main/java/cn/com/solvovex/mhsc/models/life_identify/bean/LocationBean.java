/*
 * Mutable code-and-name pair, xzqhdm and xzqhmc, with plain getters and setters and no validation
 * or formatting.
 */
package cn.com.solvovex.mhsc.models.life_identify.bean;

/**
 * 行政区划：代码与名称（省、市或区县）
 */
public class LocationBean {
    /**
     * Both fields stay null until set.
     */
    private String xzqhdm;
    private String xzqhmc;

    public String getXzqhdm() {
        return xzqhdm;
    }

    public void setXzqhdm(String xzqhdm) {
        this.xzqhdm = xzqhdm;
    }

    public String getXzqhmc() {
        return xzqhmc;
    }

    public void setXzqhmc(String xzqhmc) {
        this.xzqhmc = xzqhmc;
    }
}
