package cn.com.solvovex.mhsc.models_zhangqiu_government.adapter;

import android.text.TextUtils;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Todo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页待办列表项：说明和待办数（无待办数时不显示）。
 */
public class HomeTodAdapter extends BaseQuickAdapter<Todo, BaseViewHolder> {

    public HomeTodAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Todo item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_number, item.getNumber());
        // setGone keeps the view when the flag is true and removes it from the layout when false;
        // for example "3" is shown, while "" or null hides the view.
        helper.setGone(R.id.tv_number, !TextUtils.isEmpty(item.getNumber()));
    }
}
