/*
 * Adapts a list of bills to ListView rows, recycling inflated rows through a view holder kept in
 * the row tag. The status text depends only on the two constructor flags, not on each bill, so
 * every row of one adapter shows the same status.
 */
package cn.com.solvovex.mhsc.models.bank.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;

import java.util.List;

/**
 * 缴费单据列表：每行姓名、缴费人员类别、缴费年度和单据状态。
 * finished 为 false 时是进行中的单据；finished 为 true 时 aborted 区分已终止与已完成。列表按引用持有
 */
public class BankBillAdapter extends BaseAdapter {
    private Context context;
    private List<BankBase> bills;
    private boolean finished;
    private boolean aborted;

    public BankBillAdapter(Context context, List<BankBase> bills, boolean finished, boolean aborted) {
        this.context = context;
        this.bills = bills;
        this.finished = finished;
        this.aborted = aborted;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return bills == null ? 0 : bills.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw from the list itself.
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up the four views only for a new row; a recycled row already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_bill, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.typeTv = convertView.findViewById(R.id.tv_type);
            holder.yearTv = convertView.findViewById(R.id.tv_year);
            holder.stateTv = convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankBase bill = bills.get(position);
        holder.nameTv.setText(bill.getXm());
        holder.typeTv.setText(bill.getJfrylbmc());
        holder.yearTv.setText(bill.getJfnd());
        // finished false gives 进行中 whatever aborted is; finished true gives 已终止 when aborted is
        // true, else 已完成.
        holder.stateTv.setText(!finished ? "进行中" : aborted ? "已终止" : "已完成");
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView typeTv;
        TextView yearTv;
        TextView stateTv;
    }
}
