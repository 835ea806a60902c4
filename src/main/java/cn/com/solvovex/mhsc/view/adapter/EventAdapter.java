/*
 * Lists EventBean titles from a list the caller holds by reference, and hands the bound bean
 * itself to an optional listener on click. A null list is shown as empty rather than failing.
 */
package cn.com.solvovex.mhsc.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.bean.EventBean;

/**
 * 就医事件列表：每行显示事件标题，点一行把事件交给监听。列表按引用保存，为 null 时按空列表显示。
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {

    private ArrayList<EventBean> events;
    /**
     * Used for inflation in place of the parent's context.
     */
    private Context context;
    private EventItemClickListener listener;

    public EventAdapter(ArrayList<EventBean> events, Context context) {
        this.events = events;
        this.context = context;
    }

    public void setOnEventItemClickListener(EventItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(context).inflate(R.layout.item_med_event, parent, false));
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        // Final so that the click handler passes the bean bound here instead of looking it up
        // again by position.
        final EventBean event = events.get(position);
        holder.tvTitle.setText(event.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEventItemClick(event);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so onBindViewHolder is never reached with a null list.
        return events == null ? 0 : events.size();
    }

    static class EventHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        EventHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_med_event_title);
        }
    }

    public interface EventItemClickListener {
        void onEventItemClick(EventBean eventBean);
    }
}
