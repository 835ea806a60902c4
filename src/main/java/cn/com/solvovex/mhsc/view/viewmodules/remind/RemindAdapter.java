/*
 * Renders reminder rows with a title, content and icon. When getIcon is empty, the icon is a fixed
 * drawable; otherwise Glide loads it from that string as a bitmap. VH binds the views with
 * ButterKnife and forwards taps. Before the listener is called, the clicked row view is stored on
 * the bean through setTag, so the listener can reach the view from the item it receives.
 */
package cn.com.solvovex.mhsc.view.viewmodules.remind;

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

import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.VH> {

    private List<RemindBean> reminders;
    private ItemClickListener<RemindBean> listener;

    public RemindAdapter(List<RemindBean> reminders) {
        this.reminders = reminders;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tv_remind_title.setText(reminders.get(position).getTitle());
        holder.tv_remind_content.setText(reminders.get(position).getContent());
        // TextUtils.isEmpty treats both null and "" as no icon, and both branches set an image so
        // a recycled row does not keep the previous picture.
        if (TextUtils.isEmpty(reminders.get(position).getIcon())) {
            holder.iv_remind.setImageResource(R.mipmap.icon_remind_ts);
        } else {
            Glide.with(holder.iv_remind.getContext())
                    .asBitmap()
                    .load(reminders.get(position).getIcon())
                    .into(holder.iv_remind);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_module, parent, false);
        return new VH(view);
    }

    public void setOnItemClickListener(ItemClickListener<RemindBean> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return reminders == null ? 0 : reminders.size();
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_remind)
        ImageView iv_remind;
        @BindView(R.id.tv_remind_title)
        TextView tv_remind_title;
        @BindView(R.id.tv_remind_content)
        TextView tv_remind_content;

        public VH(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Ignores taps on a holder whose item is gone (NO_POSITION), before reminders.get
                // could fail on -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The bean keeps a reference to the clicked view after the callback returns, until
                // setTag is called on it again.
                reminders.get(getAdapterPosition()).setTag(v);
                listener.onItemCLick(reminders.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }


}
