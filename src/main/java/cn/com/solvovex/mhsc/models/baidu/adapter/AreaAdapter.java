/*
 * Binds AreaInfo search results to a ListView. getView inflates item_area_list_new only when no
 * recycled row is passed in, then overwrites the name, address and distance text on every call, so
 * a reused row never shows stale data.
 */
package cn.com.solvovex.mhsc.models.baidu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.baidu.bean.AreaInfo;

import java.util.List;

/**
 * 网点检索结果列表：每行显示名称、地址和距离
 */
public class AreaAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so edits made by the owner appear only after notifyDataSetChanged.
     */
    private List<AreaInfo> items;

    public AreaAdapter(Context context, List<AreaInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_list_new, parent, false);
        }
        AreaInfo info = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(info.getAddress());
        ((TextView) convertView.findViewById(R.id.txt_distance)).setText(info.getDistance());
        return convertView;
    }
}
