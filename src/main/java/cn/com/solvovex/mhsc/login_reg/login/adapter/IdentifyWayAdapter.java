/*
 * A single-choice list over a caller-owned list of IdentifyWayBean. Selection lives in each bean's
 * selected flag rather than in the adapter. getSelectedItem scans the list and returns the first
 * flagged bean. select() rewrites every flag, redraws, then reports the position. Both the row and
 * its radio button route clicks to select().
 */
package cn.com.solvovex.mhsc.login_reg.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.ItemClickListener;
import cn.com.solvovex.mhsc.login_reg.login.bean.IdentifyWayBean;

/**
 * 认证方式单选列表。点一行即选中该行、取消其他行；列表对象由调用方持有，刷新时原地修改后调 notifyDataSetChanged。
 */
public class IdentifyWayAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied, so getCount and getView follow the caller's list after
     * notifyDataSetChanged.
     */
    private final List<IdentifyWayBean> ways;
    private ItemClickListener itemClickListener;

    public IdentifyWayAdapter(Context context, List<IdentifyWayBean> ways) {
        this.context = context;
        this.ways = ways;
    }

    /** 当前选中的认证方式，没有选中时为 null */
    public IdentifyWayBean getSelectedItem() {
        for (IdentifyWayBean way : ways) {
            if (way.isSelected()) {
                return way;
            }
        }
        return null;
    }

    /**
     * Alias of getSelectedItem with the same null result when nothing is selected.
     */
    public IdentifyWayBean getSelectedWay() {
        return getSelectedItem();
    }

    /** 点行（选中）之后通知调用方 */
    public void OnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < ways.size(); i++) {
            // Sets true only at position and false everywhere else, so at most one bean stays
            // selected. For example, with three ways and position 1, the flags become false, true,
            // false.
            ways.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
        // The listener runs after the flags change, so it can call getSelectedItem and see the new
        // choice.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public int getCount() {
        return ways.size();
    }

    @Override
    public IdentifyWayBean getItem(int position) {
        return ways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old listeners, but both are replaced below, so a reused view
        // always selects its current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_identify_way, parent, false);
        }
        IdentifyWayBean way = ways.get(position);
        ((TextView) convertView.findViewById(R.id.tv_way_name)).setText(way.getRzfsmc());
        RadioButton radio = convertView.findViewById(R.id.rb_way);
        // The check state is rebuilt from the bean on every bind, so a recycled row never shows a
        // stale check.
        radio.setChecked(way.isSelected());
        convertView.setOnClickListener(v -> select(position));
        radio.setOnClickListener(v -> select(position));
        return convertView;
    }
}
