/*
 * Binds each row of the letter list to its layout by view id.
 */
package cn.com.solvovex.mhsc.models_taian.consultation.adapter;

import android.text.TextUtils;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryLetter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 书信列表项：标题、提交时间，以及是否已答复。
 */
public class LetterAdapter extends BaseQuickAdapter<QueryLetter.Letter, BaseViewHolder> {

    public LetterAdapter(int layoutResId) {
        // The layout given as layoutResId must contain tv_title, tv_date and tv_status.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryLetter.Letter item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getTjsj());
        // The status comes from hfnr alone: null or empty means 未答复, and any text means 已答复.
        helper.setText(R.id.tv_status, TextUtils.isEmpty(item.getHfnr()) ? "未答复" : "已答复");
    }
}
