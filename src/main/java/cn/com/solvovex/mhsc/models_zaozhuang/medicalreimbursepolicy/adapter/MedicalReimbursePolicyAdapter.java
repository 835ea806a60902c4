/*
 * Binds the activity's policy list into RecyclerView rows that show update time and title, and
 * reports row taps to an ItemClickListener. It keeps the list it was constructed with, so the
 * owner mutates that list and then calls notifyDataSetChanged. Rows are inflated from
 * item_infomation_article, and ArticleHolder binds their views.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medicalreimbursepolicy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_zaozhuang.medicalreimbursepolicy.bean.MedicalReimbursePolicyBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MedicalReimbursePolicyAdapter extends RecyclerView.Adapter<MedicalReimbursePolicyAdapter.ArticleHolder> {

    private ItemClickListener<MedicalReimbursePolicyBean> itemListener;
    /**
     * Same instance as the activity's policyList, which its owner fills and clears.
     */
    private List<MedicalReimbursePolicyBean> items;

    public MedicalReimbursePolicyAdapter(List<MedicalReimbursePolicyBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ArticleHolder holder, int position) {
        MedicalReimbursePolicyBean bean = items.get(position);
        holder.tvTime.setText(bean.getUpdatetime());
        holder.tvTitle.setText(bean.getTitle());
        holder.itemView.setTag(bean);
        // The click reads the holder's adapter position at tap time rather than the bound
        // position, so after list changes it reports the item now in that row; NO_POSITION, as
        // during a pending layout, is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setItemListener has been called do nothing.
                if (itemListener != null) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    itemListener.onItemCLick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_infomation_article, parent, false);
        return new ArticleHolder(view);
    }

    public void setItemListener(ItemClickListener<MedicalReimbursePolicyBean> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class ArticleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Applies the autolayout library's size adjustment to the row after its views are
            // bound.
            AutoUtils.auto(itemView);

        }
    }
}
