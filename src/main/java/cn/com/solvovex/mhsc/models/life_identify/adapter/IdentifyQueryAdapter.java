/*
 * Shows certification records in a RecyclerView. onCreateViewHolder inflates item_identify_result,
 * VH finds its five TextViews once, and onBindViewHolder copies the record at that position into
 * them, so binding costs no lookups.
 */
package cn.com.solvovex.mhsc.models.life_identify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.life_identify.bean.IdentifyResultBean;

/**
 * 资格认证记录列表：每行显示认证类别、年度、认证时间、认证状态和待遇发放状态。
 * 列表由调用方持有，追加后调用 notifyDataSetChanged。
 */
public class IdentifyQueryAdapter extends RecyclerView.Adapter<IdentifyQueryAdapter.VH> {
    private Context context;
    private List<IdentifyResultBean> results;

    public IdentifyQueryAdapter(Context context, List<IdentifyResultBean> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Inflation
        // uses the constructor's context, not the parent's.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_identify_result, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Every TextView is set on each bind, so a reused holder never shows the previous record's
        // text; a null value shows as empty.
        IdentifyResultBean bean = results.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvYear.setText(bean.getYear());
        holder.tvTime.setText(bean.getTime());
        holder.tvState.setText(bean.getState());
        holder.tvDyffState.setText(bean.getDyff_state());
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so results must be non-null, unlike the list in
        // FuncGridAdapter's getCount.
        return results.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvYear;
        TextView tvTime;
        TextView tvState;
        TextView tvDyffState;

        /**
         * Lookups happen once per holder, and each id must exist in item_identify_result.
         */
        VH(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
            tvDyffState = itemView.findViewById(R.id.tv_dyff_state);
        }
    }
}
