/*
 * Getters for the two server values, plus a selection flag that belongs only to the client.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean;

/**
 * 可选医院：医院编码 yybm、医院名称 yymc，以及是否为当前选中的医院
 */
public class SelectHospitalItemBean {
    private String yybm;
    private String yymc;
    /**
     * Defaults to false after parsing unless the reply sets it. setCheck is the only setter, so
     * changing the selection means updating this flag on each item.
     */
    private boolean check;

    public String getYybm() {
        return yybm;
    }

    public String getYymc() {
        return yymc;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
