/*
 * Binds a caller-owned list of MessageBase rows into item_message views and reports row taps
 * through an optional listener. The list reference is kept, not copied, so its owner must call a
 * notify method after changing it. Each holder inflates its views once, and they are rebound as
 * rows scroll.
 */
package cn.com.solvovex.mhsc.models.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.message.bean.MessageBase;

import java.util.LinkedList;

/**
 * 消息列表：每行显示标题、时间和内容，点击交给 OnRecycleItemClickListener
 */
public class MessageRecycleAdapter extends RecyclerView.Adapter<MessageRecycleAdapter.MessageVH> {
    private LinkedList<MessageBase> messages;
    private OnRecycleItemClickListener onItemClickListener;

    public MessageRecycleAdapter(LinkedList<MessageBase> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(OnRecycleItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MessageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MessageVH(v);
    }

    @Override
    public void onBindViewHolder(final MessageVH holder, int position) {
        MessageBase message = messages.get(position);
        holder.titleTv.setText(message.getTitle());
        holder.timeTv.setText(message.getTime());
        holder.contentTv.setText(message.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives taps. With none set, taps are ignored.
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's current place rather than the position it
                    // was bound at. It is RecyclerView.NO_POSITION (-1) if the row was removed
                    // before the tap lands.
                    onItemClickListener.onRecycleItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return messages == null ? 0 : messages.size();
    }

    static class MessageVH extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;

        MessageVH(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            timeTv = itemView.findViewById(R.id.tv_time);
            contentTv = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * 列表项点击
     */
    public interface OnRecycleItemClickListener {
        void onRecycleItemClick(View v, int position);
    }
}
