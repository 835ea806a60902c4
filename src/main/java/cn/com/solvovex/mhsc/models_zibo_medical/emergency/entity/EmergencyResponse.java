/*
 * Wraps the filing list baxxds, which stays null when absent.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity;

import java.util.List;

/**
 * 急诊备案查询应答：备案列表 baxxds。
 */
public class EmergencyResponse {
    private List<Emergency> baxxds;

    public List<Emergency> getBaxxds() {
        return baxxds;
    }
}
