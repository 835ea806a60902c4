/*
 * Wraps the vds list of Option from a keyword lookup; getVds returns the stored list, or null if
 * it was never set.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按关键字查询的代码项
 */
public class OptionList implements Serializable {
    private ArrayList<Option> vds;

    public ArrayList<Option> getVds() {
        return vds;
    }
}
