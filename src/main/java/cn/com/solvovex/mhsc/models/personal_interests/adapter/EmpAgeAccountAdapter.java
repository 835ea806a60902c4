/*
 * Binds each yearly pension summary row (DsBean) to one list item by copying its five string
 * fields, unchanged, into the item's text views.
 */
package cn.com.solvovex.mhsc.models.personal_interests.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.personal_interests.bean.MypastureBean3305;

import java.util.List;

/**
 * 养老缴费汇总列表：每年一行，显示年度、单位、缴费月数、缴费基数和个人缴费
 */
public class EmpAgeAccountAdapter extends BaseAdapter {
    /**
     * May be null. getCount then reports 0, so the list shows no rows.
     */
    private List<MypastureBean3305.Data.DsBean> list;

    public EmpAgeAccountAdapter(List<MypastureBean3305.Data.DsBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips inflation, but every bind still looks up all five views with
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emp_aged_account_3305, parent, false);
        }
        MypastureBean3305.Data.DsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_year)).setText(bean.getNd());
        ((TextView) convertView.findViewById(R.id.tv_company)).setText(bean.getDwmc());
        ((TextView) convertView.findViewById(R.id.tv_months)).setText(bean.getJfys());
        ((TextView) convertView.findViewById(R.id.tv_base)).setText(bean.getJfjs());
        ((TextView) convertView.findViewById(R.id.tv_personal)).setText(bean.getGrjf());
        return convertView;
    }
}
