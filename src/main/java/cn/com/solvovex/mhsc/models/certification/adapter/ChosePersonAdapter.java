/*
 * Feeds a list widget with rows showing a person's name and ID number, taken from a list that the
 * caller passes in and keeps. Only the reference is stored, so the count and the rows follow later
 * changes to that list.
 */
package cn.com.solvovex.mhsc.models.certification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.certification.bean.ChosePersonItemBean;

/**
 * 待认证人员列表，每行显示姓名和身份证号；列表由调用方持有，改动后调用 notifyDataSetChanged。
 */
public class ChosePersonAdapter extends BaseAdapter {
    private Context context;
    private List<ChosePersonItemBean> persons;

    public ChosePersonAdapter(Context context, List<ChosePersonItemBean> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    /**
     * The row position doubles as the ID, so IDs are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, and a new row is inflated only otherwise.
        // Both labels are reset on every call, so no text from an earlier position remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chose_person, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(persons.get(position).getDjrxm());
        ((TextView) convertView.findViewById(R.id.tv_id)).setText(persons.get(position).getDjrsfzhm());
        return convertView;
    }
}
