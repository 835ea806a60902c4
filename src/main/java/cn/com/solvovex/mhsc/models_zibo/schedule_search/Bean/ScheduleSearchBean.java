/*
 * Read-only step record. Name, time and opinion come back as raw strings, with the time
 * unformatted, and each is null when absent.
 */
package cn.com.solvovex.mhsc.models_zibo.schedule_search.Bean;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 报销进度的一个环节：环节名称、办理时间和办理意见。
 */
public class ScheduleSearchBean extends JsonUtils {

    private String hjmc;
    private String blsj;
    private String blyj;

    public String getHjmc() {
        return hjmc;
    }

    public String getBlsj() {
        return blsj;
    }

    public String getBlyj() {
        return blyj;
    }
}
