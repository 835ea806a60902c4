/*
 * Rebuilds the social security list from SegmentManager.getSiSegments. Each segment becomes a
 * title view followed by a four-column RecyclerView grid filled by ZBSiFunctionAdapter. Before
 * each rebuild, and when the view is destroyed, the existing grids lose their adapters before the
 * container is emptied.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.adapter.ZBSiFunctionAdapter;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

/**
 * 社保业务标签页：按板块列出当前城市的全部社保功能，每个板块一个标题和一个功能宫格（一行四个，ZBSiFunctionAdapter），点格子打开该功能。
 * 功能列表更新后由主界面调 refreshData 重建。
 */
public class SiFragment extends BaseFragment {

    private static final int COLUMNS = 4;

    private LinearLayout segmentContainer;

    @Override
    protected View createView() {
        View view = View.inflate(activity, R.layout.fragment_si, null);
        segmentContainer = (LinearLayout) view.findViewById(R.id.ll_si_segments);
        return view;
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    public void onDestroyView() {
        releaseGrids();
        super.onDestroyView();
    }

    /** 按 SegmentManager 当前的社保板块重建列表 */
    public void refreshData() {
        // This guard covers calls made before createView has set the container; such calls do
        // nothing.
        if (segmentContainer == null) {
            return;
        }
        // Adapters must be detached while the old grids are still children, because after
        // removeAllViews they could no longer be found here.
        releaseGrids();
        segmentContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (AbsSegment segment : SegmentManager.getInstance().getSiSegments()) {
            TextView titleTv = (TextView) inflater.inflate(R.layout.item_si_segment_title, segmentContainer, false);
            titleTv.setText(segment.getSegname());
            segmentContainer.addView(titleTv);

            RecyclerView grid = new RecyclerView(activity);
            // Nested scrolling is turned off so the grid does not scroll on its own inside the
            // list.
            grid.setNestedScrollingEnabled(false);
            grid.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
            // The same COLUMNS value goes to both the layout manager and the adapter.
            grid.setAdapter(new ZBSiFunctionAdapter(segment.getAbsChild(), COLUMNS, activity));
            segmentContainer.addView(grid);
        }
    }

    /** 解下各宫格的适配器，适配器随之注销事件 */
    private void releaseGrids() {
        for (int i = 0; i < segmentContainer.getChildCount(); i++) {
            if (segmentContainer.getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) segmentContainer.getChildAt(i)).setAdapter(null);
            }
        }
    }
}
