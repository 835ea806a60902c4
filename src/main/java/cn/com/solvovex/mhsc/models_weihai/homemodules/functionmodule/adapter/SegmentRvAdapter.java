/*
 * Outer list of segments, each row a title above a nested four-column grid of that segment's
 * functions. On bind, a segment without a built function list gets one from FunctionHub and keeps
 * it, so later binds reuse the same function objects. Every bind creates a fresh inner adapter
 * that remembers the segment's position. The inner click handler reads the outer editMode and
 * listener, but the add mark is decided at bind, which is why setEditMode rebinds everything with
 * notifyDataSetChanged.
 */
package cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.hub.function.FunctionHub;

import java.util.List;

/**
 * 编辑首页功能时的分类列表：每个分类一行，标题下是该分类的功能格子。
 * 编辑模式下未加入首页的功能显示“＋”，点击交给 OnFunctionChangeListener.onAdd（分类位置、功能位置）；
 * 非编辑模式下点击打开功能。分类还没有功能列表时按其服务端功能建一份并存回分类。
 */
public class SegmentRvAdapter extends RecyclerView.Adapter<SegmentRvAdapter.ViewHolder> {

    /**
     * Columns per segment grid: 6 functions fill one row of 4 and a second row of 2.
     */
    private static final int SPAN_COUNT = 4;

    private FunctionRvAdapter.OnFunctionChangeListener listener;
    private List<AbsSegment> segments;
    private boolean editMode = false;

    public SegmentRvAdapter(FunctionRvAdapter.OnFunctionChangeListener listener, List<AbsSegment> segments) {
        this.listener = listener;
        this.segments = segments;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids shift when segments are inserted or removed above
        // it.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_segment_edit_wh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AbsSegment segment = segments.get(position);
        // The list is built only once per segment and stored back, so every later bind shows the
        // same function objects instead of new ones.
        if (segment.getAbsChild() == null) {
            segment.setAbsChild(new FunctionHub().bindFunctions(segment.getChild()).getFilteredFunctions());
        }
        holder.nameTv.setText(segment.getSegname());
        // A new layout manager and inner adapter are set on each bind, since a recycled holder may
        // have shown another segment.
        holder.functionsRv.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), SPAN_COUNT));
        // Keeps the inner grid out of nested scrolling so the outer list does the scrolling.
        holder.functionsRv.setNestedScrollingEnabled(false);
        holder.functionsRv.setAdapter(new SegmentFunctionAdapter(position, segment.getAbsChild()));
    }

    @Override
    public int getItemCount() {
        return segments == null ? 0 : segments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        RecyclerView functionsRv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_segment_name);
            functionsRv = (RecyclerView) itemView.findViewById(R.id.rv_segment_functions);
        }
    }

    /**
     * 一个分类的功能格子
     */
    private class SegmentFunctionAdapter extends RecyclerView.Adapter<FunctionHolder> {
        private final int segPos;
        private final List<AbsFunction> functions;

        SegmentFunctionAdapter(int segPos, List<AbsFunction> functions) {
            this.segPos = segPos;
            this.functions = functions;
        }

        @Override
        public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_function_wh, parent, false);
            return new FunctionHolder(view);
        }

        @Override
        public void onBindViewHolder(final FunctionHolder holder, int position) {
            final AbsFunction function = functions.get(position);
            holder.iconIv.setImageResource(function.getIcon());
            holder.nameTv.setText(function.getFunName());
            // Only functions not yet on the home page may be added; already-added ones show no
            // mark and ignore taps in edit mode.
            final boolean canAdd = editMode && !function.isAdded();
            holder.markTv.setText("＋");
            holder.markTv.setVisibility(canAdd ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editMode) {
                        function.onClick(v);
                    } else if (canAdd && listener != null) {
                        // Passes the segment position captured at bind and the cell's current
                        // position; with no listener set, the tap is ignored.
                        listener.onAdd(segPos, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A segment with a null function list shows no cells.
            return functions == null ? 0 : functions.size();
        }
    }

    static class FunctionHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView markTv;

        FunctionHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            markTv = (TextView) itemView.findViewById(R.id.tv_mark);
        }
    }
}
