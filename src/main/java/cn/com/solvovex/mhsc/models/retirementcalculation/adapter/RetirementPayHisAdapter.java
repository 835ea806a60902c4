/*
 * Edits a list of PayHisItem held by reference, one row per item. Each holder attaches three text
 * watchers once, and they write every edit straight into the item currently bound to that holder.
 * bind detaches the item while it fills the fields, then reattaches it. The delete icon removes
 * its row from the shared list and notifies the adapter, so the removal is reflected in the
 * caller's list.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.PayHisItem;

import java.util.List;

/**
 * 养老金测算的缴费历史表：每行可填写起止年月（yyyyMM）和缴费基数，可删除该行。
 * 填写的内容直接写回对应的 PayHisItem。
 */
public class RetirementPayHisAdapter extends RecyclerView.Adapter<RetirementPayHisAdapter.PayHisVH> {
    private List<PayHisItem> items;

    public RetirementPayHisAdapter(List<PayHisItem> items) {
        this.items = items;
    }

    @Override
    public PayHisVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_retirement_pay_his, parent, false);
        return new PayHisVH(v);
    }

    @Override
    public void onBindViewHolder(PayHisVH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * An inner class rather than a static one, because the delete handler uses the adapter's list
     * and its notify methods.
     */
    class PayHisVH extends RecyclerView.ViewHolder {
        private EditText startEt;
        private EditText endEt;
        private EditText baseEt;
        /**
         * The item bound to this holder; it is null while bind fills the fields, and the watchers
         * check for that before writing.
         */
        private PayHisItem item;

        PayHisVH(View itemView) {
            super(itemView);
            startEt = itemView.findViewById(R.id.et_start_date);
            endEt = itemView.findViewById(R.id.et_end_date);
            baseEt = itemView.findViewById(R.id.et_base_value);
            ImageView deleteIv = itemView.findViewById(R.id.iv_delete);
            startEt.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (item != null) {
                        item.setStartDate(s.toString());
                    }
                }
            });
            endEt.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (item != null) {
                        item.setEndDate(s.toString());
                    }
                }
            });
            baseEt.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (item != null) {
                        item.setBaseValue(s.toString());
                    }
                }
            });
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return NO_POSITION while a layout is pending, for
                    // example just after a removal; taps in that state are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The item leaves the caller's list itself, and notifyItemRemoved updates
                        // only that row instead of rebinding all of them.
                        items.remove(position);
                        notifyItemRemoved(position);
                    }
                }
            });
        }

        void bind(PayHisItem payHisItem) {
            // 先置空，避免回填文字时把旧行的内容写进新行
            item = null;
            startEt.setText(payHisItem.getStartDate());
            endEt.setText(payHisItem.getEndDate());
            baseEt.setText(payHisItem.getBaseValue());
            // Attaching the item only after the three setText calls means the watchers write only
            // the user's later edits.
            item = payHisItem;
        }
    }

    /**
     * Supplies empty before and on methods, so each watcher overrides only afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
