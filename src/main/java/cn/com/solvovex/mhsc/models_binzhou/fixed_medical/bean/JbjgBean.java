/*
 * One handling agency as offered in a chooser. getDisplayName and toString both return the name
 * jbjgmc, so lists show the name rather than the id, and a null name yields null.
 */
package cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean;

import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;

/**
 * 经办机构：jbjgid 为编号，jbjgmc 为名称。The chooser lists it by its name.
 */
public class JbjgBean implements ChooserItem {
    private String jbjgid;
    private String jbjgmc;

    public String getJbjgid() {
        return jbjgid;
    }

    public void setJbjgid(String jbjgid) {
        this.jbjgid = jbjgid;
    }

    public String getJbjgmc() {
        return jbjgmc;
    }

    public void setJbjgmc(String jbjgmc) {
        this.jbjgmc = jbjgmc;
    }

    public String getDisplayName() {
        return jbjgmc;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
