/*
 * Turns each MaterialBean into a row with its name, a required marker and an uploaded or
 * not-uploaded state. Row taps go to an optional OnItemClickListener. The adapter only reads the
 * beans and never changes them, so whoever changes the data must call a notify method to redraw.
 */
package cn.com.solvovex.mhsc.models_dongying.unemployment_payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.MaterialBean;

import java.util.List;

/**
 * 报送材料列表：每行显示材料名称，必传材料前带红色星号，右侧显示是否已上传。
 * 点击一行交给 OnItemClickListener，由界面去上传该材料。
 */
public class MaterialRvAdapter extends RecyclerView.Adapter<MaterialRvAdapter.VH> {

    private Context context;
    /** 与界面共用同一个列表，界面改动后自己通知刷新 */
    private List<MaterialBean> materials;
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(MaterialBean bean, int position);
    }

    public MaterialRvAdapter(Context context, List<MaterialBean> materials) {
        this.context = context;
        this.materials = materials;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MaterialBean bean = materials.get(position);
        holder.nameTv.setText(bean.getBmdmc());
        // INVISIBLE rather than GONE keeps the marker's space, so names line up whether or not a
        // material is required.
        holder.requiredTv.setVisibility(bean.isRequired() ? View.VISIBLE : View.INVISIBLE);
        // Both branches set text and color because row views are recycled; setting only one branch
        // would leave a stale state from an earlier row.
        if (bean.isSelected()) {
            holder.stateTv.setText("已上传");
            holder.stateTv.setTextColor(context.getResources().getColor(R.color.cities_step_done));
        } else {
            holder.stateTv.setText("未上传");
            holder.stateTv.setTextColor(context.getResources().getColor(R.color.cities_hint));
        }
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    class VH extends RecyclerView.ViewHolder {
        TextView requiredTv;
        TextView nameTv;
        TextView stateTv;

        VH(View itemView) {
            super(itemView);
            requiredTv = (TextView) itemView.findViewById(R.id.tv_required);
            nameTv = (TextView) itemView.findViewById(R.id.tv_material_name);
            stateTv = (TextView) itemView.findViewById(R.id.tv_material_state);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION after the data changed but before layout
                    // runs again, so this check stops a tap in that window from indexing the list.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(materials.get(position), position);
                    }
                }
            });
        }
    }
}
