/*
 * Renders treatment records. Each DsFFXMBean becomes a row with its month, an optional total and a
 * multi-line item text. The treatmentType given at construction decides for every row whether item
 * values come from the numeric btje, through MoneyUtils.format, or from the preformatted ffxmvalue
 * string.
 */
package cn.com.solvovex.mhsc.models.personal_interests.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.personal_interests.bean.DsFFXMBean;
import cn.com.solvovex.mhsc.models.personal_interests.bean.FFMBean;
import cn.com.solvovex.mhsc.utils.MoneyUtils;

import java.util.List;

/**
 * 待遇记录列表：每条一行，显示年月、费用总额（有时）和各项目。补贴类待遇（1073、1044、1014）
 * 的项目显示补贴金额，其余（就医类）显示项目的值。
 */
public class ResidentPensionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Fixed for the adapter's lifetime. Comparisons call equals on the literals, so a null type
     * simply counts as non-subsidy.
     */
    private String treatmentType;
    private List<DsFFXMBean> list;

    public ResidentPensionAdapter(Context context, String treatmentType, List<DsFFXMBean> list) {
        this.context = context;
        this.treatmentType = treatmentType;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resident_pension_3305, parent, false);
        }
        DsFFXMBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(bean.getFfny());
        TextView totalTv = convertView.findViewById(R.id.tv_total);
        // VISIBLE is set explicitly in the other branch because a recycled row may still be GONE
        // from an earlier record without a total.
        if (bean.getOldezje() == null) {
            totalTv.setVisibility(View.GONE);
        } else {
            totalTv.setVisibility(View.VISIBLE);
            totalTv.setText("费用总额：" + MoneyUtils.formatMoney(bean.getOldezje()));
        }
        // Recomputed on every bind, although the result cannot change for this adapter.
        boolean subsidy = "1073".equals(treatmentType) || "1044".equals(treatmentType) || "1014".equals(treatmentType);
        StringBuilder items = new StringBuilder();
        // A null item list leaves the text empty, and setText("") still clears items left over
        // from a recycled row.
        if (bean.getFfmBeen() != null) {
            for (FFMBean item : bean.getFfmBeen()) {
                // The newline goes only between items. For example, items A and B give "A：x\nB：y"
                // with no trailing newline.
                if (items.length() > 0) {
                    items.append('\n');
                }
                items.append(item.getFfxmmc()).append("：")
                        .append(subsidy ? MoneyUtils.format(item.getBtje()) : item.getFfxmvalue());
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_items)).setText(items.toString());
        return convertView;
    }
}
