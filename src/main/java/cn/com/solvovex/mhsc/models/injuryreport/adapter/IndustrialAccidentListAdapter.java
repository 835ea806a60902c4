/*
 * RecyclerView adapter shared by two list screens; each row shows a name, an accident time and a
 * status text from an IndustrialBean. Clicks on the row, on the status and on an upload view go to
 * one of two listener types. Which listener is set decides both routing and layout: the upload
 * view shows only while an OnItemClickListener is present, and an OnItemActionListener, when set,
 * takes row and status clicks ahead of it.
 */
package cn.com.solvovex.mhsc.models.injuryreport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.injuryreport.bean.IndustrialBean;

/**
 * 工伤报告和工伤认定列表：每行显示姓名、事故时间和状态；点击行打开记录，点击状态弹出审核意见，
 * 点击“上传材料”进入材料上传（工伤认定列表用 OnItemClickListener，工伤报告列表用 OnItemActionListener）
 */
public class IndustrialAccidentListAdapter extends RecyclerView.Adapter<IndustrialAccidentListAdapter.VH> {
    /**
     * The list is kept by reference, so the caller may change it and then call a notify method to
     * refresh the rows.
     */
    private List<IndustrialBean> items;
    private OnItemActionListener listener;
    private OnItemClickListener clickListener;

    public IndustrialAccidentListAdapter(List<IndustrialBean> items) {
        this.items = items;
    }

    /**
     * Two overloads share this name; a bare null argument matches both and does not compile, so
     * cast null to the interface whose listener should be cleared.
     */
    public void setOnItemClickListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industrial_accident, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        IndustrialBean bean = items.get(position);
        holder.tvName.setText(bean.getXm());
        holder.tvTime.setText(bean.getSgsj());
        holder.tvState.setText(bean.getDqztmc());
        // Visibility is fixed at bind time, so setting clickListener after rows are bound needs a
        // notify call before the upload view appears.
        holder.tvUpload.setVisibility(clickListener != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition is read on click instead of using position, so a row that
                    // moved since binding reports where it now sits.
                    listener.onItemClick(holder.getLayoutPosition());
                } else {
                    // Reached only when no OnItemActionListener is set, so this path needs
                    // clickListener. Example: with both listeners set, a row click goes to
                    // listener while the visible upload view still calls clickListener.
                    clickListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
        holder.tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showAuditDialog(holder.getLayoutPosition());
                } else {
                    clickListener.onShowOpinion(holder.getLayoutPosition());
                }
            }
        });
        holder.tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onUploadClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemChildClick(int position);

        void showAuditDialog(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onUploadClick(int position);

        void onShowOpinion(int position);
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvState;
        TextView tvUpload;

        VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
            tvUpload = itemView.findViewById(R.id.tv_upload);
        }
    }
}
