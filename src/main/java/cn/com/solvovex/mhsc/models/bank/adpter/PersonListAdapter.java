/*
 * Exposes a DataStore of registered persons to a ListView, reading each field by key, and offers
 * per-position lookups of id number, name and user id for click handlers. Every bind sets the
 * not-selected icon, so a recycled row the page had marked selected is reset when it is drawn
 * again.
 */
package cn.com.solvovex.mhsc.models.bank.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

/**
 * 可选人员列表：每行显示登记人姓名（djrxm）、身份证号（djrsfzhm）和未选中标记；选中标记由页面在点击时切换
 */
public class PersonListAdapter extends BaseAdapter {
    private Context context;
    private DataStore persons;

    public PersonListAdapter(Context context, DataStore persons) {
        this.context = context;
        this.persons = persons;
    }

    /**
     * 登记人身份证号
     */
    public String getPersonId(int position) {
        // null is the fallback when the row has no such key.
        return persons.getRow(position).getString("djrsfzhm", null);
    }

    public String getPersonName(int position) {
        return persons.getRow(position).getString("djrxm", null);
    }

    /**
     * Reads the userid key, which the rows themselves never display.
     */
    public String getUserId(int position) {
        return persons.getRow(position).getString("userid", null);
    }

    @Override
    public int getCount() {
        // persons must be non-null before the list asks for rows.
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the store's element via get, while the other lookups go through getRow.
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_list, parent, false);
        }
        DataObject person = persons.getRow(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(person.getString("djrxm", null));
        ((TextView) convertView.findViewById(R.id.txt_id)).setText(person.getString("djrsfzhm", null));
        ((ImageView) convertView.findViewById(R.id.img_select)).setImageResource(R.mipmap.icon_not_selected_56px);
        return convertView;
    }
}
