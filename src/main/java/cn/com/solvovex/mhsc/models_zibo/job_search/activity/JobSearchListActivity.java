/*
 * Shows pages of job postings matching the job, region and salary codes passed in by the search
 * screen. Pull-down reloads from page 1 and pull-up appends the next page. initView reads the
 * codes, sets up the PullToRefreshListView with a temporary loading header and starts the first
 * loadJobs; each pull sets refreshType, and for pull-down page, before calling loadJobs again. On
 * a good response loadJobs clears the list for a refresh and merges new rows while skipping
 * duplicates. Most outcomes then post messages to handler, which redraws the list, stops the
 * refresh indicator, removes the loading header once and toggles the no-data view.
 */
package cn.com.solvovex.mhsc.models_zibo.job_search.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.job_search.bean.JobDetailData;
import cn.com.solvovex.mhsc.jobsearch.adapter.JobDetailAdapter;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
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

import org.json.JSONObject;

public class JobSearchListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.pullToRef)
    PullToRefreshListView pullToRef;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.txt_nodata)
    RelativeLayout nodataRlayout;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Application context, used to inflate the loading header and to format the last-updated
     * label.
     */
    private Context context;
    private ListView listView;
    /**
     * Loading header added in initView. It is removed by the first handler message, the first
     * successful response or the first pull, whichever comes while headerState is still -1.
     */
    private FrameLayout headerView;
    private JobDetailAdapter adapter;
    private List<JobDetailData.GwdsBean> jobList;
    private ProgressBar progressBar;
    /**
     * Next page to request. It starts at 1, goes up only once a page with error code 0 is read,
     * and is reset to 1 on pull-down.
     */
    private int page = 1;
    /**
     * -1 means the next good response replaces jobList (first load and pull-down); 1 means it is
     * appended (pull-up).
     */
    private int refreshType = -1;
    /**
     * -1 while the loading header is still in the list. It is raised on every handler message, on
     * each pull and when onSuccess removes the header, so any higher value means removal was
     * already attempted.
     */
    private int headerState = -1;
    // what为-1时同时更新无数据提示，之后总是刷新列表并结束刷新状态
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // listView and progressBar are null until initView runs. Only the first message
            // removes the header, since headerState is raised on every message.
            if (headerState == -1 && listView != null && progressBar != null) {
                listView.removeHeaderView(headerView);
            }
            headerState++;
            switch (msg.what) {
                case -1:
                    if(jobList!=null&&jobList.size()==0){
                        nodataRlayout.setVisibility(View.VISIBLE);
                    }else{
                        nodataRlayout.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    pullToRef.onRefreshComplete();break;
                case 1:adapter.notifyDataSetChanged();
                    pullToRef.onRefreshComplete();
                    break;
            }

            // Runs for every message, so whichever what was sent, the list is redrawn and the
            // refresh indicator stopped.
            adapter.notifyDataSetChanged();
            pullToRef.onRefreshComplete();
        }
    };

    /**
     * Set from the extras jobCode, qyCode and fwCode in initView and sent unchanged as gz, xzqh
     * and xzfw.
     */
    private String jobCode = "";
    private String regionCode = "";
    private String salaryCode = "";
    private boolean tipShown = false;//检索结果点击提示是否已经出现过。

    /**
     * Requests one page of 20 postings for the current codes and page. refreshType must be set by
     * the caller first, since it decides whether the result replaces or extends jobList.
     */
    private void loadJobs() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            // Without a network no request is made. Message 1 only redraws and stops the refresh,
            // leaving jobList and page unchanged.
            handler.sendEmptyMessage(1);
            return;
        }
        Map<String, String> params = new HashMap<>();
        if(salaryCode.equals("")) {
            params.put("xzfw", "");
        }else{
            params.put("xzfw",salaryCode);
        }
        params.put("xzqh", regionCode);
        params.put("gz", jobCode);
        // Example: after two successful loads page is 3, so a pull-up sends page=3 with count=20.
        params.put("page", page + "");
        params.put("count", "20");
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryZbGwInfo";
        HttpClient.with(this).post(this, true, url, params,new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Message 1 stops the refresh; message -1 then shows the no-data view if jobList
                // is empty. The rows already loaded stay as they were.
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
                Message message_nodata = Message.obtain();
                message_nodata.what=-1;
                handler.sendMessage(message_nodata);
            }

            @Override
            public void onSuccess(String response) {
                // The loading header goes as soon as a response arrives. headerState is raised
                // here only when this removal actually happens.
                if (headerState == -1 && listView != null && progressBar != null) {
                    listView.removeHeaderView(headerView);
                    headerState++;
                }
                LogUtils.debug(TAG, page + "|response:" + response);
                try {
                    //通过JSONObject初步解析获取errorcode
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when errorcode is missing, which sends control to the catch
                    // block. optString gives an empty string for a missing errortext, so the
                    // contains check below never meets null.
                    String code = jsonObject.getString("errorcode");
                    String text = jsonObject.optString("errortext");
                    if (code.equals("0")) {//只有code为0，才是成功获取服务器信息。
                        Gson gson = new Gson();
                        JobDetailData jobDetailData = gson.fromJson(response, JobDetailData.class);
                        LogUtils.debug(TAG, "" + jobDetailData);
                        List<JobDetailData.GwdsBean> gwdsBeen = jobDetailData.getGwds();
                        // page advances on every response with code 0, even one without rows, so
                        // the next pull-up asks for the following page.
                        page++;
                        // On a refresh the old rows are dropped only here, after a good response,
                        // so a request error or an unparsable response keeps the previous rows on
                        // screen.
                        if (refreshType == -1) {//刷新
                            jobList.clear();
                        }
                        if (gwdsBeen != null && gwdsBeen.size() > 0) {
                            if(!tipShown) {
                                showTip();
                                tipShown = true;//保证一次启动内只需要出现一次Tip就可以。
                            }
                            for (int i = 0; i < gwdsBeen.size(); i++) {
                                JobDetailData.GwdsBean gwdsBean = gwdsBeen.get(i);
                                // Null entries in the response are ignored.
                                if (gwdsBean != null) {
                                    String acb217_1 = gwdsBean.getAcb217();
                                    String aab020_1 = gwdsBean.getAab020();
                                    String aae006_1 = gwdsBean.getAae006();
                                    String aae397_1 = gwdsBean.getAae397();
                                    // A row is skipped when an existing row matches it on all four
                                    // of acb217, aab020, aae006 and aae397. A comparison where any
                                    // of the eight values is null is skipped, so a row with a null
                                    // in one of these fields is always added. After a refresh the
                                    // list was just cleared, so only repeats within the same
                                    // response are dropped; on pull-up, rows repeated from earlier
                                    // pages are dropped too.
                                    boolean have = false;
                                    for (int index = 0; index < jobList.size(); index++) {
                                        JobDetailData.GwdsBean bean2 = jobList.get(index);
                                        String acb217_2 = bean2.getAcb217();
                                        String aab020_2 = bean2.getAab020();
                                        String aae006_2 = bean2.getAae006();
                                        String aae397_2 = bean2.getAae397();
                                        if (acb217_1 == null || acb217_2 == null || aab020_1 == null || aab020_2 == null
                                                || aae006_1 == null || aae006_2 == null || aae397_1 == null || aae397_2 == null) {
                                            continue;
                                        }
                                        if (acb217_1.equals(acb217_2) && aab020_1.equals(aab020_2)
                                                && aae006_1.equals(aae006_2) && aae397_1.equals(aae397_2)) {
                                            have = true;
                                            break;
                                        }
                                    }
                                    if (!have) {
                                        jobList.add(gwdsBean);
                                    }
                                }
                            }
                        }
                    } else {
                        // In both branches a refresh clears the list and shows the no-data view; a
                        // pull-up keeps the rows already loaded. For this text a dialog also appears,
                        // and confirming it closes the screen.
                        if(text.contains("未返回数据报文")){
                            dialogAlert("未返回数据报文", new DialogUtil.OnPositiveClickedListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (refreshType == -1) {
                                nodataRlayout.setVisibility(View.VISIBLE);
                                jobList.clear();
                            }
                        }else if (refreshType == -1) {
                            nodataRlayout.setVisibility(View.VISIBLE);
                            jobList.clear();
                        }
                    }

                } catch (Exception e) {
                    // Any exception from parsing or merging ends here. Rows added before the
                    // failure stay in jobList, and page keeps any increment already made.
                    e.printStackTrace();
                    LogUtils.debug(TAG, "onResponse:" + "Exception:" + e);
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                    Message message_nodata = Message.obtain();
                    message_nodata.what=-1;
                    handler.sendMessage(message_nodata);

                }
                // Runs whether or not the try block threw, so every success callback ends with the
                // list redrawn and the refresh stopped. Message -1 then sets the no-data view from
                // the final list size, so a page with rows hides a no-data view shown earlier.
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
                Message message_nodata = Message.obtain();
                message_nodata.what=-1;
                handler.sendMessage(message_nodata);
            }

            @Override
            public void onCancel() {
                // Only stops the refresh and redraws; the no-data view and page are left as they
                // were.
                if (adapter != null && pullToRef != null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onAfter() {

            }

        });

    }

    // 首次加载到数据时提示操作方式
    private void showTip() {
        DialogUtils.showMessage(this, "您可以上下滑动进行查看，也可以点击岗位查看详情").show();
    }

    /**
     * jobList and adapter are built before the refresh listener and the final loadJobs, whose
     * callbacks fill and redraw them. The header is added before setAdapter, which older ListView
     * versions require for headers.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            jobCode =  intent.getStringExtra("jobCode");
            regionCode = intent.getStringExtra("qyCode");
            salaryCode =  intent.getStringExtra("fwCode");
        }
        labelToolbarCenter.setText("招聘信息");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        context = getApplicationContext();
        // Mode.BOTH enables both pull-down and pull-up. Each pull sets the last-updated label to
        // the current abbreviated date and time.
        pullToRef.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRef.getRefreshableView();
        jobList = new LinkedList<JobDetailData.GwdsBean>();
        adapter = new JobDetailAdapter(this,jobList);
        headerView = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.header_pull, null, false);
        listView.addHeaderView(headerView);
        pullToRef.setAdapter(adapter);
        progressBar = new ProgressBar(this);
        pullToRef.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LogUtils.debug(TAG, "label:" + label);
                refreshType = -1;//刷新
                // Pull-down restarts from page 1 and marks the next good response to replace the
                // list.
                page=1;//刷新
                // An exception from the removal is only logged; it skips the increment, and
                // loading goes on.
                try {
                    listView.removeHeaderView(headerView);
                    headerState++;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug(TAG, "Exception:" + e);
                }
                LogUtils.debug(TAG, "onPullDownToRefresh:" + refreshType);
                loadJobs();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                try {
                    listView.removeHeaderView(headerView);
                    headerState++;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug(TAG, "Exception:" + e);
                }
                // page is not touched, so the request asks for the page after the last one read
                // with code 0. If that later load fails, the same page is asked for again on the
                // next pull.
                refreshType = 1;//刷新是-1，加载是1
                LogUtils.debug(TAG, "onPullUpToRefresh:" + refreshType);
                loadJobs();
            }
        });
        pullToRef.setOnItemClickListener(this);
        // The first load runs with the initial refreshType -1 and page 1, so it behaves like a
        // pull-down on the empty list.
        loadJobs();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_advertises_list);
        // Bind must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, JobCompanyActivity.class);
        // Click positions include the header rows (the pull indicator, and the loading header until
        // it is removed); a tap on the loading header opens nothing.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        // Passes the tapped posting whole under the key GwdsBean.
        intent.putExtra("GwdsBean", jobList.get(index));
        startActivity(intent);
    }
}
