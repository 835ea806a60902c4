/*
 * Binds a DataStore of persons to list rows that show the "djrxm" and "djrsfzhm" values, each with
 * a delete area. Tapping delete reports the row's "djrsfzhm" value and position to the
 * OnDeleteListener given in the constructor. The listener is called without a null check, so it
 * must be set for a delete tap to work.
 */
package cn.com.solvovex.mhsc.models.bank.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.zhy.autolayout.utils.AutoUtils;

public class ManagePersonAdapter extends BaseAdapter {


    /**
     * The caller's DataStore instance is held rather than a copy, so changes the caller makes
     * appear after notifyDataSetChanged.
     */
    private DataStore persons;
    private BaseActivity context;

    private OnDeleteListener listener;
    private static String TAG = ManagePersonAdapter.class.getSimpleName();

    public interface OnDeleteListener {
        void onDelete(String id, int position);
    }

    public ManagePersonAdapter(BaseActivity context, DataStore persons, OnDeleteListener listener) {
        this.context = context;
        this.persons = persons;
        this.listener = listener;
    }

    /**
     * Returns the "djrsfzhm" value as a string. A null value becomes "null" through string
     * concatenation, and any exception is logged and gives "".
     */
    public String getPersonId(int position) {
        try {
            return persons.getRow(position).get("djrsfzhm") + "";
        } catch (Exception e) {
            Logger.error(TAG, "getId error : " + e);
        }
        return "";
    }

    @Override
    public int getCount() {
        return persons != null ? persons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // When there is no store, the position itself is returned as the item.
        return persons != null ? persons.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_manage_person, parent, false);
        }
        // The holder is cached in the view tag, so findViewById and AutoUtils.autoSize run only
        // once for each inflated view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.txt_name);
            holder.idTv = convertView.findViewById(R.id.txt_id);
            ImageView img = convertView.findViewById(R.id.img_delete);
            holder.deleteLayout = convertView.findViewById(R.id.layout_delete);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }
        // Both values start empty so a row whose data cannot be read shows blanks instead of stale
        // text from a recycled view.
        String name = "";
        String id = "";
        try {
            LogUtils.debug(TAG, "message" + persons.get(position));
            DataObject message = persons.get(position);
            String personName = message.get("djrxm") + "";
            id = message.get("djrsfzhm") + "";
            name = personName;
        } catch (Exception e) {
            Logger.error(TAG, "getView Exception : " + e);
            id = "";
        }
        holder.nameTv.setText(name);
        holder.idTv.setText(id);
        // The listener is set on every bind so a recycled row reports its current position, not
        // the one it was first bound to.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(getPersonId(position), position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView nameTv;
        TextView idTv;
        LinearLayout deleteLayout;
    }
}
