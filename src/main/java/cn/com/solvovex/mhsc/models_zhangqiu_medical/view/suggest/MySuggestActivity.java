/*
 * Lists suggestions of one type and opens MySuggestDetailActivity for the one that is tapped.
 * launch stores the type code as the "type" extra. initView reads the type code before the base
 * setup runs. loadData sends that code as the only request parameter to queryReply, parses the
 * reply as a SuggestList and passes its ds list to the base class. Paging is off.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.suggest;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.MySuggestAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.SuggestList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class MySuggestActivity extends BaseListActivity<Suggest> {
    private String suggestType;

    public static void launch(Context context, String suggestType) {
        Intent intent = new Intent(context, MySuggestActivity.class);
        intent.putExtra("type", suggestType);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // This is assigned before super.initView() so that the field is already set for the base
        // setup that follows.
        suggestType = getIntent().getStringExtra("type");
        super.initView();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, so one reply fills the list.
        return false;
    }

    @Override
    protected BaseQuickAdapter<Suggest, BaseViewHolder> createAdapter() {
        return new MySuggestAdapter(R.layout.item_my_suggest_list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter is raw, hence the cast, and a null item skips the launch.
        Suggest suggest = (Suggest) adapter.getItem(position);
        // logTag is what is passed as the Context here.
        if (suggest != null) MySuggestDetailActivity.launch(logTag, suggest);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        // This is null when the activity was launched without a "type" extra.
        params.put("type", suggestType);
        BusinessRequests.queryReply(logTag, params, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                onLoadError(error);
            }

            @Override
            public void onSuccess(String data) {
                SuggestList suggestList = JsonUtils.fromJson(data, SuggestList.class);
                onDataLoaded(suggestList.getDs());
            }
        });
    }


    @Override
    protected String getPageTitle() {
        // The page title is fixed.
        return "我的";
    }
}
