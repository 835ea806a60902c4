/*
 * Backs a list of designated medical institutions through the BaseAdapter contract. Count and
 * items come straight from the shared list. Each row reuses a two-line layout, with the name in
 * the title and an address label on the second line.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zaozhuang.medical_organization.bean.MedicalOrgItemBean;

import java.util.List;

/**
 * 定点医疗机构列表：每行机构名称，下面是地址。列表按引用持有，调用方追加分页后通知刷新。
 */
public class MedicalOrgAdapter extends BaseAdapter {
    private final Context context;
    private final List<MedicalOrgItemBean> items;

    public MedicalOrgAdapter(Context context, List<MedicalOrgItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; recycled rows are refilled below, so every
        // field must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_two_lines, parent, false);
        }
        MedicalOrgItemBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_item_content)).setText("地址：" + item.getAddress());
        return convertView;
    }
}
