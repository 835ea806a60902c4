/*
 * Adapts the list handed to the constructor to RecyclerView rows. Each holder registers itself as
 * its row's click listener. On a click it reads the adapter's current listener and passes the
 * clicked view and the position. The listener can therefore be set or replaced after rows exist,
 * and no click is forwarded while it is null.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.DynamicWork;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;

/**
 * 工作动态列表：每条一行，显示标题和发布时间；点一行时把行视图和位置交给 OnItemClickListener。
 * 列表按引用保存，调用方改动后 notifyDataSetChanged 即可。
 */
public class DynamicWorkMesAdapter extends RecyclerView.Adapter<DynamicWorkMesAdapter.VH> {

    /**
     * Same list object the caller passed; a null list counts as zero items.
     */
    private List<DynamicWorkMesBean> messages;
    private OnItemClickListener onItemClickListener;

    public DynamicWorkMesAdapter(List<DynamicWorkMesBean> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_work_mes, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only title and publish time are shown; msgid is not displayed.
        DynamicWorkMesBean bean = messages.get(position);
        holder.titleTv.setText(bean.getMsgbt());
        holder.timeTv.setText(bean.getFbsj());
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, so the adapter can be created before data arrives.
        return messages == null ? 0 : messages.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTv;
        TextView timeTv;

        VH(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        /**
         * Forwards only when a listener is set.
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is read at click time, so it follows inserts and removals.
                // RecyclerView reports NO_POSITION (-1) for a row whose item was just removed.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
