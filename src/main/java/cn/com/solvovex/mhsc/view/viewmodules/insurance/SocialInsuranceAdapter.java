/*
 * Binds a list of social insurance records into RecyclerView rows, each showing the getSbgk text,
 * the getSj value formatted by DateFormatUtil and the getCbxzmc name over a background that cycles
 * through a fixed set of seven drawables. onCreateViewHolder inflates each row and VH binds its
 * views with ButterKnife. Row clicks go through VH to the optional listener, which receives the
 * bean and its adapter position. The list is kept as the caller's own reference, so rows reflect
 * whatever it holds at bind time.
 */
package cn.com.solvovex.mhsc.view.viewmodules.insurance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SocialInsuranceAdapter extends RecyclerView.Adapter<SocialInsuranceAdapter.VH> {


    private List<SocialInsuranceBean> beans;
    private ItemClickListener<SocialInsuranceBean> listener;
    private int[] iconResIds;

    public SocialInsuranceAdapter(List<SocialInsuranceBean> messages) {
        this.beans = messages;
        iconResIds = new int[]{R.mipmap.icon_insurance_bule, R.mipmap.icon_insurance_2,
                R.mipmap.icon_insurance_3, R.mipmap.icon_insurance_4, R.mipmap.icon_insurance_5,
                R.mipmap.icon_insurance_6, R.mipmap.icon_insurance_7};
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Backgrounds repeat every seven rows: position 9 gives 9 % 7 = 2, the third drawable.
        int i = position % iconResIds.length;
        holder.itemView.setBackgroundResource(iconResIds[i]);

        holder.tv_insurance_content.setText(beans.get(position).getSbgk());
        holder.tv_insurance_date.setText(DateFormatUtil.format(beans.get(position).getSj()));
        holder.tv_insurance_name.setText(beans.get(position).getCbxzmc());
    }

    @Override
    public SocialInsuranceAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_module, parent, false);
        return new VH(view);
    }

    /**
     * May be called after the adapter is attached; taps made while no listener is set are ignored.
     */
    public void setOnItemClickListener(ItemClickListener<SocialInsuranceBean> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null list.
        return beans == null ? 0 : beans.size();
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_insurance_date)
        TextView tv_insurance_date;
        @BindView(R.id.tv_insurance_content)
        TextView tv_insurance_content;
        @BindView(R.id.tv_insurance_name)
        TextView tv_insurance_name;

        public VH(View itemView) {
            super(itemView);
            // Scales the inflated row for the screen before ButterKnife binds its child views.
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // NO_POSITION (-1) means the holder is no longer tied to a list item, so it must
                // be skipped before beans.get would be called with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onItemCLick(beans.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }


}
