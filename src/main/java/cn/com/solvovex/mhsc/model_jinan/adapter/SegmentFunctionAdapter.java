/*
 * Shows a vertical list of segments, each row holding the segment name and a four-column grid of
 * that segment's functions, built by a nested Functions adapter. A new inner adapter is created on
 * every row bind. The outer adapter's editMode flag is read by every inner adapter, both while
 * binding a cell and when it is tapped. In edit mode, a cell whose function is not yet added shows
 * "＋", and tapping it reports (segment position, cell position) to the listener. Outside edit
 * mode, a tap opens the function through FunctionRouter. setEditMode rebinds every row so the
 * marks follow the new mode.
 */
package cn.com.solvovex.mhsc.model_jinan.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.Segment;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 编辑首页功能时的分段列表：每个分段一行，标题下是该分段的功能格子。
 * 编辑模式下未加入首页的功能显示“＋”，点击交给 OnFunctionEditListener.onAdd（分段位置、功能位置）；
 * 非编辑模式下点击打开功能。
 */
public class SegmentFunctionAdapter extends RecyclerView.Adapter<SegmentFunctionAdapter.ViewHolder> {

    /**
     * Columns in each segment's grid, so a segment with nine functions takes three grid rows (4 +
     * 4 + 1).
     */
    private static final int SPAN_COUNT = 4;

    /**
     * The host fragment itself. The constructor's intersection type guarantees that the later
     * casts to Fragment, for Glide and for getActivity, succeed.
     */
    private final FunctionAdapter.OnFunctionEditListener listener;
    private final List<Segment> segments;
    /**
     * Shared with every inner Functions adapter, which reads it both at bind time and inside each
     * click handler.
     */
    private boolean editMode = false;

    /**
     * @param listener 宿主 Fragment，同时接收增加功能的回调
     */
    public <T extends Fragment & FunctionAdapter.OnFunctionEditListener> SegmentFunctionAdapter(T listener, List<Segment> segments) {
        this.listener = listener;
        this.segments = segments;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinding every row builds fresh inner adapters, so each cell's "＋" mark and its
        // captured canAdd value follow the new mode.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so an id names a slot in the list rather than a
        // particular segment.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_segment_edit_wh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Segment segment = segments.get(position);
        holder.nameTv.setText(segment.getSegname());
        // A new layout manager and adapter are set on each bind, so a recycled row never keeps
        // another segment's grid. The row position goes into the inner adapter so that add
        // callbacks can say which segment they came from.
        holder.functionsRv.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), SPAN_COUNT));
        // With nested scrolling off, the grid does not scroll on its own inside the outer list.
        holder.functionsRv.setNestedScrollingEnabled(false);
        holder.functionsRv.setAdapter(new Functions(position, segment.getSegment()));
    }

    @Override
    public int getItemCount() {
        // A null segment list shows an empty list instead of failing.
        return segments == null ? 0 : segments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        RecyclerView functionsRv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_segment_name);
            functionsRv = itemView.findViewById(R.id.rv_segment_functions);
        }
    }

    /** 一个分段里的功能格子 */
    private class Functions extends RecyclerView.Adapter<FunctionHolder> {
        /**
         * Index of the owning segment in the outer list, fixed when this adapter is created during
         * the row bind.
         */
        private final int segPosition;
        private final List<Function> functions;

        Functions(int segPosition, List<Function> functions) {
            this.segPosition = segPosition;
            this.functions = functions;
        }

        @Override
        public FunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FunctionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_function_wh, parent, false));
        }

        @Override
        public void onBindViewHolder(final FunctionHolder holder, int position) {
            final Function function = functions.get(position);
            holder.nameTv.setText(function.getFnname());
            if (!TextUtils.isEmpty(function.getImageurl())) {
                // The load is tied to the host fragment's lifecycle. A null or empty image url
                // skips the load entirely.
                Glide.with((Fragment) listener).load(function.getImageurl()).into(holder.iconIv);
            }
            // Evaluated once per bind. For example, editMode true with isAdd false gives true and
            // shows "＋". A function that is already added, or view mode, gives false.
            final boolean canAdd = editMode && !function.isAdd();
            holder.markTv.setText("＋");
            // INVISIBLE rather than GONE keeps every cell the same size whether or not the mark
            // shows.
            holder.markTv.setVisibility(canAdd ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode every tap opens the function. The cast requires the host
                    // fragment's activity to be a BaseActivity.
                    if (!editMode) {
                        FunctionRouter.getInstance((BaseActivity) ((Fragment) listener).getActivity()).openFunction(function.getFnid(), true);
                    } else if (canAdd) {
                        // getAdapterPosition is read at tap time, giving the cell's current index
                        // within this segment rather than the index it was bound at.
                        listener.onAdd(segPosition, holder.getAdapterPosition());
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
            iconIv = itemView.findViewById(R.id.iv_icon);
            nameTv = itemView.findViewById(R.id.tv_name);
            markTv = itemView.findViewById(R.id.tv_mark);
        }
    }
}
