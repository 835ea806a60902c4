/*
 * Adapter over the activity's outpatient list. Each row shows jbmc, jbbm and jblbmc, and a tap
 * calls the activity's onItemCLick with the bound item and its position.
 */
package cn.com.solvovex.mhsc.models_taian_medical.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian_medical.activity.OutpatientQueryActivity;

import java.util.List;

/**
 * One row per outpatient major-illness type: its name, code and category. Row clicks go back to
 * the activity as an ItemClickListener.
 */
public class OutpatientQueryAdapter extends RecyclerView.Adapter<OutpatientQueryAdapter.Holder> {

    /**
     * Used both as the inflater context and as the click target.
     */
    private final OutpatientQueryActivity activity;
    /**
     * The activity's own list, kept by reference: it clears and appends to it, then notifies.
     */
    private final List<OutpatientQueryActivity.Outpatient> outpatients;

    public OutpatientQueryAdapter(OutpatientQueryActivity activity, List<OutpatientQueryActivity.Outpatient> outpatients) {
        this.activity = activity;
        this.outpatients = outpatients;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, as RecyclerView expects.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_outpatient, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final OutpatientQueryActivity.Outpatient outpatient = outpatients.get(position);
        holder.tvName.setText(outpatient.getJbmc());
        holder.tvCode.setText(outpatient.getJbbm());
        holder.tvType.setText(outpatient.getJblbmc());
        // A new listener on every bind captures that bind's item and position. After the list
        // changes, rows must be rebound through a notify call for clicks to match them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onItemCLick(outpatient, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because there is no empty fallback.
        return outpatients.size();
    }

    /**
     * Static holder that keeps only the three text views, each looked up once.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCode;
        TextView tvType;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
