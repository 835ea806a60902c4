/*
 * RecyclerView adapter over a list of insurance beans, where each row shows xzbzmc and cbzt. Each
 * holder installs one click handler, which reports the bean and its current position to the
 * ItemClickListener when one is set.
 */
package cn.com.solvovex.mhsc.models_taian.insurance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_taian.insurance.bean.InsuranceBean;

import java.util.List;

/**
 * 参保险种列表：每行显示险种名称和参保状态，点击一行交给 setOnItemClickListener 设置的监听
 */
public class InsuranceListAdapter extends RecyclerView.Adapter<InsuranceListAdapter.VH> {
    private Context context;
    private List<InsuranceBean> insurances;
    private ItemClickListener<InsuranceBean> listener;

    public InsuranceListAdapter(Context context, List<InsuranceBean> insurances) {
        this.context = context;
        // Kept by reference, so changes made to the list need a notify call before they show.
        this.insurances = insurances;
    }

    public void setOnItemClickListener(ItemClickListener<InsuranceBean> listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent for layout params but without attaching, as RecyclerView requires.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_taian_insurance, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        InsuranceBean bean = insurances.get(position);
        holder.nameTv.setText(bean.getXzbzmc());
        holder.statusTv.setText(bean.getCbzt());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return insurances == null ? 0 : insurances.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTv;
        TextView statusTv;

        VH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            statusTv = itemView.findViewById(R.id.tv_status);
            // Set once per holder rather than on each bind, so recycled holders reuse it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, so it follows the row's current place after
                // inserts or moves.
                int position = getAdapterPosition();
                listener.onItemCLick(insurances.get(position), position);
            }
        }
    }
}
