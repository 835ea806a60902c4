/*
 * Read-only holder for the current user's ID number and person number. It has no setters, only the
 * values read from the response.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean;

import java.io.Serializable;

/**
 * 当前用户：身份证号 sfzhm、人员编号 ryid
 */
public class UserInfoBean implements Serializable {
    private String sfzhm;
    private String ryid;

    public String getSfzhm() {
        return sfzhm;
    }

    public String getRyid() {
        return ryid;
    }
}
