/*
 * Lets the user pick payment years and a level for each year by editing the shared beans in place.
 * Clicking the checkbox toggles xzbz. Clicking the level text opens a dialog from chooseLevel; the
 * choice fills that year's chosen-level fields and redraws the row. Nothing is copied, so the
 * caller reads the edited beans afterwards.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase_Dsjfdc;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean.PaymentLevelDataBean;

import java.util.List;

/**
 * 缴费年度列表：每行一个勾选框（xzbz "1" 已选、"2" 未选）、年度和选定的档次；
 * 点档次从这一年可选的档次里选一个，写回 dcid / dcmc / grjnje。列表按引用持有
 */
public class PaymentBaseRvAdapter extends RecyclerView.Adapter<PaymentBaseRvAdapter.VH> {
    private Context context;
    private List<PaymentLevelDataBean> items;

    public PaymentBaseRvAdapter(Context context, List<PaymentLevelDataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_payment_year, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        PaymentLevelDataBean item = items.get(position);
        // Any xzbz other than "1", including null, shows as unchecked.
        holder.selectCb.setChecked("1".equals(item.getXzbz()));
        holder.yearTv.setText(item.getJfnd());
        // A null level name shows the prompt text; an empty string is shown as it is.
        holder.levelTv.setText(item.getDcmc() == null ? "请选择缴费档次" : item.getDcmc());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void chooseLevel(final int position) {
        final PaymentLevelDataBean item = items.get(position);
        final List<BankBase_Dsjfdc> levels = item.getDsdc();
        // With no level list for the year, tapping does nothing and the row stays as it was.
        if (levels == null || levels.isEmpty()) {
            return;
        }
        // Names are copied into the array in list order, so the dialog's which index maps straight
        // back to levels.
        String[] names = new String[levels.size()];
        for (int i = 0; i < levels.size(); i++) {
            names[i] = levels.get(i).getDcmc();
        }
        new AlertDialog.Builder(context)
                .setTitle(item.getJfnd() + "年缴费档次")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BankBase_Dsjfdc level = levels.get(which);
                        item.setDcid(level.getDcid());
                        item.setDcmc(level.getDcmc());
                        item.setGrjnje(level.getGrjnje());
                        // Refreshes only this row, using the position captured when the dialog
                        // opened.
                        notifyItemChanged(position);
                    }
                })
                .show();
    }

    class VH extends RecyclerView.ViewHolder {
        CheckBox selectCb;
        TextView yearTv;
        TextView levelTv;

        VH(View itemView) {
            super(itemView);
            selectCb = itemView.findViewById(R.id.cb_select);
            yearTv = itemView.findViewById(R.id.tv_year);
            levelTv = itemView.findViewById(R.id.tv_level);
            // The listener is set once per holder and resolves its row at click time through
            // getAdapterPosition, so a recycled holder acts on the row it currently shows.
            selectCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reads the box after the click has already toggled it; checked writes "1",
                    // unchecked writes "2".
                    items.get(getAdapterPosition()).setXzbz(selectCb.isChecked() ? "1" : "2");
                }
            });
            levelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseLevel(getAdapterPosition());
                }
            });
        }
    }
}
