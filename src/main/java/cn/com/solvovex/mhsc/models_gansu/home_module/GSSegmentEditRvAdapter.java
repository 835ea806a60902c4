/*
 * Gansu subclass of the segment list adapter that adds no behaviour of its own, so every row,
 * click and edit action comes from SegmentRvAdapter.
 */
package cn.com.solvovex.mhsc.models_gansu.home_module;

import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.adapter.FunctionRvAdapter;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.adapter.SegmentRvAdapter;

import java.util.List;

/**
 * 甘肃编辑首页功能时的分类列表：与威海的分类列表相同，每个分类一行，编辑模式下点“＋”把功能加入首页。
 */
public class GSSegmentEditRvAdapter extends SegmentRvAdapter {

    public GSSegmentEditRvAdapter(FunctionRvAdapter.OnFunctionChangeListener listener, List<AbsSegment> segments) {
        // Hands the listener and the segment list to the parent unchanged.
        super(listener, segments);
    }
}
