/*
 * Fills rows of a RecyclerView from a list of MediCureBean records, one
 * item_hospital_insurance_medi_cure row per bean. onCreateViewHolder inflates a row, and VH looks
 * up its five TextViews once; onBindViewHolder then writes the bean at that position into them.
 * The adapter keeps the caller's list object itself, so the caller changes that list and notifies
 * the adapter.
 */
package cn.com.solvovex.mhsc.models_changxing.hospital_insurance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_changxing.hospital_insurance.bean.MediCureBean;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class MediCureAdapter extends RecyclerView.Adapter<MediCureAdapter.VH> {

    /**
     * This is the very list object passed to the constructor; getItemCount reads its size, so it
     * must not be null.
     */
    private List<MediCureBean> beans;
    private BaseActivity activity;

    public MediCureAdapter(BaseActivity activity, List<MediCureBean> beans) {
        this.beans = beans;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        String settleDate = beans.get(position).getBrjsrq();
        String hospitalName = beans.get(position).getYymc();
        String medicalType = beans.get(position).getYltclb();
        String allFee = beans.get(position).getS();
        String cashPay = beans.get(position).getXjzf();

        // A null field becomes an empty string, so a recycled row never keeps text from the bean
        // it showed before. The two amounts go through MoneyUtils.format only when they are
        // non-null.
        holder.settleDateTv.setText(settleDate == null ? "" : settleDate);
        holder.hospitalNameTv.setText(hospitalName == null ? "" : hospitalName);
        holder.medicalTypeTv.setText(medicalType == null ? "" : medicalType);
        holder.feeTv.setText(allFee == null ? "" : MoneyUtils.format(allFee));
        holder.cashPayTv.setText(cashPay == null ? "" : MoneyUtils.format(cashPay));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_hospital_insurance_medi_cure, parent, false);
        return new VH(view, viewType);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        TextView settleDateTv;
        TextView hospitalNameTv;
        TextView medicalTypeTv;
        TextView feeTv;
        TextView cashPayTv;

        public VH(View itemView, int viewType) {
            super(itemView);
            // The five ids are read in the same order onBindViewHolder writes them, from
            // settleDateTv through cashPayTv.
            settleDateTv = (TextView) itemView.findViewById(R.id.tv_pay_1);
            hospitalNameTv = (TextView) itemView.findViewById(R.id.tv_pay_2);
            medicalTypeTv = (TextView) itemView.findViewById(R.id.tv_pay_3);
            feeTv = (TextView) itemView.findViewById(R.id.tv_pay_4);
            cashPayTv = (TextView) itemView.findViewById(R.id.tv_pay_5);

            LinearLayout detail_layout = (LinearLayout) itemView.findViewById(R.id.layout_detail);
        }
    }
}
