package cn.com.solvovex.mhsc.view.viewmodules.undergraduate_employment;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“大学生就业服务”模块的数据：功能取自 SegmentManager 中的大学生就业服务段。
 */
public class UndergraduateEmploymentData extends JsonUtils {

    /** 大学生就业服务段 */
    public static final String SEGMENT_ID = "3703S008";
}
