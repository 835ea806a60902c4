/*
 * Feeds a list view with one text row per SegmentBean, showing the bean's class name. getView
 * reuses a recycled row when one is given. It keeps a view holder in the row's tag, so the title
 * view is looked up only once per row view.
 */
package cn.com.solvovex.mhsc.model_jinan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model_jinan.model.SegmentBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class SegmentListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<SegmentBean> segments;

    class SegmentViewHolder {
        TextView titleView;
    }

    public SegmentListAdapter(ArrayList<SegmentBean> segments, Context context) {
        this.segments = segments;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return segments != null ? segments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the position as an Integer instead of a bean.
        return segments != null ? segments.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SegmentBean bean = segments.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_verticalsegment, parent, false);
        }
        // The holder is null only for a freshly inflated row. In that case it is built and the row
        // is scaled once, and it is then reused each time that view is recycled.
        SegmentViewHolder holder = (SegmentViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new SegmentViewHolder();

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_item_verticalsegment_title);
            RelativeLayout rlIcon = (RelativeLayout) convertView
                    .findViewById(R.id.rl_item_verticalsegment_bg);
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        }
        holder.titleView.setText(bean.getClassName());
        return convertView;
    }
}
