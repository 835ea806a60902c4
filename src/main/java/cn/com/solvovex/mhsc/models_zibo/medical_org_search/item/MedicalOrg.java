/*
 * A list row item: getLayoutId names the row layout, and bindView writes the name, address and
 * distance of the inherited data into it.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_org_search.item;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;
import cn.com.solvovex.mhsc.models_zibo.medical_org_search.bean.MedicalOrgListBean;

/**
 * 定点医疗机构列表的一行：名称、地址和距离。
 */
public class MedicalOrg extends SimpleRvItem<MedicalOrgListBean.Org> {

    @Override
    public int getLayoutId() {
        return R.layout.item_medical_org_zb;
    }

    /**
     * data comes from SimpleRvItem, and a null distance leaves that TextView blank.
     */
    @Override
    public void bindView(View itemView, int position) {
        ((TextView) itemView.findViewById(R.id.tv_org_name)).setText(data.getName());
        ((TextView) itemView.findViewById(R.id.tv_org_address)).setText(data.getAddress());
        ((TextView) itemView.findViewById(R.id.tv_org_distance)).setText(data.getDistance());
    }
}
