/*
 * Backs a grid of function tiles from a list of EmPolicyGridBean held by reference: getCount sizes
 * the grid, and getView inflates or reuses each cell, then fills in its name and icon. A network
 * image address takes priority over a local drawable resource.
 */
package cn.com.solvovex.mhsc.models.policygrid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EmPolicyGridBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 功能宫格：每格一个图标和功能名称；有网络图标地址时加载网络图标，否则用本地图标
 */
public class EmPolicyGridAdapter extends BaseAdapter {
    private Context context;
    private List<EmPolicyGridBean> gridBeans;

    public EmPolicyGridAdapter(Context context, List<EmPolicyGridBean> gridBeans) {
        this.context = context;
        this.gridBeans = gridBeans;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells.
        return gridBeans == null ? 0 : gridBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return gridBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each cell is inflated once and its views are cached in a ViewHolder on the tag, so
        // recycled cells skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_em_policy_grid, parent, false);
            holder = new ViewHolder();
            holder.iconIv = convertView.findViewById(R.id.iv_icon);
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmPolicyGridBean bean = gridBeans.get(position);
        holder.nameTv.setText(bean.getName());
        // Glide loads the address asynchronously into the icon view; a resource id of 0 means
        // there is no local icon, so it is skipped.
        if (!TextUtils.isEmpty(bean.getImageurl())) {
            Glide.with(context).load(bean.getImageurl()).into(holder.iconIv);
        } else if (bean.getResource() != 0) {
            holder.iconIv.setImageResource(bean.getResource());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
    }
}
