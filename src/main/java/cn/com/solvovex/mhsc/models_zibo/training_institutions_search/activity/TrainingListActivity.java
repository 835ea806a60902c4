/*
 * Shows a paged list of training institutions for the region code passed in the launching Intent,
 * fetched 20 rows at a time from a server query. initView sets up a list that can be pulled down
 * or up, then starts the first load. Pulling down resets to page 1, and the next response replaces
 * the list; pulling up requests the next page and appends only rows not already held. loadData
 * writes each HTTP result into the shared items list and then posts messages to the handler, which
 * refreshes the adapter, stops the refresh indicator and shows or hides the empty-result panel. A
 * placeholder header stays at the top until the first pull, response or handler message removes
 * it.
 */
package cn.com.solvovex.mhsc.models_zibo.training_institutions_search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.training_institutions_search.bean.TrainingItemData;
import cn.com.solvovex.mhsc.trainingadapter.TrainingInstitutionAdapter;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TrainingListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context context;
    private TrainingInstitutionAdapter adapter;//适配器
    private List<TrainingItemData.TrainingItem> items;//查询结果
    @BindView(R.id.pullToRef)
    PullToRefreshListView pullToRef;//能够刷新的列表
    private ProgressBar progressBar;//进度条
    private ListView listView;//列表
    /**
     * Next page to request, starting at 1. Each response raises it by one, and pull-down resets it
     * to 1; for example, the first load asks for page 1 and leaves 2, so the first pull-up asks
     * for page 2.
     */
    private int curPage = 1;
    /**
     * -1 means the next response replaces the list (the initial load and pull-down); 1 means it
     * appends (pull-up). It keeps its last value until the other pull direction changes it.
     */
    private int loadDirection=-1;
    /**
     * Stays at -1 while the placeholder header is still attached; the first pull, response or
     * handler message raises it, so later code skips removing the header again.
     */
    private int updateCount = -1;
    @BindView(R.id.txt_nodata)
    RelativeLayout nodataRlayout;
    private String title = "";
    private String regionCode = "";
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    /**
     * Created on the thread that builds the activity, so every list and view update in
     * handleMessage runs there. Message 1 only refreshes; -1 also decides whether the no-data
     * panel shows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removes the placeholder header the first time a message arrives, if no pull or
            // response has removed it yet.
            if (updateCount == -1) {
                if (listView != null && progressBar != null) {
                    listView.removeHeaderView(headerLayout);
                }
            }
            updateCount++;
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    pullToRef.onRefreshComplete();
                    break;
                case -1:
                    // Senders post 1 and then -1 once a request ends, so this check sees the final
                    // list: an empty list shows the no-data panel, and anything else hides it.
                    if (items != null && items.size() == 0) {
                        nodataRlayout.setVisibility(View.VISIBLE);
                    } else {
                        nodataRlayout.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    pullToRef.onRefreshComplete();
                    break;
            }
            // Every message, whatever its value, ends by refreshing the adapter and stopping the
            // refresh indicator.
            adapter.notifyDataSetChanged();
            pullToRef.onRefreshComplete();
        }
    };

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a network, no request is sent and curPage stays as it is; message 1 still goes
        // out so a pull's refresh indicator stops.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(1);
            return;
        }
        int pagerows = 20;
        Map<String, String> params = new HashMap<String, String>();
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryDdPxJg";
        // The region code goes out as xzqh, with the page number as curpage and the page size as
        // pagerows.
        params.put("xzqh", regionCode);
        params.put("curpage", curPage+"");
        params.put("pagerows", pagerows + "");

        HttpClient.getInstance(this).request(
                this,
                true,
                url,
                params,
                new HttpClient.HttpCallback(){

                    @Override
                    public void onResponse(String response) {
                        // A response removes the header itself if nothing has yet, and raises
                        // updateCount so the handler skips that step.
                        if(updateCount == -1){
                            if(listView != null && progressBar != null){
                                listView.removeHeaderView(headerLayout);
                                updateCount++;
                            }
                        }
                        LogUtils.log(TAG, curPage+"|response:" + response);
                        // The page counter advances before parsing, so it moves on even when the
                        // body fails to parse.
                        curPage++;
                        try {
                            Gson gson = new Gson();
                            TrainingItemData resultBean = gson.fromJson(response, TrainingItemData.class);
                            List<TrainingItemData.TrainingItem> vds = resultBean.getVds();
                            // In replace mode the list is cleared only after the body has parsed
                            // and produced its vds list, so a failed parse keeps the old rows.
                            if (loadDirection == -1) {
                                items.clear();
                            }
                            // Each incoming row is compared with every row already held and added
                            // only if none matches; null rows are dropped.
                            if (vds != null && vds.size() > 0) {
                                for (int i = 0; i < vds.size(); i++) {
                                    TrainingItemData.TrainingItem item = vds.get(i);
                                    boolean isExist = false;
                                    if (item != null) {
                                        String id = item.getId();
                                        String bm = item.getBm();
                                        String mc = item.getMc();
                                        String xzqh = item.getXzqh();
                                        for (int j = 0; j < items.size(); j++) {
                                            String id_local = items.get(j).getId();
                                            String bm_local = items.get(j).getBm();
                                            String mc_local = items.get(j).getMc();
                                            String xzqh_local = items.get(j).getXzqh();
                                            // A row counts as a duplicate only when id, bm, mc and
                                            // xzqh are all non-empty on the held row, non-null on
                                            // the incoming row and equal pair by pair. If any
                                            // field on the held row is null or empty, that row
                                            // never matches, so the incoming row is added even if
                                            // it is the same.
                                            boolean b = (id_local != null && !id_local.equals("")) & (id != null);
                                            b &= (bm_local != null && !bm_local.equals("")) & (bm != null);
                                            b &= (mc_local != null && !mc_local.equals("")) & (mc != null);
                                            b &= (xzqh_local != null && !xzqh_local.equals("")) & (xzqh != null);
                                            if (b) {
                                                b = id_local.equals(id);
                                                b &= bm_local.equals(bm);
                                                b &= mc_local.equals(mc);
                                                b &= xzqh_local.equals(xzqh);
                                                isExist = b;
                                            }
                                            // Stops at the first match; isExist stays true for
                                            // this incoming row.
                                            if (isExist) {
                                                break;
                                            }
                                        }
                                        String existText = "" + isExist;
                                        if (!isExist) {
                                            items.add(item);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Parse errors are logged, and the handler is still notified so the
                            // refresh indicator stops.
                            e.printStackTrace();
                            LogUtils.log(TAG, "onResponse:Exception:" + e);
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                            message = Message.obtain();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                        // Posted in this order so the handler refreshes first and then sets the
                        // no-data panel from the final list size.
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                        message = Message.obtain();
                        message.what = -1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel only refreshes and stops the indicator; the no-data panel keeps
                        // its current state.
                        if ((adapter!=null)&&(pullToRef!=null)) {
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Call call, Exception error, int id) {
                        // After a failed request the list and curPage are unchanged, but the pair
                        // still stops the indicator and sets the no-data panel from the rows
                        // already held.
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                        message = Message.obtain();
                        message.what = -1;
                        handler.sendMessage(message);
                    }

                }
        );
    }

    @BindView(R.id.iv_back)
    ImageView backIv;
    private FrameLayout headerLayout;

    /**
     * 页面初始化
     */
    private void initView(){
        Intent intent = getIntent();
        if (intent != null) {
            // If an extra is absent, getStringExtra returns null, which replaces the empty-string
            // defaults for the title and region code.
            title = intent.getStringExtra("title");
            regionCode = intent.getStringExtra("code");
        }

        labelToolbarCenter.setText(title);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainingListActivity.this.finish();
            }
        });
        this.context = getApplicationContext();
        // BOTH allows pull-down to reload from page 1 and pull-up to fetch the next page.
        this.pullToRef.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRef.getRefreshableView();
        items = new LinkedList<>();
        adapter = new TrainingInstitutionAdapter(this, items);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        headerLayout = (FrameLayout) inflater.inflate(R.layout.header_pull, null, false);
        // The header is added before the adapter is set, as older ListView versions require; it
        // shows until the first pull or response removes it.
        listView.addHeaderView(headerLayout);
        pullToRef.setAdapter(adapter);
        progressBar = new ProgressBar(this);
        pullToRef.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull label with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LogUtils.log(TAG, "label:" + label);
                // Switches to replace mode and page 1 so the response rebuilds the list from the
                // top.
                loadDirection=-1;
                curPage = 1;
                try {
                    // Raising updateCount on each pull stops later code from trying to remove the
                    // header again; a failure here is only logged, and the load still goes ahead.
                    listView.removeHeaderView(headerLayout);
                    updateCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log(TAG, "Exception:" + e);
                }
                LogUtils.log(TAG, "onPullDownToRefresh:" + loadDirection);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                try {
                    listView.removeHeaderView(headerLayout);
                    updateCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log(TAG, "Exception:" + e);
                }
                // Append mode with curPage unchanged, so the request asks for the page after the
                // last one answered.
                loadDirection=1;
                LogUtils.log(TAG, "onPullUpToRefresh:"+loadDirection);
                loadData();
            }
        });
        pullToRef.setOnItemClickListener(this);
        // The first load runs in replace mode for page 1, because loadDirection and curPage start
        // at -1 and 1.
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
