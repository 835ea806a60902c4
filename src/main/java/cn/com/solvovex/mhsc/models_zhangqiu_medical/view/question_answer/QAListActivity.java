/*
 * Searches by keyword and lists the matching Bus entries, opening BusDetailActivity when one is
 * tapped. launch passes a page title and a type string as intent extras. initView reads the type
 * and attaches a watcher to the search box. Each edit of the box stores the text and calls
 * loadData directly. loadData sends the keyword and type to queryRobotByKeyword, parses the reply
 * as a BusList and passes its ds list to the base class. Load-more is turned off, so one reply
 * fills the list.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.question_answer;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.BusListAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.Bus;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.BusList;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.bus_search.BusDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QAListActivity extends BaseListActivity<Bus>  {
    /**
     * Holds the search box's latest text and stays null until the first edit.
     */
    private String searchKeyword;
    /**
     * The "type" extra from launch, sent unchanged with every query.
     */
    private String busType;

    @BindView(R.id.et_bus_query)
    EditText et_bus_query;

    /**
     * The title extra becomes the page title through getPageTitle, and the type extra is read in
     * initView.
     */
    public static void launch(Context context,String title, String type) {
        Intent intent = new Intent(context, QAListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        busType = getIntent().getStringExtra("type");
        et_bus_query.setHint("请输入关键字");
        et_bus_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request, clearing the box included. Typing "abc" one
                // letter at a time sends three queries: "a", "ab", then "abc".
                searchKeyword = s.toString();
                loadData();
            }
        });
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Paging is off, so the whole result comes back in one reply.
        return false;
    }

    @Override
    protected BaseQuickAdapter<Bus, BaseViewHolder> createAdapter() {
        return new BusListAdapter(R.layout.item_zq_bus_list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // If no item is found at the position, the null check skips the launch.
        Bus bus = listAdapter.getItem(position);
        if (bus != null)
        BusDetailActivity.launch(this, bus);
    }

    @Override
    protected void loadData() {
        BusinessRequests.queryRobotByKeyword(this,searchKeyword, busType, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                // Query errors appear in an alert dialog.
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String data) {
                BusList busList = JsonUtils.fromJson(data, BusList.class);
                onDataLoaded(busList.getDs());
            }
        });
    }

    @Override
    protected String getPageTitle() {
        // The title comes from the launch extra and is null if the activity was started without
        // one.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_search;
    }
}
