/*
 * Lists bus transfer plans. getView inflates item_bus_info only when no recycled row is given. On
 * every call it then sets the title, length, time_long and end text from the BusInfo at that
 * position, so recycled rows are fully overwritten.
 */
package cn.com.solvovex.mhsc.models.baidu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.baidu.bean.BusInfo;

import java.util.List;

/**
 * 公交换乘方案列表：线路、里程、耗时和终点
 */
public class BusInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and never copied or changed here, so the owner's edits appear after
     * notifyDataSetChanged.
     */
    private List<BusInfo> items;

    public BusInfoAdapter(Context context, List<BusInfo> items) {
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
        // Ids are plain positions; no stable ids are offered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_info, parent, false);
        }
        BusInfo info = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_bus_title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_bus_length)).setText(info.getLength());
        ((TextView) convertView.findViewById(R.id.tv_bus_time)).setText(info.getTime_long());
        ((TextView) convertView.findViewById(R.id.tv_bus_end)).setText(info.getEnd());
        return convertView;
    }
}
