/*
 * Fills one ListView row per DataObject in a DataStore with the xm, sl, dj and zje values as text.
 * getView reuses a recycled row and its tagged view holder when present. It reads each value in
 * its own try block and writes empty text wherever a read failed.
 */
package cn.com.solvovex.mhsc.models.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.zhy.autolayout.utils.AutoUtils;

public class TradeDetailAdapter extends BaseAdapter {
    private static final String TAG = "Debug_" + TradeDetailAdapter.class.getSimpleName();

    private BaseActivity activity;

    /**
     * Row source; a null store makes getCount return 0.
     */
    private DataStore dataStore;

    public TradeDetailAdapter(BaseActivity activity, DataStore dataStore) {
        this.activity = activity;
        this.dataStore = dataStore;
    }

    @Override
    public int getCount() {
        return null != dataStore ? dataStore.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Falls back to the position itself when there is no store to read from.
        return null != dataStore ? dataStore.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_trade_record_detail, parent, false);
        }
        // The holder is created once per inflated view and stored in its tag, so view lookup and
        // AutoUtils.autoSize are skipped on reuse.
        DetailViewHolder holder = (DetailViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new DetailViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_1);
            holder.countView = (TextView) convertView.findViewById(R.id.txt_2);
            holder.totalView = (TextView) convertView.findViewById(R.id.txt_4);
            // Note the ids: txt_3 holds the price and txt_4 the total.
            holder.priceView = (TextView) convertView.findViewById(R.id.txt_3);

            convertView.setTag(holder);

            AutoUtils.autoSize(convertView);
        }

        // Reached only for positions below getCount, so dataStore is non-null here.
        LogUtils.debug(TAG, "message" + dataStore.get(position));

        DataObject dataRecd = dataStore.get(position);

        String cm = null;
        String ypSl = null;
        String djDw = null;
        String zje = null;
        try {
            cm = dataRecd.getString("xm");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // sl is read with 0 passed to getInt as its default value.
            ypSl = "" + dataRecd.getInt("sl", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Doubles print in Java's form, so a dj of 3 shows as "3.0" and one of 12.5 as "12.5".
            djDw = "" + dataRecd.getDouble("dj");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            zje = "" + dataRecd.getDouble("zje");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A value is non-null only when its read succeeded; a null becomes empty text, so a
        // recycled row never keeps the previous entry's value.
        holder.countView.setText(ypSl == null ? "" : ypSl);
        holder.nameView.setText(cm == null ? "" : cm);
        holder.totalView.setText(zje == null ? "" : zje);
        holder.priceView.setText(djDw == null ? "" : djDw);

        return convertView;
    }

    private class DetailViewHolder {
        TextView nameView;
        TextView countView;
        TextView totalView;
        TextView priceView;

    }
}
