/*
 * Lists suggestions page by page using BaseListActivity. loadData always asks for channel "app"
 * and type "5", together with the base class's page and pageSize. The screen title comes from the
 * extra that start() puts in the intent. A tapped row opens SuggestDetailActivity and passes it
 * the whole Suggest object rather than just its id.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.SuggestListAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.SuggestList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class MailListActivity extends BaseListActivity<Suggest> {
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, MailListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<Suggest, BaseViewHolder> createAdapter() {
        return new SuggestListAdapter(R.layout.item_suggest_list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the activity's adapter field and ignores taps for which getItem yields null.
        Suggest item = this.adapter.getItem(position);
        if (item != null) {
            SuggestDetailActivity.start(context, item);
        }
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Numbers are sent as strings; for example page 2 with pageSize 10 becomes "2" and "10".
        map.put("page", page + "");
        map.put("count", pageSize + "");
        //渠道
        map.put("channel", "app");
        //意见类型
        map.put("type", "5");
        BusinessRequests.querySuggestion(context, map, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                showError(message);
            }

            @Override
            public void onSuccess(String response) {
                SuggestList suggestList = JsonUtils.fromJson(response, SuggestList.class);
                // The vds list from the response is what the base class displays for the current
                // page.
                showData(suggestList.getVds());
            }
        });
    }

    @Override
    protected String getTitleText() {
        // Read from the extra set in start(), so a launch without that extra gives a null title.
        return getIntent().getStringExtra("title");
    }
}
