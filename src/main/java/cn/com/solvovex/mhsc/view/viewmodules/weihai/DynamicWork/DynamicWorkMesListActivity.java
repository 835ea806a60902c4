/*
 * Lists work news messages page by page and opens DynamicWorkMesDetailActivity with the tapped
 * message's id and title. initData fetches page pageNo with pageSize items. A pull-to-refresh
 * resets pageNo to 1, so the list is cleared before the new items are added. Load-more keeps
 * pageNo, which each success has already advanced. The shared messages list is the adapter's data,
 * so it is filled in place and followed by notifyDataSetChanged.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.DynamicWork;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.RecycleViewDivider;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicWorkMesListActivity extends BaseActivity {

    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    DynamicWorkMesAdapter adapter;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;

    @BindView(R.id.label_toolbar_center)
    TextView tv_title;

    /**
     * Seven items per request; the same number decides whether load-more stays enabled.
     */
    int pageSize = 7;
    /**
     * Next page to request, starting at 1 and raised by one after each successful page.
     */
    int pageNo = 1;
    /**
     * Created once and handed to the adapter; it is cleared and refilled but never replaced, so
     * the adapter keeps seeing the same list.
     */
    List<DynamicWorkMesBean> messages = new ArrayList<>();

    private void initData(){
        BusinessRequests.getDynamicMessages(this, Flavor.current().getCityId(), pageSize, pageNo, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                // Ends the pull animation on failure as well, so the layout does not stay in the
                // refreshing state.
                elasticLayout.stopRefreshing();
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String json) {
                DynamicWorkMesListData data = JsonUtils.fromJson(json, DynamicWorkMesListData.class);
                if(data.getErrorcode() != null && "0".equals(data.getErrorcode())){
                    DynamicWorkMesListData.DynamicWorkMesListDataBean bean = JsonUtils.fromJson(data.getData(),DynamicWorkMesListData.DynamicWorkMesListDataBean.class);
                    elasticLayout.stopRefreshing();
                    // Page 1 replaces the list, as after a pull-to-refresh; later pages append to
                    // it.
                    if(pageNo==1){
                        messages.clear();
                    }
                    if(messages==null){
                        stateLayout.showEmpty();
                    }else {
                        stateLayout.showContent();
                        messages.addAll(bean.getDynamiclist());
                        // Advancing only after a successful page means a failed load-more asks for
                        // the same page again.
                        pageNo++;
                    }
                    // refresh mode 1: pull to refresh only, 3: refresh and load more
                    if(messages.size()<pageSize){
                        // The check uses the total list size, not this page's count. For example,
                        // 5 items after page 1 gives mode 1 and turns load-more off, while 7 after
                        // page 1 or 10 after page 2 keeps mode 3.
                        elasticLayout.setRefreshMode(1);
                    }else{
                        elasticLayout.setRefreshMode(3);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    dialogAlert(data.getErrormsg());
                }
            }
        });
    }
    private void initView(){
        tv_title.setText("工作动态");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts in mode 3 so both refresh and load-more are possible before the first reply
        // arrives.
        elasticLayout.setRefreshMode(3);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // pageNo was advanced by the last success, so this requests the following page.
                initData();
            }
        });
        RecycleViewDivider divider = new RecycleViewDivider(this, R.color.divider_dde6e3,4);
        recyclerView.addItemDecoration(divider);
        adapter = new DynamicWorkMesAdapter(messages);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DynamicWorkMesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DynamicWorkMesListActivity.this, DynamicWorkMesDetailActivity.class);
                // position indexes messages directly, because it is the same list the adapter
                // shows.
                intent.putExtra("mesId",messages.get(position).getMsgid());
                intent.putExtra("mesTitle",messages.get(position).getMsgbt());
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_work_mes_list);
        ButterKnife.bind(this);
        initData();
        initView();
    }
}
