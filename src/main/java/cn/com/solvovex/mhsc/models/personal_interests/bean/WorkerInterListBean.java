/*
 * Mutable row model for the personal interest list, filled through its setters. WorkerInterAdapter
 * reads type, time, month and fee. The type, time, min, max, month, fee and interupt fields
 * correspond to the intent extras that MyResident1Activity reads. The remaining fields carry
 * per-type values beyond those.
 */
package cn.com.solvovex.mhsc.models.personal_interests.bean;

/**
 * 个人权益列表中的一行：一个险种的类别编号、缴费时段、账户金额、缴费月数、中断情况及经办机构
 */
public class WorkerInterListBean {
    /**
     * A code matched by both WorkerInterAdapter.typeName and MyResident1Activity.accountPageOf.
     * Each switches on its own copy of the codes, so adding a type means updating both.
     */
    private String type;
    /**
     * Already a display string. The adapter prints it verbatim after its prefix.
     */
    private String fee;
    /**
     * time and the min/max pair are alternatives. The detail activity joins min and max when time
     * is null, but the list adapter reads only time. So a row with only min and max shows empty
     * period text in the list and "min-max" on the detail screen.
     */
    private String time;
    private String min;
    private String max;
    private String month;
    /**
     * The spelling matches the "interupt" extra key read by MyResident1Activity, so the two must
     * be renamed together.
     */
    private String interupt;
    private String currentMonth;
    private String ffzt;
    /**
     * The rg_, rm_ and jbjgmc* fields share their names with fields of WorkerInterBase, so values
     * copy across one to one.
     */
    private String rg_cbrq;
    private String rg_grzhze;
    private String rm_rydjid;
    private String jbjgmczg;
    private String jbjgmcmedi;
    private String jbjgmcage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getInterupt() {
        return interupt;
    }

    public void setInterupt(String interupt) {
        this.interupt = interupt;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getFfzt() {
        return ffzt;
    }

    public void setFfzt(String ffzt) {
        this.ffzt = ffzt;
    }

    public String getRg_cbrq() {
        return rg_cbrq;
    }

    public void setRg_cbrq(String rg_cbrq) {
        this.rg_cbrq = rg_cbrq;
    }

    public String getRg_grzhze() {
        return rg_grzhze;
    }

    public void setRg_grzhze(String rg_grzhze) {
        this.rg_grzhze = rg_grzhze;
    }

    public String getRm_rydjid() {
        return rm_rydjid;
    }

    public void setRm_rydjid(String rm_rydjid) {
        this.rm_rydjid = rm_rydjid;
    }

    public String getJbjgmczg() {
        return jbjgmczg;
    }

    public void setJbjgmczg(String jbjgmczg) {
        this.jbjgmczg = jbjgmczg;
    }

    public String getJbjgmcmedi() {
        return jbjgmcmedi;
    }

    public void setJbjgmcmedi(String jbjgmcmedi) {
        this.jbjgmcmedi = jbjgmcmedi;
    }

    public String getJbjgmcage() {
        return jbjgmcage;
    }

    public void setJbjgmcage(String jbjgmcage) {
        this.jbjgmcage = jbjgmcage;
    }
}
