/*
 * Fills a grid-style adapter view from a list of segment beans. Each cell is inflated from
 * item_segment_grid, or reused when the grid hands back a recycled one, and then filled with the
 * bean's icon resource, name and description. The adapter keeps the caller's list reference and
 * only reads it.
 */
package cn.com.solvovex.mhsc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.bean.HomeSegmentGridBean;

/**
 * 首页业务板块宫格：一格一个板块（图标、名称和一行说明）。
 */
public class SegmentGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Positions map directly to indexes of this list, and getCount, getItem and getView all read
     * it, so it must not be null.
     */
    private final List<HomeSegmentGridBean> segments;

    public SegmentGridAdapter(Context context, List<HomeSegmentGridBean> segments) {
        this.context = context;
        this.segments = segments;
    }

    @Override
    public int getCount() {
        return segments.size();
    }

    @Override
    public Object getItem(int position) {
        return segments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when offered. Inflating with attachToRoot false lets the grid
        // attach the view itself while the parent's layout params still apply.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_segment_grid, parent, false);
        HomeSegmentGridBean segment = segments.get(position);
        ((ImageView) view.findViewById(R.id.iv_segment_icon)).setImageResource(segment.getResource());
        ((TextView) view.findViewById(R.id.tv_segment_name)).setText(segment.getName());
        ((TextView) view.findViewById(R.id.tv_segment_desc)).setText(segment.getDesc());
        return view;
    }
}
