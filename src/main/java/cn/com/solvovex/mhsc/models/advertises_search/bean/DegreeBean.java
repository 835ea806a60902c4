/*
 * Holds a single degree code read through getId. Nothing in this class sets it.
 */
package cn.com.solvovex.mhsc.models.advertises_search.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 学历：代码（id）。
 */
public class DegreeBean extends JsonUtils {

    private String id;

    public String getId() {
        return id;
    }
}
