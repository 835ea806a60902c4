/*
 * Wraps the list of application records under the key baxxds; the getter returns null when the
 * field was never filled.
 */
package cn.com.solvovex.mhsc.models_weihai.fertility.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 生育待遇申请记录查询结果
 */
public class AbortionAllowanceResponse implements Serializable {
    private List<AbortionAllowance> baxxds;

    public List<AbortionAllowance> getBaxxds() {
        return baxxds;
    }
}
