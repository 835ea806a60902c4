/*
 * Plain holder for one treatment record. ResidentPensionAdapter reads ffny, oldezje and ffmBeen
 * from it. No field is validated, and any of them may be null.
 */
package cn.com.solvovex.mhsc.models.personal_interests.bean;

import java.util.List;

/**
 * 待遇记录的一条（一个发放年月或一次就医）：ffny 年月，oldezje 费用总额，ffmBeen 各项目，
 * vds 为归到该年月的明细行（JSON 文本）
 */
public class DsFFXMBean {
    private String ffny;
    private String oldezje;
    private String vds;
    /**
     * The adapter walks this list only when it is non-null and shows the items in list order.
     */
    private List<FFMBean> ffmBeen;

    public String getFfny() {
        return ffny;
    }

    public void setFfny(String ffny) {
        this.ffny = ffny;
    }

    public String getOldezje() {
        return oldezje;
    }

    public void setOldezje(String oldezje) {
        this.oldezje = oldezje;
    }

    public String getVds() {
        return vds;
    }

    public void setVds(String vds) {
        this.vds = vds;
    }

    public List<FFMBean> getFfmBeen() {
        return ffmBeen;
    }

    public void setFfmBeen(List<FFMBean> ffmBeen) {
        this.ffmBeen = ffmBeen;
    }
}
