/*
 * Binds a list of materials to rows and reports each tap together with the adapter's type code, so
 * one listener can serve several adapters. The row text joins xh and content with "、". The state
 * label comes from selected. The divider shows only when the adapter was built as grouped and the
 * bean is the last of its group.
 */
package cn.com.solvovex.mhsc.models_dongying.business_process.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_dongying.business_process.bean.MaterialInfoBean;

import java.util.List;

/**
 * 业务材料列表：每行显示序号和材料名称，右侧显示是否已上传。分组显示时每组最后一项下方画分隔线。
 * 点击一行连同本列表的类型（type）交给 OnMaterialClickListener。与界面共用同一个列表。
 */
public class MaterialRvAdapter extends RecyclerView.Adapter<MaterialRvAdapter.VH> {

    /**
     * Passed back unchanged in every click callback. The adapter itself never interprets it.
     */
    private int type;
    private Context context;
    private List<MaterialInfoBean> materials;
    private boolean grouped;
    private OnMaterialClickListener listener;

    public interface OnMaterialClickListener {
        void onItemClick(int type, MaterialInfoBean materialInfoBean, int position);
    }

    /**
     * Ungrouped by default, so no divider is drawn whatever groupLastOne holds.
     */
    public MaterialRvAdapter(int type, Context context, List<MaterialInfoBean> materials) {
        this(type, context, materials, false);
    }

    public MaterialRvAdapter(int type, Context context, List<MaterialInfoBean> materials, boolean grouped) {
        this.type = type;
        this.context = context;
        // Held by reference. Changes made through setSelected or setGroupLastOne show only after
        // the caller notifies the adapter.
        this.materials = materials;
        this.grouped = grouped;
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dy_material, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MaterialInfoBean bean = materials.get(position);
        // For example, xh "3" and content "身份证" are shown as "3、身份证".
        holder.nameTv.setText(bean.getXh() + "、" + bean.getContent());
        holder.stateTv.setText(bean.isSelected() ? "已上传" : "未上传");
        // Both conditions are required. A grouped list draws the divider only under each group's
        // last item, and an ungrouped list never draws it even when the flag is set.
        holder.groupDivider.setVisibility(grouped && bean.isGroupLastOne() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list. There is no null guard here.
        return materials.size();
    }

    /**
     * Inner class, so the click handler can read type, materials and listener from the adapter.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView stateTv;
        View groupDivider;

        VH(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_material_name);
            stateTv = (TextView) itemView.findViewById(R.id.tv_material_state);
            groupDivider = itemView.findViewById(R.id.v_group_divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Skips NO_POSITION, so a tap on a row that is being removed or not yet laid
                    // out does nothing. The bean is fetched from the shared list at click time.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(type, materials.get(position), position);
                    }
                }
            });
        }
    }
}
