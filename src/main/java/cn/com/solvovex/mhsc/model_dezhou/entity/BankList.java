package cn.com.solvovex.mhsc.model_dezhou.entity;

import java.util.List;

/**
 * City parameter query result (getCityPara / queryParams): the parameters asked for by csbh come
 * back in vds.
 */
public class BankList {
    private List<BankBean> vds;

    public List<BankBean> getVds() {
        return vds;
    }

    public void setVds(List<BankBean> vds) {
        this.vds = vds;
    }
}
