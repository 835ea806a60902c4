/*
 * vds is an ArrayList, so it matches the result screen's start method, which takes an ArrayList,
 * with no copying.
 */
package cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.ArrayList;

/**
 * 养老测算应答：vds 为测算结果的各项，没有时为 null
 */
public class CalculateResultOriginBean extends JsonUtils {
    private ArrayList<CalculateResultItemBean> vds;

    public ArrayList<CalculateResultItemBean> getVds() {
        return vds;
    }
}
