/*
 * Mutable holder for one insurance flag and its earliest and latest year-month as plain strings.
 * The setters overwrite without any checks, so null, empty, or a min later than max is accepted as
 * given.
 */
package cn.com.solvovex.mhsc.models.insurance.beans;

import java.io.Serializable;

/**
 * 一个险种的参保起止年月：险种标志 xzbz、最早年月 minny、最晚年月 maxny
 */
public class XZBean implements Serializable {
    private String xzbz;
    private String minny;
    private String maxny;

    public String getXzbz() {
        return xzbz;
    }

    public void setXzbz(String xzbz) {
        this.xzbz = xzbz;
    }

    public String getMinny() {
        return minny;
    }

    public void setMinny(String minny) {
        this.minny = minny;
    }

    public String getMaxny() {
        return maxny;
    }

    public void setMaxny(String maxny) {
        this.maxny = maxny;
    }
}
