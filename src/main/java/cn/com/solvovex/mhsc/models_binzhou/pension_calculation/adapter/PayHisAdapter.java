/*
 * Edits a list of payment records in place. Each row has four EditTexts whose text watchers are
 * added once, when the holder is built. The watchers write every change back into the record the
 * holder currently points at. Binding detaches the holder from its record, fills the fields, then
 * attaches the new record, so the watchers fire during filling without touching any record. The
 * delete button removes the record at the holder's position from the shared list and notifies the
 * RecyclerView.
 */
package cn.com.solvovex.mhsc.models_binzhou.pension_calculation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean.PayHisBean;

import java.util.List;

/**
 * 居民养老测算的缴费记录：每行可填应缴年份、缴费日期、个人缴纳和财政补贴，输入随即写回该行的记录；
 * 删除按钮移除该行
 */
public class PayHisAdapter extends RecyclerView.Adapter<PayHisAdapter.VH> {
    private Context context;
    private List<PayHisBean> records;

    public PayHisAdapter(Context context, List<PayHisBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_resident_pay_his, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // 先解除旧记录再填值，免得填值时写回上一条记录
        holder.bean = null;
        PayHisBean bean = records.get(position);
        holder.yearEt.setText(bean.getYjnf());
        holder.dateEt.setText(bean.getJfrq());
        holder.personalEt.setText(bean.getGrjn());
        holder.subsidyEt.setText(bean.getCzbt());
        // The record is attached only after all four setText calls, so from here on each user edit
        // lands in this record. For example, typing 2019 in the year field sets yjnf to "2019".
        holder.bean = bean;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class VH extends RecyclerView.ViewHolder {
        /**
         * The record this row writes to, or null while a bind is in progress.
         */
        PayHisBean bean;
        EditText yearEt;
        EditText dateEt;
        EditText personalEt;
        EditText subsidyEt;

        VH(View itemView) {
            super(itemView);
            yearEt = itemView.findViewById(R.id.et_yjnf);
            dateEt = itemView.findViewById(R.id.et_jfrq);
            personalEt = itemView.findViewById(R.id.et_grjn);
            subsidyEt = itemView.findViewById(R.id.et_czbt);
            yearEt.addTextChangedListener(new Writer() {
                @Override
                void write(String text) {
                    bean.setYjnf(text);
                }
            });
            dateEt.addTextChangedListener(new Writer() {
                @Override
                void write(String text) {
                    bean.setJfrq(text);
                }
            });
            personalEt.addTextChangedListener(new Writer() {
                @Override
                void write(String text) {
                    bean.setGrjn(text);
                }
            });
            subsidyEt.addTextChangedListener(new Writer() {
                @Override
                void write(String text) {
                    bean.setCzbt(text);
                }
            });
            itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the live adapter position, not the one from bind time, so a row shifted
                    // by earlier deletions removes the right record. NO_POSITION, returned for
                    // example while a removal is still pending, makes the tap do nothing.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        records.remove(position);
                        // Removing from the same list that getItemCount reads keeps the count and
                        // the removal notice in step.
                        notifyItemRemoved(position);
                    }
                }
            });
        }

        /** 把输入写回本行的记录 */
        abstract class Writer implements TextWatcher {
            abstract void write(String text);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bean != null) {
                    // Text is trimmed before it is stored, so " 100 " is kept as "100".
                    write(s.toString().trim());
                }
            }
        }
    }
}
