/*
 * Binds InjuryListItemBean entries to item_injury rows. Each row shows the bean's content and a
 * selected or unselected icon taken from its select flag. Taps report the item and its current
 * layout position to the listener from setOnItemClickListener. The adapter never changes the
 * select flag itself, so a caller that toggles it must notify the adapter to redraw the icon.
 */
package cn.com.solvovex.mhsc.models.injuryreport.adapter;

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
import cn.com.solvovex.mhsc.models.injuryreport.bean.InjuryListItemBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class InjuryListAdapter extends RecyclerView.Adapter<InjuryListAdapter.VH> {
    private ItemClickListener<InjuryListItemBean> itemClickListener;
    private List<InjuryListItemBean> items;

    public InjuryListAdapter(List<InjuryListItemBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {

        holder.tvInjury.setText(items.get(position).getContent());
        // Both branches set an image, so a recycled holder never keeps the previous row's icon.
        if(items.get(position).isSelect()){
            holder.ivSelect.setImageResource(R.mipmap.icon_department_info_selected);
        }else{
            holder.ivSelect.setImageResource(R.mipmap.icon_department_info_no_selected);
        }

        // A new click listener is set on every bind. Reading holder.getLayoutPosition at click
        // time, not the bind-time position, keeps the reported item correct after inserts or
        // moves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemCLick(items.get(holder.getLayoutPosition()), holder.getLayoutPosition());
            }
        });
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_injury, parent,
                false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data is loaded.
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(ItemClickListener<InjuryListItemBean> itemCLickListener) {
        this.itemClickListener = itemCLickListener;
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_select)
        ImageView ivSelect;

        @BindView(R.id.tv_injury)
        TextView tvInjury;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }


}
