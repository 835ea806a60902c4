/*
 * RecyclerView adapter over a list of PointBean stops. onCreateViewHolder inflates one row layout
 * into a PointHolder. onBindViewHolder fills in the 1-based stop number and the name and attaches
 * a click handler. The optional OnPointClickListener set through setOnPointClickListener receives
 * the tapped stop.
 */
package cn.com.solvovex.mhsc.models.bus_query.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bus_query.bean.PointBean;

import java.util.List;

/**
 * 公交线路站点列表：每行显示站序和站名，点击一行把该站交给监听者
 */
public class BusPointAdapter extends RecyclerView.Adapter<BusPointAdapter.PointHolder> {

    /**
     * Receives the stop of the row that was tapped.
     */
    public interface OnPointClickListener {
        void onPointClick(PointBean pointBean);
    }

    private Context context;
    private List<PointBean> points;
    private OnPointClickListener onPointClickListener;

    public BusPointAdapter(Context context, List<PointBean> points) {
        this.context = context;
        this.points = points;
    }

    /**
     * Read at click time rather than bind time, so setting or replacing it after rows are shown
     * still takes effect; null makes clicks do nothing.
     */
    public void setOnPointClickListener(OnPointClickListener onPointClickListener) {
        this.onPointClickListener = onPointClickListener;
    }

    @Override
    public PointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bus_point, parent, false);
        return new PointHolder(view);
    }

    @Override
    public void onBindViewHolder(PointHolder holder, int position) {
        final PointBean pointBean = points.get(position);
        // The number comes from the list position, not from the bean: position 0 shows "1".
        holder.tvIndex.setText(String.valueOf(position + 1));
        holder.tvName.setText(pointBean.getPointName());
        // A new handler is attached on every bind so that a recycled row reports the stop it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPointClickListener != null) {
                    onPointClickListener.onPointClick(pointBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    /**
     * Keeps the two text views so binding does not look them up again.
     */
    static class PointHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvName;

        PointHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_point_index);
            tvName = (TextView) itemView.findViewById(R.id.tv_point_name);
        }
    }
}
