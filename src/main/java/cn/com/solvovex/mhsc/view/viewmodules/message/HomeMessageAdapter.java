/*
 * Renders home message rows. Each row shows an icon picked by the getXxlb category, a title, the
 * latest content and its time, and the content text colour depends on login state and category.
 * onCreateViewHolder inflates item_message_module, VH binds the views with ButterKnife, and taps
 * reach the optional listener as the bean plus its adapter position. The list is the caller's
 * reference and is read at bind and click time.
 */
package cn.com.solvovex.mhsc.view.viewmodules.message;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.global.UserManager;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomeMessageAdapter extends RecyclerView.Adapter<HomeMessageAdapter.VH> {


    private List<HomeMessageBean> messages;
    private ItemClickListener<HomeMessageBean> listener;

    public HomeMessageAdapter(List<HomeMessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The constant is compared first, so a null category falls to the public-message icon
        // rather than throwing.
        if ("per".equals(messages.get(position).getXxlb())) {
            holder.iv_message.setImageResource(R.mipmap.icon_person_msg);
        } else {
            holder.iv_message.setImageResource(R.mipmap.icon_public_msg);
        }
        holder.tv_message_title.setText(messages.get(position).getXxlbmc());
        holder.tv_message_content.setText(messages.get(position).getZxxx());
        holder.tv_message_time.setText(messages.get(position).getZxxxgxsj());

        // A new UserManager is built on every bind to read the current login state. A "per"
        // message seen while logged out gets colorPrimary, and anything else gets text_digest.
        // Both branches set a colour, so a recycled row never keeps the previous row's colour.
        if (!new UserManager(holder.itemView.getContext()).isLogin() && "per".equals(messages.get(position).getXxlb())) {
            holder.tv_message_content.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
        } else {
            holder.tv_message_content.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_digest));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_module, parent, false);
        return new VH(view);
    }

    public void setOnItemClickListener(ItemClickListener<HomeMessageBean> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return messages == null ? 0 : messages.size();
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_message)
        ImageView iv_message;
        @BindView(R.id.tv_message_title)
        TextView tv_message_title;
        @BindView(R.id.tv_message_content)
        TextView tv_message_content;
        @BindView(R.id.tv_message_time)
        TextView tv_message_time;

        public VH(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Skips taps on a holder that has lost its item (NO_POSITION, -1), which would
                // otherwise make messages.get fail.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onItemCLick(messages.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }


}
