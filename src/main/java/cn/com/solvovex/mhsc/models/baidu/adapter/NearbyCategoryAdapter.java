/*
 * Category list beside the map. names and icons are parallel arrays read by the same index, and
 * the row count comes from names alone. getView sets both the name text and the icon resource on
 * each bind.
 */
package cn.com.solvovex.mhsc.models.baidu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 地图左侧的网点类别列表：图标加名称，两个数组按下标对应
 */
public class NearbyCategoryAdapter extends BaseAdapter {
    private Context context;
    private String[] names;
    private int[] icons;

    public NearbyCategoryAdapter(Context context, String[] names, int[] icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // icons must be at least as long as names; otherwise getView throws
        // ArrayIndexOutOfBoundsException for the extra names.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string, not the icon.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nearby_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(names[position]);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_category_icon);
        icon.setImageResource(icons[position]);
        return convertView;
    }
}
