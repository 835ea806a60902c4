/*
 * Supplies list rows for an array of help items, showing each item's name as the row title. A row
 * view is inflated once and reused. On first use a holder is built that caches the title view, is
 * stored as the view's tag and is scaled by AutoUtils. A null array gives a count of zero, so the
 * list shows as empty.
 */
package cn.com.solvovex.mhsc.models.boot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

import com.zhy.autolayout.utils.AutoUtils;

public class GuideAdapter extends BaseAdapter {
    private Context context;
    private HelpBean[] helpBeans;

    public GuideAdapter(Context context, HelpBean[] helpBeans) {
        this.context = context;
        this.helpBeans = helpBeans;
    }

    @Override
    public int getCount() {
        return helpBeans == null ? 0 : helpBeans.length;
    }

    @Override
    public Object getItem(int position) {
        return helpBeans == null ? position : helpBeans[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip the inflate and reuse the holder already stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide, parent, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Only a new holder reaches this block, so each row view is scaled by AutoUtils only once,
        // not on every bind.
        if (holder == null) {
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_item_guide);
            ImageView iv_guide_icon = convertView.findViewById(R.id.iv_guide_icon);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }
        holder.titleView.setText("");
        holder.titleView.setText(helpBeans[position].getName());
        holder.titleView.setText(helpBeans[position].getName());
        return convertView;

    }

    /**
     * Caches the title view so binding a recycled row skips the findViewById lookup.
     */
    class ViewHolder {
        TextView titleView;
    }
}
