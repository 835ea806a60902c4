/*
 * Shows one paged list of messages, public or personal as chosen by the msgType intent extra, in a
 * RecyclerView inside an ElasticLayout. initView reads the extras, wires the adapter over the
 * shared messages list and starts the first load. Pull-to-refresh and load-more both go back
 * through the same two loaders. Each loader's success callback replaces or appends the page
 * depending on pageDirection, advances pageIndex and toggles the no-data view. Tapping a row opens
 * a web page or a plain title screen depending on the item's tsxxlb value.
 */
package cn.com.solvovex.mhsc.models.new_edition_message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.message.MessageApi;
import cn.com.solvovex.mhsc.models.message.activity.MessageUrlNullActivity;
import cn.com.solvovex.mhsc.models.message.activity.MessageWebDetailActivity;
import cn.com.solvovex.mhsc.models.new_edition_message.adapter.NewEditionMessageListAdapter;
import cn.com.solvovex.mhsc.models.new_edition_message.bean.NewMessageTypeItemBean;
import cn.com.solvovex.mhsc.models.new_edition_message.bean.NewMessageTypeListBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;

import java.util.ArrayList;
import java.util.List;

public class NewEditionMessageListActivity extends BaseActivity implements ItemClickListener<NewMessageTypeItemBean> {

    @BindView(R.id.label_toolbar_center)
    TextView title;
    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    @BindView(R.id.el_layout)
    ElasticLayout el_layout;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    Intent intent;

    /**
     * The adapter holds this same list object, so it is only cleared and filled in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<NewMessageTypeItemBean> messages = new ArrayList<>();
    private NewEditionMessageListAdapter adapter;
    private String msgType = "public";
    /**
     * Next page to request, starting at 1. It is reset on refresh and advanced only after a
     * non-empty page arrives, so a failed or empty request retries the same page.
     */
    private int pageIndex = 1;
    /**
     * Compared with the size of each returned page to decide whether more pages may follow.
     */
    private int pageSize = 10;
    /**
     * -1 means the next successful page replaces the list (first load or refresh). 1 means it is
     * appended (load more).
     */
    private int pageDirection = -1 ;

    private void initView(){
        CacheUtils.clear();
        intent = getIntent();
        msgType = intent.getStringExtra("msgType");
        String msgTitle = intent.getStringExtra("title");
        title.setText(msgTitle);
        adapter = new NewEditionMessageListAdapter(messages);

        rv_message.setItemAnimator(new DefaultItemAnimator());  //设置默认动画
        rv_message.setLayoutManager(new LinearLayoutManager(this));  //设置布局管理器
        rv_message.setAdapter(adapter);

        adapter.setItemClickListener(this);
        el_layout.setRefreshMode(1);
        el_layout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from page 1 and marks the result to replace the current
                // rows.
                pageDirection = -1;
                pageIndex = 1;
                if(msgType.equals("public")){
                    loadPublicMessages();
                } else {
                    loadPersonalMessages();
                }
            }

            @Override
            public void onLoadMore() {
                // Load more keeps pageIndex, which the last successful load already advanced, and
                // marks the result to be appended.
                pageDirection = 1;
                if(msgType.equals("public")){
                    loadPublicMessages();
                } else {
                    loadPersonalMessages();
                }
            }

        });

        // A missing extra becomes "all", which takes the personal branch. This happens before the
        // first load, so msgType is non-null by the time any equals check here or in the listener
        // runs.
        if (msgType == null) {
            msgType = "all";
        }
        if (msgType.equals("public")) {
            loadPublicMessages();
        } else {
            loadPersonalMessages();
        }

    }

    /**
     * 加载个人消息
     */
    private void loadPersonalMessages(){
        // Requests page pageIndex of personal messages. The callbacks below handle results the
        // same way as loadPublicMessages, apart from logging on failure.
        MessageApi.loadPerMessageList(this,String.valueOf(pageIndex),"",new HttpCallbacks.ResponseCallback(){
            @Override
            public void onRequestFailed(Response response) {
                // Failure leaves messages and pageIndex unchanged and only ends the refresh state
                // and updates the no-data view.
                el_layout.finishRefresh();
                if(messages != null && messages.size() == 0){
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestSuccess(Response response, String result) {
                Logger.log("",result);
                el_layout.finishRefresh();
                NewMessageTypeListBean listBean = JsonUtils.fromJson(result,NewMessageTypeListBean.class);
                // A null ds only shows a toast and keeps the list. An empty ds clears the list
                // when refreshing and keeps it when loading more.
                if(listBean.getDs() == null||listBean.getDs().isEmpty()){
                    if(listBean.getDs() == null){
                        ToastUtils.show(NewEditionMessageListActivity.this,"");
                    } else {
                        if(pageDirection == -1 && messages != null){
                            messages.clear();
                            adapter.notifyDataSetChanged();
                        }
                        el_layout.setRefreshMode(1);
                    }
                } else {
                    if(pageDirection == -1 && messages != null){
                        messages.clear();
                    }
                    // Fewer than pageSize rows marks the last page. With pageSize 10, a page of 7
                    // sets mode 1 and a page of 10 sets mode 3.
                    if(listBean.getDs().size() < pageSize) {
                        el_layout.setRefreshMode(1);
                    } else {
                        el_layout.setRefreshMode(3);
                    }
                    messages.addAll(listBean.getDs());
                    adapter.notifyDataSetChanged();
                    pageIndex ++;
                }

                // The no-data view depends only on the final list size. A load-more that brings
                // nothing leaves existing rows and hides the view.
                if(messages != null && messages.size() == 0){
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancel() {
                // Cancelling only ends the refresh state and redraws; the paging fields are
                // untouched.
                el_layout.finishRefresh();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void loadPublicMessages(){
        // Asks for page pageIndex with size "10", which has to stay equal to pageSize for the
        // last-page test below to hold.
        MessageApi.loadMessageList(this,String.valueOf(pageIndex),"10",new HttpCallbacks.ResponseCallback(){
            @Override
            public void onRequestFailed(Response response) {
                Logger.log("",response.getErrortext());
                el_layout.finishRefresh();
                if(messages != null && messages.size() == 0){
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestSuccess(Response response, String result) {
                Logger.log("",result);
                el_layout.finishRefresh();
                NewMessageTypeListBean listBean = JsonUtils.fromJson(result,NewMessageTypeListBean.class);
                if(listBean.getDs() == null||listBean.getDs().isEmpty()){
                    if(listBean.getDs() == null){
                        ToastUtils.show(NewEditionMessageListActivity.this,"");
                    } else {
                        if(pageDirection == -1 && messages != null){
                            messages.clear();
                            adapter.notifyDataSetChanged();
                        }
                        el_layout.setRefreshMode(1);
                    }
                } else {
                    if(pageDirection == -1 && messages != null){
                        messages.clear();
                    }
                    if(listBean.getDs().size() < pageSize) {
                        el_layout.setRefreshMode(1);
                    } else {
                        el_layout.setRefreshMode(3);
                    }
                    messages.addAll(listBean.getDs());
                    adapter.notifyDataSetChanged();
                    // Advanced only here, after rows were added. For example, once pages 1 and 2
                    // have loaded pageIndex is 3, and a refresh sets it back to 1.
                    pageIndex ++;
                }

                if(messages != null && messages.size() == 0){
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancel() {
                el_layout.finishRefresh();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views have to be bound before initView, which uses title, rv_message, el_layout and
        // rl_nodata straight away.
        setContentView(R.layout.activity_new_edition_message_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onItemCLick(NewMessageTypeItemBean itemData, int pos) {
        // Reads the row from messages by position. Since the adapter shares this list, it is the
        // same item the adapter passed as itemData.
        NewMessageTypeItemBean item = messages.get(pos);
        LogUtils.log(TAG, "itemDate:" + item);
        String isUrl = item.getTsxxlb();
        // Items without a tsxxlb value only show a toast.
        if (isUrl == null) {
            ToastUtils.show(this, "");
            return;
        }
        // TSURL items open the item's url in MessageWebDetailActivity. An empty tsxxlb opens
        // MessageUrlNullActivity with the item's title, and any other value does nothing.
        if (isUrl.equals("TSURL")) {
            String url = item.getUrl();
            Intent mintent = new Intent(this, MessageWebDetailActivity.class);
            mintent.putExtra("title", "");
            mintent.putExtra("url", url);
            startActivity(mintent);
        } else if (isUrl.equals("")) {
            String content = item.getTitle();
            Intent mintent = new Intent(this, MessageUrlNullActivity.class);
            mintent.putExtra("title", content);
            startActivity(mintent);
        }
    }
}
