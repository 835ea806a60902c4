/*
 * Lists trade records from a DataStore, one row each showing date, amount, jylb and place. When
 * the record has an xflsh value, the amount becomes a link to TradeDetailActivity. Rows are
 * recycled through a view holder kept in each view's tag, so every bind resets the amount's colour
 * and click listener before deciding them again. The link is left off, with the amount in dark
 * grey, when xflsh is empty or when the running application's package name is one of three listed
 * names.
 */
package cn.com.solvovex.mhsc.models.trade.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.trade_record.activity.TradeDetailActivity;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.zhy.autolayout.utils.AutoUtils;

public class TradeRecordAdapter extends BaseAdapter {
    private static final String TAG = "Debug_" + TradeRecordAdapter.class.getSimpleName();

    private BaseActivity activity;

    /**
     * Row source; when it is null, getCount is 0 and getItem returns the position.
     */
    private DataStore dataStore;

    public TradeRecordAdapter(BaseActivity activity, DataStore dataStore) {
        this.activity = activity;
        this.dataStore = dataStore;
    }

    @Override
    public int getCount() {
        return null != dataStore ? dataStore.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != dataStore ? dataStore.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_trade_record_list, parent, false);
        }
        // View lookups and AutoUtils.autoSize happen only when a view first gets its holder, once
        // per inflated view.
        TradeViewHolder holder = (TradeViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new TradeViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.txt_1);
            holder.amountView = (TextView) convertView.findViewById(R.id.txt_2);
            holder.tradeTypeView = (TextView) convertView.findViewById(R.id.txt_3);
            holder.siteView = (TextView) convertView.findViewById(R.id.txt_4);

            convertView.setTag(holder);

            AutoUtils.autoSize(convertView);
        }

        // Reached only for positions below getCount, so dataStore is non-null here.
        LogUtils.debug(TAG, "message" + dataStore.get(position));

        DataObject dataRecd = dataStore.get(position);

        String date = null;
        String amount = null;
        String tradingSite = null;
        String jylb = null;
        String xflsh = null;
        // Each field read has its own try block, so one failed read leaves only that value null,
        // which is later shown as empty text.
        try {
            date = dataRecd.getString("jysj");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            amount = "" + dataRecd.get("jye");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tradingSite = dataRecd.getString("jydd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jylb = dataRecd.getString("jylb");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            xflsh = dataRecd.getString("xflsh");
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.amountView.setText(amount == null ? "" : amount);
        holder.dateView.setText(date == null ? "" : date);
        holder.tradeTypeView.setText(jylb == null ? "" : jylb);
        holder.siteView.setText(tradingSite == null ? "" : tradingSite);

        // Clears any listener left from the entry this recycled row showed before, so a row
        // without a link never opens another entry's detail.
        holder.amountView.setOnClickListener(null);
        // Dark grey (34, 34, 34) marks a plain amount; orange-red (255, 91, 63) marks an amount
        // that opens the detail screen.
        if (xflsh == null || xflsh.equals("")) {
            holder.amountView.setTextColor(Color.rgb(34, 34, 34));
        } else {
            //这些包名下金额显示为黑色且不可点击查看明细
            String packageName = BaseApplication.getInstance().getPackageName();
            // The check uses the running application's package name, so the result depends on
            // which package the app was built as.
            if (packageName.equals("cn.com.solvovex.mhsc_caoxian") ||
                    packageName.equals("cn.com.solvovex.mhsc_heze") ||
                    packageName.equals("cn.com.solvovex.mhsc_jinan")) {
                holder.amountView.setTextColor(Color.rgb(34, 34, 34));
            } else {
                holder.amountView.setTextColor(Color.rgb(255, 91, 63));
                // A final copy is needed because xflsh is reassigned above, and the click listener
                // must capture a value that cannot change.
                final String flowNo = xflsh;
                holder.amountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, TradeDetailActivity.class);
                        // TradeDetailActivity receives the flow number under the same xflsh key it
                        // was read from.
                        intent.putExtra("xflsh", flowNo);
                        activity.startActivity(intent);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Caches the four text views of one row.
     */
    private class TradeViewHolder {
        TextView dateView;

        TextView amountView;

        TextView tradeTypeView;

        TextView siteView;
    }
}
