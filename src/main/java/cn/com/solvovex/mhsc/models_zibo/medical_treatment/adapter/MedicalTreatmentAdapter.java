/*
 * A ListView adapter that reuses convertView when one is given and fills a title plus a composed
 * detail line from each MedicalTreatmentItemBean. getItemId returns the position, so ids are not
 * stable across data changes.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_treatment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.medical_treatment.bean.MedicalTreatmentItemBean;

import java.util.List;

/**
 * 医保诊疗项目列表：每行项目名称，下面是编码、收费类别、计价单位和自付比例；空值显示为“-”。
 * 列表按引用持有，调用方追加分页后通知刷新即可。
 */
public class MedicalTreatmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<MedicalTreatmentItemBean> items;

    public MedicalTreatmentAdapter(Context context, List<MedicalTreatmentItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MedicalTreatmentItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null lets ListView recycle rows; every bind rewrites
        // both texts, so no stale values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_two_lines, parent, false);
        }
        MedicalTreatmentItemBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(item.getXmmc());
        ((TextView) convertView.findViewById(R.id.tv_item_content)).setText(
                "编码：" + orDash(item.getXmbm()) + "  类别：" + orDash(item.getSflb())
                        + "  单位：" + orDash(item.getJjdw()) + "  自付比例：" + orDash(item.getZfbl()));
        return convertView;
    }

    /**
     * E.g. xmbm "A1" with the other three null gives "编码：A1  类别：-  单位：-  自付比例：-"; the title does
     * not go through this.
     */
    private static String orDash(String value) {
        return value == null || value.length() == 0 ? "-" : value;
    }
}
