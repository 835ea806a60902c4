/*
 * Adapts a list of HospitalModel, held by reference, to rows showing name, address, an optional
 * distance and a logo. getView reuses the recycled row and looks up its views each time. It then
 * sets every view, so nothing from a previous hospital is left showing.
 */
package cn.com.solvovex.mhsc.models.reservation.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.reservation.model.HospitalModel;

/**
 * 医院列表适配器：每行显示医院名称、地址、距离（有值时）和标志图（有地址时）。列表按引用保存。
 */
public class HospitalAdapter extends BaseAdapter {

    private final Context context;
    private final List<HospitalModel> hospitals;

    public HospitalAdapter(Context context, List<HospitalModel> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return hospitals == null ? 0 : hospitals.size();
    }

    @Override
    public HospitalModel getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hospital, parent, false);
        }
        HospitalModel hospital = hospitals.get(position);
        ((TextView) convertView.findViewById(R.id.tv_hospital_name)).setText(hospital.getHospitalName());
        ((TextView) convertView.findViewById(R.id.tv_hospital_address)).setText(hospital.getAddress());
        TextView distanceTv = (TextView) convertView.findViewById(R.id.tv_hospital_distance);
        String distance = hospital.getDistance();
        // The literal text "null" is treated like a missing distance, so it is hidden rather than
        // printed.
        if (TextUtils.isEmpty(distance) || "null".equals(distance)) {
            distanceTv.setVisibility(View.GONE);
        } else {
            // Visibility is reset in both directions because a recycled row may have had its
            // distance hidden.
            distanceTv.setVisibility(View.VISIBLE);
            distanceTv.setText(distance);
        }
        ImageView logoIv = (ImageView) convertView.findViewById(R.id.iv_hospital_logo);
        if (!TextUtils.isEmpty(hospital.getPicUrl())) {
            Glide.with(context).load(hospital.getPicUrl()).into(logoIv);
        } else {
            // Loading null replaces any earlier Glide request on this recycled view, so another
            // hospital's logo is not left showing.
            Glide.with(context).load((String) null).into(logoIv);
        }
        return convertView;
    }
}
