/*
 * Label grid over a plain String array. Each cell shows labels[position]; the cell at index
 * selected gets the theme background and white text, and the rest are grey. selected starts at 0,
 * and resetSelection only moves it to -1, so after a reset no cell is highlighted.
 */
package cn.com.solvovex.mhsc.models.baidu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 附近检索的标签网格；点击后由页面自己高亮选中项，resetSelection 清掉初始选中
 */
public class LabelGridAdapter extends BaseAdapter {
    private Context context;
    private String[] labels;
    /**
     * 初始选中第一个标签，-1 表示无选中
     */
    private int selected = 0;

    public LabelGridAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    public void resetSelection() {
        // Visible only after notifyDataSetChanged redraws the grid.
        selected = -1;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_grid, parent, false);
        }
        TextView label = (TextView) convertView.findViewById(R.id.txt_label);
        label.setText(labels[position]);
        // Both branches set the background and the color, so a recycled cell drops its previous
        // highlight.
        if (position == selected) {
            label.setBackgroundResource(R.mipmap.btn_circle_theme);
            label.setTextColor(Color.WHITE);
        } else {
            label.setBackgroundResource(R.mipmap.circle_btn);
            label.setTextColor(Color.DKGRAY);
        }
        return convertView;
    }
}
