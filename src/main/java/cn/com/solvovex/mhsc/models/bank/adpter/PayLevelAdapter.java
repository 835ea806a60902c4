/*
 * Renders a list of BankBase_Dsjfdc entries as single text cells showing getDcmc, styled by
 * getColor. A value of 0 gives black text on the fee background, and 1 gives primary-colored text
 * on the checked image. Any other value leaves whatever styling the recycled view already had.
 */
package cn.com.solvovex.mhsc.models.bank.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase_Dsjfdc;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;

import java.util.List;

public class PayLevelAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held directly, and getView indexes it without a null check even though
     * getCount guards against null.
     */
    private List<BankBase_Dsjfdc> levels;

    public PayLevelAdapter(Context context, List<BankBase_Dsjfdc> levels) {
        this.context = context;
        this.levels = levels;
    }

    @Override
    public int getCount() {
        return levels != null ? levels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return levels != null ? levels.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_level, parent, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.moneyTv = convertView.findViewById(R.id.txt_money);
            LinearLayout linearLayout = convertView.findViewById(R.id.background);
            convertView.setTag(holder);

        }
        // The text is cleared first so a recycled cell does not keep an old label when getDcmc
        // returns null.
        holder.moneyTv.setText("");

        String level = levels.get(position).getDcmc();
        if (level != null) {
            holder.moneyTv.setText(level);
        }
        // Only 0 and 1 are handled, and other values skip both styling branches.
        if (levels.get(position).getColor() == 0) {
            holder.moneyTv.setTextColor(context.getResources().getColor(R.color.black));
            holder.moneyTv.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.moneyTv.setBackgroundResource(R.drawable.txt_bg_fee);
        } else if (levels.get(position).getColor() == 1){
            holder.moneyTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.moneyTv.setBackground(DrawableUtils.getDrawable(context,R.mipmap.bg_item_checked_316));
        }




        return convertView;
    }

    class ViewHolder {
        TextView moneyTv;
    }

}
