/*
 * Read-only holder of three strings with no setters; being Serializable, it can travel in a Bundle
 * or Intent extra.
 */
package cn.com.solvovex.mhsc.models_weihai.fertility.entity;

import java.io.Serializable;

/**
 * 生育待遇申请记录：申请人 xm、申请时间 sqsj、办理状态 blzt
 */
public class AbortionAllowance implements Serializable {
    private String xm;
    private String sqsj;
    private String blzt;

    public String getXm() {
        return xm;
    }

    public String getSqsj() {
        return sqsj;
    }

    public String getBlzt() {
        return blzt;
    }
}
