/*
 * Shows insurance categories in a RecyclerView, where each category's summary object gives the
 * row's view type, builds its view holder and fills it with data. getItemViewType asks the summary
 * at a position for its type, onCreateViewHolder looks for a category with that type to build the
 * holder, and onBindViewHolder lets the summary bind the row and sets a click that reports the
 * category to an optional listener.
 */
package cn.com.solvovex.mhsc.models.insurance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.insurance.categories.BaseCategory;

import java.util.List;

public class InsuranceSummaryAdapter extends RecyclerView.Adapter<BaseSummaryVH> {
    private List<BaseCategory> categories;
    private ItemClickListener<BaseCategory> itemClickListener;

    public InsuranceSummaryAdapter(List<BaseCategory> categories) {
        this.categories = categories;
    }

    @Override
    public BaseSummaryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Used when no category's summary reports the requested type. Otherwise the first matching
        // category builds the real holder.
        BaseSummaryVH vh = new BaseSummaryVH(new View(parent.getContext()));
        for (BaseCategory category : categories) {
            if (viewType == category.getSummary().viewType()) {
                vh = category.getSummary().createViewHolder(parent, viewType);
                break;
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseSummaryVH holder, int position) {
        categories.get(position).getSummary().setData(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is read when the click happens rather than kept from bind time,
                    // so the click follows rows that have moved. Clicks with NO_POSITION, such as
                    // during a removal, are ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemCLick(categories.get(holder.getAdapterPosition()),
                            holder.getAdapterPosition());
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener<BaseCategory> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return categories == null ? 0 : categories.get(position).getSummary().viewType();
    }

}
