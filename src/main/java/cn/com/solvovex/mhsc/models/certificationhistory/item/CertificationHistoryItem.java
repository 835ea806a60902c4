/*
 * Binds one CertificationHistoryItemBean to a row of the history list: getLayoutId names the row
 * layout, and bindView copies xm, rzsj and rzjg into its three labels.
 */
package cn.com.solvovex.mhsc.models.certificationhistory.item;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.view.baselistfragment.ListItemBase;
import cn.com.solvovex.mhsc.models.certificationhistory.bean.CertificationHistoryItemBean;

/**
 * 认证记录列表的一行：姓名、认证时间和认证结果
 */
public class CertificationHistoryItem extends ListItemBase<CertificationHistoryItemBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_certification_history;
    }

    /**
     * Reads the data field inherited from ListItemBase. Every label is set on each call, so a
     * reused view keeps no stale text.
     */
    @Override
    public void bindView(View itemView, int position) {
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(data.getXm());
        ((TextView) itemView.findViewById(R.id.tv_time)).setText(data.getRzsj());
        ((TextView) itemView.findViewById(R.id.tv_result)).setText(data.getRzjg());
    }
}
