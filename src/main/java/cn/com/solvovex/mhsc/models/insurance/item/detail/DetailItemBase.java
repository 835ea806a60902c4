/*
 * Row base for detail lists. Subclasses implement bindView and call bindTexts, which writes four
 * strings into fixed TextView ids and turns null into an empty string. personalTotal is only
 * stored by its setter here; reading it is left to subclasses.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.adapter.SimpleRvItem;

/**
 * 明细列表的一行。各险种的行用同一个布局：标题、时间、金额和一行说明。
 *
 * @param <T> 一条记录的类型
 */
public abstract class DetailItemBase<T extends DetailDataBase> extends SimpleRvItem<T> {

    /** 个人缴费合计，只有缴费汇总的行显示 */
    protected String personalTotal;

    public void setPersonalTotal(String personalTotal) {
        this.personalTotal = personalTotal;
    }

    @Override
    public int getLayoutId() {
        // Subclasses share this layout unless they override the method, and the layout must
        // contain the four ids that bindTexts looks up.
        return R.layout.item_insurance_detail;
    }

    /**
     * 依次填标题、时间、金额和说明；null 显示为空
     */
    protected void bindTexts(View itemView, String title, String date, String amount, String remark) {
        ((TextView) itemView.findViewById(R.id.tv_detail_title)).setText(title == null ? "" : title);
        ((TextView) itemView.findViewById(R.id.tv_detail_date)).setText(date == null ? "" : date);
        ((TextView) itemView.findViewById(R.id.tv_detail_amount)).setText(amount == null ? "" : amount);
        ((TextView) itemView.findViewById(R.id.tv_detail_remark)).setText(remark == null ? "" : remark);
    }
}
