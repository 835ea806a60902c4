/*
 * Wraps the vds list of GraduateInfo records; getVds returns the stored list, or null if it was
 * never set.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 当前用户的高校毕业生信息
 */
public class Vds implements Serializable {
    private List<GraduateInfo> vds;

    public List<GraduateInfo> getVds() {
        return vds;
    }
}
