/*
 * Turns each progress step into one item_business_progress_sx row: title and date are copied as
 * given, and the numeric state picks the label and its color. State 2 is done, 1 in progress and
 * any other value not started. Only state 1 reads timeState, where 2 gives red, 1 txt_EAB11A and
 * anything else green.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_shaoxing_medical.entity.SXBusinessProgressQueryBean;

import java.util.ArrayList;

/**
 * 业务进度环节列表：环节名称、开始时间和状态。办理中的环节按时限提醒着色（正常绿色、临近期限黄色、超期红色）。
 * 与界面共用同一个列表。
 */
public class BusinessProgressQueryAdapter extends RecyclerView.Adapter<BusinessProgressQueryAdapter.VH> {

    private Context context;
    private ArrayList<SXBusinessProgressQueryBean> items;

    public BusinessProgressQueryAdapter(Context context, ArrayList<SXBusinessProgressQueryBean> items) {
        this.context = context;
        // Kept by reference, not copied, so after changing the list the owner must call a notify
        // method to refresh the rows.
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_progress_sx, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        SXBusinessProgressQueryBean bean = items.get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.dateTv.setText(bean.getDate());
        switch (bean.getState()) {
            case 2:
                holder.stateTv.setText("已完成");
                holder.stateTv.setTextColor(context.getResources().getColor(R.color.txt_48a2d7));
                break;
            case 1:
                holder.stateTv.setText("办理中");
                // Example: timeState 0 or 3 falls through both checks to green.
                int color = bean.getTimeState() == 2 ? R.color.red : bean.getTimeState() == 1 ? R.color.txt_EAB11A : R.color.green;
                holder.stateTv.setTextColor(context.getResources().getColor(color));
                break;
            // Covers 0 and any unknown code, so every row gets a label.
            default:
                holder.stateTv.setText("未开始");
                holder.stateTv.setTextColor(context.getResources().getColor(R.color.gray));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three views found once per row, so binding does not search the row again.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView dateTv;
        TextView stateTv;

        VH(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_progress_title);
            dateTv = (TextView) itemView.findViewById(R.id.tv_progress_date);
            stateTv = (TextView) itemView.findViewById(R.id.tv_progress_state);
        }
    }
}
