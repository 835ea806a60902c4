/*
 * RecyclerView adapter that shows a list of relocation records, one row per entry. The list is
 * kept by reference, not copied, so changes the caller makes to it appear only after the caller
 * notifies the adapter.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.bean.RelocationRecordInfoBean;

import java.util.List;

/**
 * 异地安置备案信息列表，每条显示姓名、备案地区、异地就医机构、现居住地址和联系电话
 */
public class RelocationRecordRvAdapter extends RecyclerView.Adapter<RelocationRecordRvAdapter.ViewHolder> {

    private List<RelocationRecordInfoBean> records;

    public RelocationRecordRvAdapter(List<RelocationRecordInfoBean> records) {
        // The list must be non-null, because getItemCount calls size on it directly.
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the layout params of the row apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relocation_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RelocationRecordInfoBean record = records.get(position);
        // A null field sets empty text on the TextView rather than failing.
        holder.tvName.setText(record.getXm());
        holder.tvArea.setText(record.getBadqmc());
        holder.tvHospital.setText(record.getYdlwjymc());
        holder.tvAddress.setText(record.getXjzdz());
        holder.tvPhone.setText(record.getLxdh());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_hospital)
        TextView tvHospital;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_phone)
        TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated TextViews once per holder, so onBindViewHolder only has to set
            // text.
            ButterKnife.bind(this, itemView);
        }
    }
}
