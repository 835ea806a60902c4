/*
 * Turns a company bill's detail rows into name and amount lines, recycling rows through a holder
 * kept in the row tag.
 */
package cn.com.solvovex.mhsc.models.bank.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.bean.CompanyEntity;
import cn.com.solvovex.mhsc.utils.MoneyUtils;

import java.util.List;

/**
 * 单位缴费账单明细：每行项目名称和金额。列表按引用持有，调用方改动后 notifyDataSetChanged 即可显示
 */
public class CompanyEntityAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    private List<CompanyEntity> entities;

    public CompanyEntityAdapter(Context context, List<CompanyEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up both views only for a new row; a recycled row reuses its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_entity, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.moneyTv = convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CompanyEntity entity = entities.get(position);
        holder.nameTv.setText(entity.getXmmc());
        // je is text; MoneyUtils.format turns it into the shown amount, so its handling of empty
        // or non-numeric text decides what the row shows.
        holder.moneyTv.setText(MoneyUtils.format(entity.getJe()));
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView moneyTv;
    }
}
