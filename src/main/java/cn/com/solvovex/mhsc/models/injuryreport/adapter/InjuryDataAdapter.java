/*
 * Binds InjuryListItemBean entries to RecyclerView rows inflated from item_injury_data. Each row
 * shows its text, an upload marker when the bean is selected, and a Bsbz label only when Bsbz is
 * "1". The showBmimc constructor flag decides the text for every row: either the bean's Bmimc, or
 * its Xh and content joined by "、". Taps go to the listener set with setOnItemClickListener. That
 * listener is called without a null check, so it has to be set before rows can be tapped.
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

public class InjuryDataAdapter extends RecyclerView.Adapter<InjuryDataAdapter.VH> {
    private ItemClickListener<InjuryListItemBean> itemClickListener;
    private List<InjuryListItemBean> items;
    /**
     * Fixed at construction, so switching the text mode needs a new adapter.
     */
    private boolean showBmimc;

    public InjuryDataAdapter(List<InjuryListItemBean> items, boolean showBmimc) {
        this.items = items;
        this.showBmimc=showBmimc;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {

        // INVISIBLE rather than GONE keeps the marker's space, so the row layout is the same
        // whether the item is selected or not.
        if(items.get(position).isSelect()){
            holder.uploadedIv.setVisibility(View.VISIBLE);
        }else{
            holder.uploadedIv.setVisibility(View.INVISIBLE);
        }

        if(showBmimc){
            holder.contentTv.setText(items.get(position).getBmimc());
        }else{
            // Example: Xh "3" and content "Cut" give "3、Cut".
            holder.contentTv.setText(items.get(position).getXh()+"、"+items.get(position).getContent());
        }

        // Comparing with the literal first means a null Bsbz simply hides the label.
        if("1".equals(items.get(position).getBsbz())){
            holder.bsbzTv.setVisibility(View.VISIBLE);
        }else{
            holder.bsbzTv.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_injury_data, parent,
                false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(ItemClickListener<InjuryListItemBean> itemCLickListener) {
        this.itemClickListener = itemCLickListener;
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_bsbz)
        TextView bsbzTv;

        @BindView(R.id.iv_uploaded)
        ImageView uploadedIv;

        @BindView(R.id.tv_content)
        TextView contentTv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);

            // The listener is attached once per holder and reads getLayoutPosition at click time.
            // The item passed is therefore the one currently shown, even after the holder is
            // recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemCLick(items.get(getLayoutPosition()), getLayoutPosition());
                }
            });

        }

    }
}
