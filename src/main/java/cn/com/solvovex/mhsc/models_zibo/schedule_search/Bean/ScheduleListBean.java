/*
 * Read-only progress response. endstate is returned raw, so callers such as ScheduleAdapter test
 * it against "1" themselves.
 */
package cn.com.solvovex.mhsc.models_zibo.schedule_search.Bean;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 报销进度查询应答：单据经过的各环节（dplist）和办理是否已结束（endstate，"1" 为已办结）。
 */
public class ScheduleListBean extends JsonUtils {

    private List<ScheduleSearchBean> dplist;
    private String endstate;

    /** 各环节，没有时为空列表 */
    public List<ScheduleSearchBean> getDplist() {
        // The fallback is a fresh list on each call, so adding to it stores nothing.
        return dplist == null ? new ArrayList<ScheduleSearchBean>() : dplist;
    }

    public String getEndstate() {
        return endstate;
    }
}
