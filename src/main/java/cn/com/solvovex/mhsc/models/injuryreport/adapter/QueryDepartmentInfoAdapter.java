/*
 * RecyclerView adapter for a list of people from a query: each row shows a name and an id number,
 * with an icon chosen from the bean's selected flag, and a row click reports its current position
 * to a single listener.
 */
package cn.com.solvovex.mhsc.models.injuryreport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.injuryreport.bean.DepartmentInfoBean;

/**
 * 查询到的人员列表：每行显示姓名和证件号码，选中项显示选中图标；点击一行交给监听者
 */
public class QueryDepartmentInfoAdapter extends RecyclerView.Adapter<QueryDepartmentInfoAdapter.VH> {
    private List<DepartmentInfoBean> items;
    private OnDepartmentInfoItemClickListener listener;

    public QueryDepartmentInfoAdapter(List<DepartmentInfoBean> items) {
        this.items = items;
    }

    public void setOnDepartmentInfoItemClickListener(OnDepartmentInfoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department_info, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        DepartmentInfoBean bean = items.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvIdCard.setText(bean.getIdCard());
        // The adapter never changes selected itself; the listener must update the beans and call a
        // notify method for the icon to switch.
        holder.ivSelect.setImageResource(bean.isSelected() ? R.mipmap.icon_department_info_selected
                : R.mipmap.icon_department_info_no_selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before rows can be clicked; the position is read at click
                // time, so a row that moved reports its current place.
                listener.onDepartmentSelected(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built before data arrives.
        return items != null ? items.size() : 0;
    }

    public interface OnDepartmentInfoItemClickListener {
        void onDepartmentSelected(int position);
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvIdCard;
        ImageView ivSelect;

        VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIdCard = itemView.findViewById(R.id.tv_id_card);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
