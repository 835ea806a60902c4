/*
 * Shows a list of ProcessHandleItemBean rows in a RecyclerView and passes row taps to a listener
 * set from outside. Each row puts the bean's getBamc() text in a title view and its getBalx() text
 * in a content view. The adapter keeps the list it was given and reads it directly, so a caller
 * that changes that list must notify the adapter itself. The view holder is an inner class, so its
 * click handler reads the adapter's current list and listener at the moment of the tap.
 */
package cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_dongying.bind_pharmacy.bean.ProcessHandleItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ProcessHandleAdapter extends RecyclerView.Adapter<ProcessHandleAdapter.VH> {
    private List<ProcessHandleItemBean> items;

    public ProcessHandleAdapter(List<ProcessHandleItemBean> items) {
        this.items = items;
    }

    private ItemClickListener<ProcessHandleItemBean> itemClickListener;

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.titleTv.setText(items.get(position).getBamc());
        holder.contentTv.setText(items.get(position).getBalx());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_process_handle, parent, false);
        return new VH(itemView);
    }

    public void setItemClickListener(ItemClickListener<ProcessHandleItemBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data exists.
        return items != null ? items.size() : 0;
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView titleTv;

        @BindView(R.id.tv_content)
        TextView contentTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns NO_POSITION while a row is being removed or the
                    // data is mid-refresh; dropping such taps keeps items.get from being called
                    // with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemCLick(items.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
