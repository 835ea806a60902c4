/*
 * Backs a list of hospitals with BaseAdapter. The count and the items come straight from the held
 * list. getView reuses convertView when one is given, then sets the hospital name and a checked or
 * unchecked icon from the bean's isCheck flag.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.SelectHospitalItemBean;

import java.util.List;

/**
 * 医院选择列表：每行显示医院名称，当前选中的医院打勾。列表按引用持有，调用方改动后刷新即可。
 */
public class SelectHospitalAdapter extends BaseAdapter {

    private final Context context;
    private final List<SelectHospitalItemBean> hospitals;

    public SelectHospitalAdapter(Context context, List<SelectHospitalItemBean> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        return hospitals.size();
    }

    @Override
    public SelectHospitalItemBean getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view. Text and icon are set on every call, so a
        // reused row never keeps the previous hospital's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_hospital, parent, false);
        }
        SelectHospitalItemBean hospital = hospitals.get(position);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(hospital.getYymc());
        ((ImageView) convertView.findViewById(R.id.iv_check)).setImageResource(
                hospital.isCheck() ? R.mipmap.icon_selected_56_px : R.mipmap.icon_not_selected_56px);
        return convertView;
    }
}
