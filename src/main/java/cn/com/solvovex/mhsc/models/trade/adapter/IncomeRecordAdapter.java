/*
 * Fills a ListView row for each DataObject in a DataStore with the date, amount, type and place.
 * The sryy reason text is also shown, except for entries whose jylb contains 支出. Rows are
 * recycled: getView inflates the layout only when no convertView is given and builds the view
 * holder only when the view has none in its tag. Every field is then rebound on each call.
 */
package cn.com.solvovex.mhsc.models.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.zhy.autolayout.utils.AutoUtils;

public class IncomeRecordAdapter extends BaseAdapter {
    /**
     * Log tag used for the per-row debug output.
     */
    private static final String TAG = "Debug_" + IncomeRecordAdapter.class.getSimpleName();

    private BaseActivity activity;

    /**
     * Row source; may be null, in which case getCount reports no rows.
     */
    private DataStore dataStore;

    public IncomeRecordAdapter(BaseActivity activity, DataStore dataStore) {
        this.activity = activity;
        this.dataStore = dataStore;
    }

    @Override
    public int getCount() {
        return null != dataStore ? dataStore.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself when there is no data store, since there is no DataObject to
        // hand back.
        return null != dataStore ? dataStore.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_transaction_record_item, parent, false);
        }
        // The holder is kept in the view's tag, so findViewById and AutoUtils.autoSize run once
        // per inflated view rather than on every rebind.
        IncomeViewHolder holder = (IncomeViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new IncomeViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_transaction_amount);
            holder.paymentTypeView = (TextView) convertView.findViewById(R.id.tv_payment_type);
            holder.siteView = (TextView) convertView.findViewById(R.id.tv_trading_site);

            holder.incomeReasonLayout = (LinearLayout) convertView.findViewById(R.id.ll_income_why);
            holder.incomeReasonView = (TextView) convertView.findViewById(R.id.tv_income_why);

            convertView.setTag(holder);

            AutoUtils.autoSize(convertView);
        }

        // getView is only reached for positions below getCount, so dataStore is non-null here.
        LogUtils.debug(TAG, "message" + dataStore.get(position));

        DataObject dataRecd = dataStore.get(position);

        String date = null;
        String amount = null;
        String tradingSite = null;
        String jylb = null;
        String xflsh = null;
        String sryy = null;
        // Each field is read in its own try block, so a missing or unreadable field leaves only
        // that value null, shown as empty text, while the rest of the row still fills.
        try {
            date = dataRecd.getString("jysj");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // get returns the raw value and string concatenation turns it into text, so a numeric
            // jye of 12.5 shows as "12.5".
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
            sryy = dataRecd.getString("sryy");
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
        holder.paymentTypeView.setText(jylb == null ? "" : jylb);
        holder.siteView.setText(tradingSite == null ? "" : tradingSite);

        // Visibility is set on both paths because a recycled row may still carry the state of a
        // previous entry. A null jylb counts as not containing 支出, so the reason is shown for it.
        if (null != jylb && jylb.contains("支出")) {
            holder.incomeReasonLayout.setVisibility(View.GONE);
        } else {
            //收入原因
            holder.incomeReasonLayout.setVisibility(View.VISIBLE);
            holder.incomeReasonView.setText(sryy == null ? "" : sryy);
        }

        return convertView;
    }

    /**
     * Caches one row's views; a single instance lives in each inflated row's tag.
     */
    private class IncomeViewHolder {
        TextView dateView;

        TextView amountView;

        TextView paymentTypeView;

        TextView siteView;
        TextView incomeReasonView;
        LinearLayout incomeReasonLayout;
    }
}
