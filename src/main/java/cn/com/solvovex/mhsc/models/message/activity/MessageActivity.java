/*
 * Shows a paged list of messages in a RecyclerView, loading either public announcements or
 * personal messages depending on the msgType intent extra. Pull-down resets to page 1 and replaces
 * the list on success; pull-up loads the next page and appends to it. Both loaders share
 * pageIndex, loadDirection and messageList, and a successful non-empty page advances pageIndex.
 * Tapping an item opens a web page or a text detail screen, chosen by its tsxxlb flag. When the
 * activity is started or re-delivered with a JPush notification id in its extras, those extras are
 * forwarded to PushMessageActivity.
 */
package cn.com.solvovex.mhsc.models.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.beans.CommonResponse;
import cn.com.solvovex.library.android.beans.JavaBean;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.message.MessageRequests;
import cn.com.solvovex.mhsc.models.message.adapter.MessageRecycleAdapter;
import cn.com.solvovex.mhsc.models.message.bean.MessageBase;
import cn.com.solvovex.mhsc.models.message.bean.MessageData;
import cn.com.solvovex.mhsc.models.message.bean.MessagePublicBean;
import cn.com.solvovex.mhsc.models.push.activity.PushMessageActivity;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.LinkedList;
import java.util.List;

public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, MessageRecycleAdapter.OnRecycleItemClickListener {
    private String logTag = "Debug_" + MessageActivity.class.getSimpleName();
    private Context context;
    private String title;
    private String msgType;
    /**
     * Backing list shared with the adapter by reference; the loaders change it in place and then
     * notify the adapter.
     */
    private List<MessageBase> messageList;
    /**
     * Next page to request; starts at 1, pull-down resets it to 1, and each successful non-empty
     * page adds one, so after two full pages it is 3.
     */
    private int pageIndex = 1;
    /**
     * Compared with the returned page size to choose the refresh mode; the requests send the
     * literal "10", so the two must be changed together.
     */
    private int pageSize = 10;
    /**
     * -1 means replace the list with the next successful page and 1 means append to it; it starts
     * at -1, so the first load replaces.
     */
    private int loadDirection = -1;
    Intent intent;
    Bundle extras;
    /**
     * Set when the current intent carries a JPush notification id; launchPushMessage clears it
     * after forwarding.
     */
    private boolean fromPush = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.lv_listview)
    ElasticLayout lawsPullToRef;
    @BindView(R.id.txt_nodata)
    RelativeLayout nodataRlayout;

    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    private MessageRecycleAdapter adapter;

    private void exit() {
        finish();
    }

    private void launchPushMessage() {
        if (fromPush) {
            Intent intent = new Intent(this, PushMessageActivity.class);
            // Forwards the whole extras bundle received with the notification; clearing fromPush
            // afterwards stops a second forward from the same intent.
            intent.putExtras(extras);
            startActivity(intent);
            fromPush = false;
        }
    }

    private void initView() {
        ButterKnife.bind(this);
        context = MessageActivity.this.getApplicationContext();
        lawsPullToRef.setRefreshMode(1);
        messageList = new LinkedList<>();
        //给recycleview 设置 adapter
        adapter = new MessageRecycleAdapter((LinkedList<MessageBase>) messageList);
        rv_message.setItemAnimator(new DefaultItemAnimator());
        rv_message.setLayoutManager(new LinearLayoutManager(this));
        rv_message.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        if (fromPush) {
            launchPushMessage();
        }
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        msgType = intent.getStringExtra("msgType");
        // onCreate already sets "all", but this line overwrites it with the intent extra, so the
        // null check restores the default; only the exact value "public" selects announcements.
        if (msgType == null) {
            msgType = "all";
        }
        if (msgType.equals("public")) {
            loadPublicMessages();
        } else {
            loadPersonalMessages();
        }

        labelToolbarCenter.setText(title == null ? "消息" : title);

        lawsPullToRef.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onPullUpToRefresh() {
                DateUtils.formatDateTime(MessageActivity.this.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Keeps the current pageIndex, so the next successful page is appended rather than
                // replacing the list.
                loadDirection = 1;
                LogUtils.debug(logTag, "onPullUpToRefresh:" + loadDirection);
                if (msgType.equals("public")) {
                    loadPublicMessages();
                } else {
                    loadPersonalMessages();
                }
            }

            @Override
            public void onPullDownToRefresh() {
                String label = DateUtils.formatDateTime(MessageActivity.this.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                LogUtils.debug(logTag, "label:" + label);
                loadDirection = -1;
                // Resets paging so page 1 is requested and, through loadDirection -1, replaces the
                // existing items on success.
                pageIndex = 1;
                LogUtils.debug(logTag, "onPullDownToRefresh:" + loadDirection);
                if (msgType.equals("public")) {
                    loadPublicMessages();
                } else {
                    loadPersonalMessages();
                }
            }
        });
    }

    /**
     * 加载个人消息
     */
    private void loadPersonalMessages() {
        // Requests the page at pageIndex with a fixed size of "10"; the callbacks below handle the
        // reply.
        MessageRequests.with(MessageActivity.this).queryMessages(String.valueOf(pageIndex), "10", new HttpCallbacks.ResponseCallback() {

            @Override
            public void onError(Response error) {
                lawsPullToRef.onRefreshComplete();
                // On error the existing items stay; the empty view appears only when nothing has
                // been loaded yet.
                if (messageList != null && messageList.size() == 0) {
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(Response response, String t) {
                lawsPullToRef.onRefreshComplete();
                //读取解析报文
                String jsonData = "{\"data\":" + JavaBean.fromJson(t, CommonResponse.class).getData() + "}";
                //填充列表
                MessageData result = JsonUtils.fromJson(jsonData, MessageData.class);
                if (result.getData() != null && !result.getData().isEmpty()) {
                    if (loadDirection == -1 && messageList != null) {
                        messageList.clear();
                    }
                    // The mode follows the raw page size before filtering: 7 items choose mode 1,
                    // a full 10 choose mode 3.
                    if (result.getData().size() < pageSize) {
                        lawsPullToRef.setRefreshMode(1);
                    } else {
                        lawsPullToRef.setRefreshMode(3);
                    }

                    // Any msgType other than "all" keeps only items whose lb is "per"; a full page
                    // of 10 with 3 such items adds 3 but still advances pageIndex and picks mode
                    // 3.
                    if (msgType.equals("all")) {
                        messageList.addAll(result.getData());
                    } else {
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).getLb().equals("per")) {
                                messageList.add(result.getData().get(i));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The page counter advances only for a non-empty page, so a null or empty
                    // reply repeats the same page next time.
                    pageIndex++;
                } else if (result.getData() == null) {
                    //数据为空
                    ToastUtils.showMessage(MessageActivity.this, "获取服务器数据有误");
                } else {
                    // An empty page switches to mode 1 and leaves the list and pageIndex
                    // unchanged.
                    lawsPullToRef.setRefreshMode(1);
                }
                // Runs for every success branch, so the empty view always matches the list after a
                // reply.
                if (messageList != null && messageList.size() == 0) {
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加载公告
     */
    private void loadPublicMessages() {
        MessageRequests.with(MessageActivity.this).queryPublicMessages(String.valueOf(pageIndex), "10", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response error) {
                lawsPullToRef.onRefreshComplete();
                if (messageList != null && messageList.size() == 0) {
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(Response response, String t) {
                lawsPullToRef.onRefreshComplete();
                //填充列表
                MessagePublicBean result = JsonUtils.fromJson(t, MessagePublicBean.class);
                if (result.getDs() != null && !result.getDs().isEmpty()) {

                    if (loadDirection == -1 && messageList != null) {
                        messageList.clear();
                    }
                    // Same rule as for personal messages: a page shorter than pageSize picks mode
                    // 1 and a full page picks mode 3.
                    if (result.getDs().size() < pageSize) {
                        lawsPullToRef.setRefreshMode(1);
                    } else {
                        lawsPullToRef.setRefreshMode(3);
                    }
                    messageList.addAll(result.getDs());
                    adapter.notifyDataSetChanged();
                    pageIndex++;
                } else if (result.getDs() == null) {
                    //数据为空
                    ToastUtils.showMessage(MessageActivity.this, "获取服务器数据有误");
                } else {
                    // An empty ds list switches to mode 1 without clearing the list or advancing
                    // pageIndex.
                    lawsPullToRef.setRefreshMode(1);
                }
                if (messageList != null && messageList.size() == 0) {
                    nodataRlayout.setVisibility(View.VISIBLE);
                } else {
                    nodataRlayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void back(View v) {
        exit();
    }

    @Override
    public void onRecycleItemClick(View v, int position) {
        // RecyclerView positions map directly to messageList indexes, unlike onItemClick, which
        // subtracts one.
        LogUtils.debug(logTag, "onItemClick:" + position);
        MessageBase itemDate = null;
        itemDate = messageList.get(position);
        LogUtils.debug(logTag, "itemDate:" + itemDate);
        String flag = itemDate.getTsxxlb();
        // Items without a tsxxlb flag only show a toast; flags other than TSURL and TSWB are
        // ignored silently.
        if (flag == null) {
            ToastUtils.getInstance(context).showToast("数据异常");
            return;
        }
        if (flag.equals("TSURL")) {
            String url = itemDate.getUrl();
            //打开详情
            Intent intent = new Intent(MessageActivity.this, WebActivity.class);
            intent.putExtra("title", "消息详情");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (flag.equals("TSWB")) {
            String title = itemDate.getTitle();
            //打开详情
            Intent intent = new Intent(MessageActivity.this, MessageUrlNullActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        intent = getIntent();
        extras = intent.getExtras();
        // Overwritten in initView by the intent's msgType extra, or by "all" again when that extra
        // is missing.
        msgType = "all";
        // A push launch is recognized only by a JPush notification id other than the -1 default;
        // initView then forwards the extras.
        if (extras != null && extras.size() != 0
                && extras.getInt("cn.jpush.android.NOTIFICATION_ID", -1) != -1) {
            fromPush = true;
        }
        initView();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.debug(logTag, "onItemClick:" + position);
        MessageBase itemDate;
        // Positions here are one higher than messageList indexes: position 1 maps to the first
        // item, and position 0 would give index -1.
        itemDate = messageList.get(position - 1);
        LogUtils.debug(logTag, "itemDate:" + itemDate);
        String flag = itemDate.getTsxxlb();
        if (flag == null) {
            ToastUtils.getInstance(context).showToast("数据异常");
            return;
        }
        if (flag.equals("TSURL")) {
            String url = itemDate.getUrl();
            //打开详情
            Intent intent = new Intent(MessageActivity.this, WebActivity.class);
            intent.putExtra("title", "消息详情");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (flag.equals("TSWB")) {
            String title = itemDate.getTitle();
            //打开详情
            Intent intent = new Intent(MessageActivity.this, MessageUrlNullActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and returns true so the default handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent and extras but does not reload the list or reread title and
        // msgType; it only checks for a push and forwards it right away.
        this.intent = intent;
        this.extras = intent.getExtras();
        if (extras != null
                && extras.getInt("cn.jpush.android.NOTIFICATION_ID", -1) != -1) {
            fromPush = true;
            launchPushMessage();
        }
    }


}
