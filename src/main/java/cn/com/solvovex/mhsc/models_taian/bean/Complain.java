/*
 * Holds the two option lists of the complaint form. Neither has an initializer, so both stay null
 * until filled.
 */
package cn.com.solvovex.mhsc.models_taian.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

import java.util.List;

/**
 * queryTsInfo 的应答：所属县区（ssqxds）和投诉原因（tsyyds）两个选项列表。
 */
public class Complain extends JsonUtils {
    private List<Area> ssqxds;
    private List<Reason> tsyyds;

    public List<Area> getSsqxds() {
        return ssqxds;
    }

    public List<Reason> getTsyyds() {
        return tsyyds;
    }
}
