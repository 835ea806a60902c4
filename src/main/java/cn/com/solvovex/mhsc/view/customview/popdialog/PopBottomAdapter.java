/*
 * Binds a list of NationEduBaseBean items to rows of item_pop_bottom, with each row showing that
 * item's content text. One position can be marked as selected and is drawn in colorPrimary, while
 * the rest are drawn in black. Tapping a row reports the tapped view and its adapter position to
 * the registered listener, if one is set.
 */
package cn.com.solvovex.mhsc.view.customview.popdialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationEduBaseBean;

import java.util.List;

/**
 * 底部弹出列表的适配器：每项显示 content，选中项用主题色标出，点击时回调适配器位置。
 */
public class PopBottomAdapter extends RecyclerView.Adapter<PopBottomAdapter.VH> {

    /**
     * A null list gives zero rows. The adapter stores the caller's list reference as is, so later
     * changes to that list show up after a notify call.
     */
    private final List<? extends NationEduBaseBean> items;
    private OnItemClickListener listener;
    /**
     * The value -1 means no row is highlighted, because no adapter position ever equals it.
     */
    private int selectedPosition = -1;

    public PopBottomAdapter(List<? extends NationEduBaseBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, so both the previously selected row and the newly selected row
        // repaint their colour.
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_bottom, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tvContent.setText(items.get(position).getContent());
        // The colour is set on every bind because rows are recycled. Without resetting to black, a
        // reused row would keep a stale highlight.
        int color = position == selectedPosition ? R.color.colorPrimary : R.color.black;
        holder.tvContent.setTextColor(holder.itemView.getResources().getColor(color));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvContent;

        VH(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_item_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while a row is being removed or the
                // data changed before layout. The listener receives that value unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
