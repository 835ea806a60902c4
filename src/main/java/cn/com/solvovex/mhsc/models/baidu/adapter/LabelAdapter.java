/*
 * Grid adapter over a DataStore of label rows. getView reads each row's "content" string, using an
 * empty string if it is missing. The cell at the selected index gets the theme background and
 * white text, and every other cell is grey. selected starts at 0, so the first label looks
 * highlighted until resetSelection sets it to -1; nothing in this class sets any other index.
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

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

/**
 * 网点检索的标签网格，每行数据的 content 是标签名；点击后由页面自己高亮选中项，resetSelection 清掉初始选中
 */
public class LabelAdapter extends BaseAdapter {
    private Context context;
    private DataStore labels;
    /**
     * 初始选中第一个标签，-1 表示无选中
     */
    private int selected = 0;

    public LabelAdapter(Context context, DataStore labels) {
        this.context = context;
        this.labels = labels;
    }

    public void resetSelection() {
        // Takes effect only on the next redraw, so notifyDataSetChanged must follow.
        selected = -1;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.getRow(position);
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
        DataObject row = labels.getRow(position);
        label.setText(row.getString("content", ""));
        // Both branches set the background and the text color, so a recycled cell never keeps the
        // other state's look.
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
