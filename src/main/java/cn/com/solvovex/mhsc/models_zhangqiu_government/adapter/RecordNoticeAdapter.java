/*
 * Renders a RecordNoticeList.Record row with the person or unit inspected, the inspection place
 * and the start time.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.RecordNoticeList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 稽查笔录列表项：被检查人（单位）、检查地点和开始时间。
 */
public class RecordNoticeAdapter extends BaseQuickAdapter<RecordNoticeList.Record, BaseViewHolder> {

    /**
     * layoutResId must include tv_name, tv_address and tv_time.
     */
    public RecordNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Values come straight from the getters and are not formatted.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecordNoticeList.Record item) {
        helper.setText(R.id.tv_name, item.getBjcrxm());
        helper.setText(R.id.tv_address, item.getJcdd());
        helper.setText(R.id.tv_time, item.getQsjcsj());
    }
}
