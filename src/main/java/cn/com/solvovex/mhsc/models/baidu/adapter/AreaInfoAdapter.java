/*
 * Single-choice list for areas or types. Each row shows the item's xzqhmc and a check icon whose
 * visibility follows its checked flag. Selection is therefore stored in the items, not in the
 * adapter, and changing it needs a flag update plus notifyDataSetChanged.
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
import cn.com.solvovex.mhsc.models.baidu.bean.AreaInfo;

import java.util.List;

/**
 * 地区/类型单选列表：每行显示名称，选中的一行显示勾
 */
public class AreaInfoAdapter extends BaseAdapter {
    private Context context;
    private List<AreaInfo> items;

    public AreaInfoAdapter(Context context, List<AreaInfo> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_select, parent, false);
        }
        AreaInfo info = items.get(position);
        ((TextView) convertView.findViewById(R.id.txt_area_name)).setText(info.getXzqhmc());
        ((ImageView) convertView.findViewById(R.id.img_area_checked))
                .setVisibility(info.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
