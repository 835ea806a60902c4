/*
 * Binds NewMessageItemBean rows into item_new_message views and forwards row taps to an optional
 * ItemClickListener. The list given to the constructor is kept by reference, so changes made to
 * that list appear after the adapter is notified. onBindViewHolder fills the title, latest content
 * and its time and picks an icon from the message type, while each VH reports taps by adapter
 * position.
 */
package cn.com.solvovex.mhsc.models.new_edition_message.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.new_edition_message.bean.NewMessageItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NewEditionMessageAdapter extends RecyclerView.Adapter<NewEditionMessageAdapter.VH> {
    private List<NewMessageItemBean> items;
    private ItemClickListener<NewMessageItemBean> itemListener;

    public NewEditionMessageAdapter(List<NewMessageItemBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    	NewMessageItemBean item = items.get(position);
    	String type = item.getXxlb();
        holder.tv_message_title.setText(item.getXxlbmc());
        holder.tv_message_content.setText(item.getZxxx());
        holder.tv_message_time.setText(item.getZxxxgxsj());
        // An empty or null type sets no icon in this bind. "per" gets the personal icon and any
        // other value the public one.
        if (!TextUtils.isEmpty(type)) {
			if (type.equals("per")) { // 个人消息
				holder.iv_message.setImageResource(R.mipmap.icon_person_msg);
			}else {
				holder.iv_message.setImageResource(R.mipmap.icon_public_msg);
			}
		}
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_message, parent, false);
        return new VH(view);
    }

    public void setItemClickListener(ItemClickListener<NewMessageItemBean> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_message_title)
        TextView tv_message_title;
        @BindView(R.id.tv_message_content)
        TextView tv_message_content;
        @BindView(R.id.tv_message_time)
        TextView tv_message_time;
        @BindView(R.id.iv_message)
        ImageView iv_message;

        public VH(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, and the holder itself handles the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while the row is being removed or before a data change is laid
            // out. Such taps are dropped rather than indexing items with -1, and without a
            // listener taps are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (itemListener != null)
                itemListener.onItemCLick(items.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
