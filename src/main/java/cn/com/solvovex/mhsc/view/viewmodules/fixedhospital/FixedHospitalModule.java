/*
 * Lists the user's hospitals as rows of name and address under a fixed title, hiding the module
 * when the list is null or empty. Each bind clears the old rows before inflating new ones into the
 * content container.
 */
package cn.com.solvovex.mhsc.view.viewmodules.fixedhospital;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

import java.util.List;

/**
 * 首页“定点医院”模块：列出用户的定点医院名称和地址；没有时不显示。
 */
public class FixedHospitalModule extends BaseViewModule<FixedHospitalData, FixedHospitalModule.VH> {

    public FixedHospitalModule(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH holder, FixedHospitalData data) {
        holder.tvTitle.setText(R.string.module_fixed_hospital);
        // Without this, a second setData would append a second copy of every row.
        holder.llContent.removeAllViews();
        List<FixedHospitalBean> items = data.getDdyyds();
        // Visibility is set before the null check, so a null list hides a module that an earlier
        // bind showed.
        holder.getRootView().setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        if (items == null) {
            return;
        }
        for (final FixedHospitalBean item : items) {
            // Passing llContent with false gives the row layout params only; addView at the end of
            // the loop attaches it.
            View row = LayoutInflater.from(context).inflate(R.layout.item_module_row, holder.llContent, false);
            ((TextView) row.findViewById(R.id.tv_row_name)).setText(item.getYymc());
            ((TextView) row.findViewById(R.id.tv_row_value)).setText(item.getDz());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.llContent.addView(row);
        }
    }

    /**
     * Shares the list layout and view ids with the other row-based modules.
     */
    public class VH extends BaseViewHolder2 {
        @BindView(R.id.tv_module_title)
        TextView tvTitle;
        @BindView(R.id.ll_module_content)
        LinearLayout llContent;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_module_list;
        }
    }
}
