/*
 * Builds the home page's quick service grid from the home segments that SegmentManager returns.
 * bindData clears the content container and lays the segments out left to right in rows of COLUMNS
 * tiles. Each tile shows the segment's icon and name and passes clicks to that segment's own
 * onClick. VH binds the title and content views from the module layout.
 */
package cn.com.solvovex.mhsc.view.viewmodules.service;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.global.SegmentManager;

import java.util.List;

import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

/**
 * 首页“便民服务快捷”模块：本城市的首页段（段注册中 isHomeSegment 的段），每个段一个图标和名称，四列，点击交给段的 onClick。
 */
public class ServiceModule extends BaseViewModule<ServiceData, ServiceModule.VH> {

    public ServiceModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, ServiceData data) {
        holder.tvTitle.setText(R.string.module_service);
        // Cleared first because the same holder can be bound again; without this, each bind would
        // append another full set of rows.
        holder.llContent.removeAllViews();
        List<AbsSegment> segments = SegmentManager.getInstance().getHomeSegments();
        LinearLayout row = null;
        for (int i = 0; i < segments.size(); i++) {
            // A new row starts at every multiple of COLUMNS, so row is always set at i = 0 before
            // any tile uses it. Example: 6 segments start rows at i = 0 and i = 4, and the second
            // row holds two tiles.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                // Each tile has width 0, weight 1 and a weight sum of COLUMNS, so tiles in a short
                // last row stay a quarter wide instead of stretching.
                row.setWeightSum(COLUMNS);
                holder.llContent.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            final AbsSegment segment = segments.get(i);
            View tile = LayoutInflater.from(context).inflate(R.layout.item_module_function, row, false);
            // An icon id of 0 means the segment has no icon, and the image the layout inflated is
            // kept.
            if (segment.segmentIcon() != 0) {
                ((ImageView) tile.findViewById(R.id.iv_function_icon)).setImageResource(segment.segmentIcon());
            }
            ((TextView) tile.findViewById(R.id.tv_function_name)).setText(segment.getSegname());
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    segment.onClick(v);
                }
            });
            row.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // With no home segments the whole module collapses instead of showing an empty titled
        // card.
        holder.getRootView().setVisibility(segments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static final int COLUMNS = 4;

    public class VH extends BaseViewHolder2 {
        @BindView(R.id.tv_module_title)
        TextView tvTitle;
        @BindView(R.id.ll_module_content)
        LinearLayout llContent;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_service;
        }
    }
}
