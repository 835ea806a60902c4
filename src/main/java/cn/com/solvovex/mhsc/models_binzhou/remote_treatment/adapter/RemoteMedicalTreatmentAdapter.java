/*
 * Binds filing records to RecyclerView rows. Each holder binds its four text views through
 * ButterKnife once. Each bind then copies four values from the record at that position: the
 * category name jylbmc, the transfer-out hospital zcyymc, and the start and end dates qsrq and
 * zzrq.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.RemoteMedicalInfoBean;

import java.util.List;

/**
 * 异地就医备案记录列表：每行显示就医类别、转出医院和备案起止日期
 */
public class RemoteMedicalTreatmentAdapter extends RecyclerView.Adapter<RemoteMedicalTreatmentAdapter.VH> {

    private List<RemoteMedicalInfoBean> items;

    public RemoteMedicalTreatmentAdapter(List<RemoteMedicalInfoBean> items) {
        this.items = items;
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView typeTv;
        @BindView(R.id.tv_hospital)
        TextView hospitalTv;
        @BindView(R.id.tv_start_date)
        TextView startDateTv;
        @BindView(R.id.tv_end_date)
        TextView endDateTv;

        public VH(View view) {
            super(view);
            // Binding against the item view fills the four @BindView fields, so onBindViewHolder
            // can use them with no lookups.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_remote_medical_treatment, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        RemoteMedicalInfoBean item = items.get(position);
        holder.typeTv.setText(item.getJylbmc());
        holder.hospitalTv.setText(item.getZcyymc());
        holder.startDateTv.setText(item.getQsrq());
        holder.endDateTv.setText(item.getZzrq());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives; it
        // then shows no rows and onBindViewHolder is never called.
        return items == null ? 0 : items.size();
    }
}
