/*
 * Fills a ListView with DoctorModel rows in one of two layouts, chosen by allDateMode. In all-date
 * mode each row shows the doctor's visiting times and hides the section label. Otherwise each row
 * shows the remaining slots, with a morning or afternoon label decided row by row. Rows are reused
 * through convertView, so every branch sets the label's visibility explicitly. Photos load through
 * Glide with a placeholder and a round transform, and a tap on a row hands its DoctorModel to the
 * listener.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.nymph.reservation.models.DoctorModel;
import cn.com.solvovex.mhsc.utils.image.RoundImageTransform;

/**
 * 医生列表。全部日期时每行显示医生的出诊时间（dateStr）；选了一天时列表按上午、下午排好，
 * 第一行上午和 dayType 为 "-1" 的第一行下午前面显示分组标题，每行显示余号。点一行把医生交给监听。
 */
public class ChoseDoctorListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DoctorModel> doctors;
    /**
     * Changed through setAllDateMode. The caller must refresh the list afterwards, because the
     * adapter does not notify on its own.
     */
    private boolean allDateMode;
    private OnDoctorItemClickListener listener;

    public ChoseDoctorListAdapter(Context context, ArrayList<DoctorModel> doctors, boolean allDateMode) {
        this.context = context;
        this.doctors = doctors;
        this.allDateMode = allDateMode;
    }

    public void setAllDateMode(boolean allDateMode) {
        this.allDateMode = allDateMode;
    }

    public void setOnDoctorItemClickListener(OnDoctorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return doctors == null ? 0 : doctors.size();
    }

    @Override
    public DoctorModel getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. Its child views are still looked up again on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chose_doctor_list, parent, false);
        }
        final DoctorModel doctor = doctors.get(position);
        TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_doctor_day_label);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_doctor_item_time);
        ((TextView) convertView.findViewById(R.id.tv_doctor_item_name)).setText(doctor.getDoctorName());
        ((TextView) convertView.findViewById(R.id.tv_doctor_item_post)).setText(doctor.getPost());
        ((TextView) convertView.findViewById(R.id.tv_doctor_item_goodat)).setText(doctor.getInfo());
        if (allDateMode) {
            tvLabel.setVisibility(View.GONE);
            // A null getDateStr becomes an empty string, and anything else is turned into text
            // with toString(). For example, "周一上午、周三下午、" ends up as "周一上午、周三下午".
            String dates = doctor.getDateStr() == null ? "" : doctor.getDateStr().toString();
            // 出诊时间逐个以 "、" 结尾，去掉最后一个
            if (dates.endsWith("、")) {
                dates = dates.substring(0, dates.length() - 1);
            }
            tvTime.setText(dates);
        } else {
            // Every row whose dayType is "-1" gets the afternoon label, not just the first one.
            // This check runs before the position test, so a "-1" row at position 0 shows "下午"
            // rather than "上午".
            if ("-1".equals(doctor.getDayType())) {
                tvLabel.setText("下午");
                tvLabel.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                tvLabel.setText("上午");
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                tvLabel.setVisibility(View.GONE);
            }
            tvTime.setText(doctor.getLeftNum());
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_doctor_item_photo);
        Glide.with(context).load(doctor.getPhotoUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_photo).transform(new RoundImageTransform()))
                .into(ivPhoto);
        // A fresh listener is attached on each bind. It replaces the listener left from the row's
        // previous item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDoctorItemClick(doctor);
                }
            }
        });
        return convertView;
    }

    public interface OnDoctorItemClickListener {
        void onDoctorItemClick(DoctorModel doctor);
    }
}
