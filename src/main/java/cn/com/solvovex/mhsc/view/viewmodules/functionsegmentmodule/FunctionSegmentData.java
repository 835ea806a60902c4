package cn.com.solvovex.mhsc.view.viewmodules.functionsegmentmodule;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页“功能”模块的数据：功能取自 SegmentManager，首页数据中没有本模块的字段。
 */
public class FunctionSegmentData extends JsonUtils {
}
