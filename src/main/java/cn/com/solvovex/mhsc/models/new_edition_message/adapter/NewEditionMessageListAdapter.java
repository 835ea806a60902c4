/*
 * Binds NewMessageTypeItemBean rows into item_new_message_list views, showing each item's update
 * time and title, and forwards taps to an optional ItemClickListener. It keeps the caller's list
 * by reference, which NewEditionMessageListActivity relies on when it clears and refills its
 * messages list and then calls notifyDataSetChanged.
 */
package cn.com.solvovex.mhsc.models.new_edition_message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.new_edition_message.bean.NewMessageTypeItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NewEditionMessageListAdapter extends RecyclerView.Adapter<NewEditionMessageListAdapter.VH> {
    private List<NewMessageTypeItemBean> items;
    private ItemClickListener<NewMessageTypeItemBean> itemListener;

    public NewEditionMessageListAdapter(List<NewMessageTypeItemBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tv_time.setText(items.get(position).getUpdatetime());
        holder.tv_title.setText(items.get(position).getTitle());
        String xqbz = items.get(position).getXqbz();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_message_list, parent, false);
        return new VH(view);
    }

    public void setItemClickListener(ItemClickListener<NewMessageTypeItemBean> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public VH(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on a row with no adapter position, as during a removal, are dropped. Otherwise
            // the item and its position go to the listener, which in the list activity re-reads
            // messages at that position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (itemListener != null)
                itemListener.onItemCLick(items.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
