/*
 * Feeds a list of EmPolicyGridBean to an AdapterView. getView inflates item_em_policy_grid only
 * when no convertView is offered, caches its icon and name views in a ViewHolder stored as the
 * view's tag, and fills them from the bean at that position.
 */
package cn.com.solvovex.mhsc.models.jn_jmjf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EmPolicyGridBean;

import java.util.List;

/**
 * 功能列表：每项一个本地图标和功能名称。列表按引用持有，调用方改动后 notifyDataSetChanged 即可显示
 */
public class FuncGridAdapter extends BaseAdapter {
    private Context context;
    private List<EmPolicyGridBean> items;

    public FuncGridAdapter(Context context, List<EmPolicyGridBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list without that check,
        // relying on positions below getCount.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_em_policy_grid, parent, false);
            holder = new ViewHolder();
            holder.iconIv = convertView.findViewById(R.id.iv_icon);
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmPolicyGridBean bean = items.get(position);
        holder.nameTv.setText(bean.getName());
        // A resource id of 0 leaves the ImageView as it is, showing the layout's image or one set
        // in an earlier bind of a reused view.
        if (bean.getResource() != 0) {
            holder.iconIv.setImageResource(bean.getResource());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
    }
}
