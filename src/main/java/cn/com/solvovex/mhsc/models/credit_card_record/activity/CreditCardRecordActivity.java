/*
 * Shows one year of social-security card transactions in a pull-to-refresh list, with previous and
 * next arrows to change the year. reloadForYear sets the date range for the year, resets to page 1
 * and locks the arrows. loadCardRecords posts the page, a count of 20 and the range, and each of
 * the four HTTP callbacks unlocks the arrows again. A refresh (refreshMode -1) replaces the list
 * when a page arrives; a pull-up (1) appends to it, dropping records whose xflsh is already
 * listed. The click, refresh and HTTP callbacks share page, refreshMode, year and cardRecords, and
 * a message view replaces the list when it ends up empty.
 */
package cn.com.solvovex.mhsc.models.credit_card_record.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.credit_card_record.bean.CardRecordBean;
import cn.com.solvovex.mhsc.models.credit_card_record.bean.CardRecordData;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.bean.LawsListBean;
import cn.com.solvovex.mhsc.models.cardrecord.adapter.CardRecordAdapter2;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 社保信用卡消费记录
 */
public class CreditCardRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar                     toolbar;
    @BindView(R.id.iv_pre)
    ImageView                   ivPre;
    @BindView(R.id.tv_year)
    TextView                    tvYear;
    @BindView(R.id.iv_next)
    ImageView                   ivNext;
    @BindView(R.id.llayout_group)
    LinearLayout                rgroupllayout;
    @BindView(R.id.pullToRef)
    PullToRefreshListView       pullToRef;
    @BindView(R.id.txt_nodata)
    RelativeLayout              nodataRlayout;
    @BindView(R.id.tv_nodata)
    TextView                    tvNodata;
    /**
     * 页标题
     */
    @BindView(R.id.label_toolbar_center)
    TextView                    labelToolbarCenter;
    /**
     * Built over cardRecords itself, so list changes appear only after notifyDataSetChanged.
     */
    private CardRecordAdapter2  adapter;
    private Context             context;
    private String              debugTag       = "Debug_" + CreditCardRecordActivity.class.getSimpleName();
    /**
     * Next page to request, starting at 1; reset by refresh and year changes, and incremented only
     * after a successful response.
     */
    private int                 page           = 1;
    /**
     * -1 means the next received page replaces the list; 1 means it is appended.
     */
    private int                 refreshMode    = -1;
    /**
     * Set from the "type" extra only when that extra is present.
     */
    private String              type;
    private String              title;
    /**
     * Null until initView creates it; the adapter holds this same list object.
     */
    private List<CardRecordData> cardRecords;

    /**
     * Starts at the device's current calendar year; the arrows step it by one with no lower or
     * upper bound.
     */
    private int    year;
    /**
     * Built in reloadForYear as the year digits followed by 0101 for the start and by 1231 for the
     * end, then sent as qsrq and zzrq.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_record);
        ButterKnife.bind(this);
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Called before initView, so cardRecords and adapter are still null here and the null
        // check in reloadForYear skips the clear and the load. initView then starts the first load.
        reloadForYear();

        initView();
    }

    private void initView() {
        ivNext.setOnClickListener(this);
        ivPre.setOnClickListener(this);

        context = getApplicationContext();

        // Mode.BOTH lets both callbacks of the listener below fire.
        pullToRef.setMode(PullToRefreshBase.Mode.BOTH);
        ListView refView = pullToRef.getRefreshableView();

        /**
         * 数据列表
         */
        cardRecords = new LinkedList<>();
        LawsListBean b = new LawsListBean();
        b.setTitle("关于申报2016年社保的通知");
        b.setDesc("威社保发[2016] 6号");
        adapter = new CardRecordAdapter2(this, cardRecords);
        pullToRef.setAdapter(adapter);


        Intent intent = getIntent();
        // With no intent, no first load runs and the toolbar title stays unset; either branch
        // inside resets to page 1 in replace mode and loads, and they differ only in storing type.
        if (intent != null) {
            String type = intent.getStringExtra("type");
            String title = intent.getStringExtra("title");

            this.title = title;

            if (type != null) {
                this.type = type;
                refreshMode = -1;
                page = 1;
                loadCardRecords();
            } else {
                refreshMode = -1;
                page = 1;
                loadCardRecords();
            }
        }

        // This reads the field assigned above, since the local title is scoped to the if block.
        labelToolbarCenter.setText(title);

        //监听加载数据
        pullToRef.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间  
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LogUtils.debug(debugTag, "label:" + label);
                // Pull-down restarts from page 1 in replace mode, so the list is rebuilt from the
                // first page.
                refreshMode = -1;
                page = 1;
                LogUtils.debug(debugTag, "onPullDownToRefresh:" + refreshMode);
                loadCardRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉刷新  
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间  
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // page is left as is, because it already points past the last page received.
                refreshMode = 1;
                LogUtils.debug(debugTag, "onPullUpToRefresh:" + refreshMode);
                loadCardRecords();
            }
        });
    }

    private void reloadForYear() {
        tvYear.setText(year + "");
        startDate = year + "0101";
        endDate = year + "1231";
        // Resets page to 1, so a year change starts from the first page.
        page = 1;

        // The arrows stay locked until one of the HTTP callbacks in loadCardRecords unlocks them,
        // so a second click cannot start an overlapping year change.
        ivPre.setClickable(false); //点击一次后，暂时不让再点击了
        ivNext.setClickable(false);

        refreshMode = -1;
        // Clearing and notifying first removes the old year's rows before the new request goes
        // out.
        if (cardRecords != null) {
            cardRecords.clear();
            adapter.notifyDataSetChanged();
            loadCardRecords();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pre:
                year--;
                reloadForYear();

                break;
            case R.id.iv_next:
                year++;
                reloadForYear();

                break;

            default:
                break;
        }

    }

    /**
     * 加载数据
     */
    public void loadCardRecords() {

        //0.联网判断
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Offline, only a toast is shown and no request is sent.
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        //如果有正在加载的对话框,关闭并重置
        onFinish();
        //显示等待框
        onLoading("数据加载中...");
        //1.url连接
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getCardTrans";

		/*
         *   请求
		 *   开始时间	qsrq		
			结束时间 	zzrq		
			当前页 	page	  		
			记录数 	count		
		 */

        //2.参数map
        Map params = new HashMap<String, String>();
        params.put("page", page + "");
        // Requests 20 records per page; all parameters are sent as strings.
        params.put("count", 20 + "");
        params.put("qsrq", startDate);
        params.put("zzrq", endDate);
        //3.执行加载
        HttpClient.getInstance(this).post(this, true, url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception pE, int pId) {
                ivPre.setClickable(true); //恢复可点击
                ivNext.setClickable(true);

                //关闭等待框
                onFinish();
                LogUtils.debug(debugTag, "onErrorStartLoginActivity");
                if (pullToRef != null) {
                    pullToRef.onRefreshComplete();
                }

                //给页面第二层提示
                if (cardRecords != null && cardRecords.size() == 0) {
                    tvNodata.setText("服务器异常");
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {
                ivPre.setClickable(true);
                ivNext.setClickable(true);

                //关闭等待框
                CreditCardRecordActivity.this.onFinish();
            }

            @Override
            public void onResponse(String pS) {
                ivPre.setClickable(true); //恢复可点击
                ivNext.setClickable(true);

                //关闭等待框
                onFinish();
                LogUtils.debug("Debug_HttpUtils", page + "|" + "response:" + pS);
                //解析数据
                String text = "系统异常";
                try {
                    Gson g = new Gson();
                    CardRecordBean recordBean = g.fromJson(pS, CardRecordBean.class);
                    String errorCode = recordBean.getErrorCode();
                    // Only the string "0" counts as success; any other value, including a null
                    // errorCode, goes to the error branch.
                    if ("0".equals(errorCode)) {
                        List<CardRecordData> list = recordBean.getData().getData();
                        // page advances only on a page received, so the next pull-up asks for
                        // the following page and a failed one is asked for again.
                        page++;
                        LogUtils.debug(debugTag, "" + list);
                        // The clear waits for the response, so on refresh the old rows stay
                        // visible until the new page is in hand.
                        if (refreshMode == -1) { //如果是请求最新的数据（刷新）
                            cardRecords.clear(); //删除原来的数据，再（添加）重新请求最新的数据
                        }
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                CardRecordData data = list.get(i);
                                if (data != null) {
                                    String xflsh1 = data.getXflsh(); //取出当前的消费流水
                                    boolean IsAdd = false;
                                    //判断此消费流水数据是否已在已有列表中
                                    for (int j = 0; j < cardRecords.size(); j++) {
                                        CardRecordData rd = cardRecords.get(j);
                                        String xflsh2 = rd.getXflsh();
                                        // A record counts as a duplicate only when an existing
                                        // non-empty xflsh equals its own; a record with a null
                                        // xflsh is always added. For example, with A and B listed,
                                        // a page of B and C adds only C.
                                        if (xflsh2 != null && !xflsh2.equals("") && xflsh1 != null && xflsh1.equals(xflsh2)) {//根据消费流水查重
                                            IsAdd = true;
                                            break;
                                        }
                                    }
                                    if (!IsAdd) {//没存在,添加
                                        cardRecords.add(data);
                                    }
                                    // Runs once per non-null record in the page rather than once
                                    // after the loop.
                                    adapter.notifyDataSetChanged();
                                    pullToRef.onRefreshComplete();
                                }

                            }
                        } else {
                            adapter.notifyDataSetChanged();
                            pullToRef.onRefreshComplete();
                            // With rows from earlier pages still listed, this message stays
                            // hidden, because the final check below sees a non-empty list.
                            text = "暂无数据";
                        }

                    } else {
                        String errorText = recordBean.getErrorText();
                        if (StringUtils.isEmpty(errorText)) {
                            // A blank error text from the server falls back to 服务器异常.
                            errorText = "服务器异常";
                        }
                        text = errorText;
                        ivPre.setClickable(true); //恢复可点击
                        ivNext.setClickable(true);
                        //关闭等待框
                        onFinish();
                        LogUtils.debug(debugTag, "onErrorStartLoginActivity");
                        if (pullToRef != null) {
                            pullToRef.onRefreshComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug(debugTag, "onResponse:Exception:" + e);
                    // The refresh indicator is stopped here, and text keeps its initial 系统异常 for
                    // the empty-list check.
                    pullToRef.onRefreshComplete();
                }

                //给页面第二层提示
                if (cardRecords != null && cardRecords.size() == 0) {
                    tvNodata.setText(text);
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancel() {
                ivPre.setClickable(true); //恢复可点击
                ivNext.setClickable(true);
                // adapter is null until initView runs, hence the check.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

}
