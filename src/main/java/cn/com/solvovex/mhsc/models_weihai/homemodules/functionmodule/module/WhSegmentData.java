/*
 * Reads the segments from the SegmentManager singleton on every call and keeps no fields of its
 * own.
 */
package cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.module;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.global.SegmentManager;

/**
 * 威海首页“功能段”模块的数据：各段取自 SegmentManager，首页数据中没有本模块的字段。
 */
public class WhSegmentData extends JsonUtils {

    /** 有子功能的全部段，按顺序号排列 */
    public List<AbsSegment> getSegments() {
        return SegmentManager.getInstance().getSegments();
    }
}
