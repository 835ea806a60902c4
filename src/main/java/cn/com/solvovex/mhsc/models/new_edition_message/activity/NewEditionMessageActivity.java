/*
 * Shows the message-center home. onCreate builds the toolbar and a RecyclerView whose adapter
 * shares the rows list. loadTypes then posts the msgType extra and refills rows from the ds array
 * of the reply. A click on a category opens NewEditionMessageListActivity with that category's
 * kind and name. Every refresh clears and refills rows in place, then notifies the adapter.
 */
package cn.com.solvovex.mhsc.models.new_edition_message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.new_edition_message.adapter.NewEditionMessageAdapter;
import cn.com.solvovex.mhsc.models.new_edition_message.bean.NewMessageItemBean;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心：按消息类别（xxlb，per 为个人消息）列出各类最新一条消息（zxxx）和更新时间（zxxxgxsj），
 * 点一类打开该类的消息列表。"msgType" 为 public 时只查公共消息类别。
 */
public class NewEditionMessageActivity extends BaseActivity implements ItemClickListener<NewMessageItemBean> {
    /**
     * Final and shared with the adapter, so it is changed in place and never replaced. A new list
     * would leave the adapter showing the old one.
     */
    private final List<NewMessageItemBean> rows = new ArrayList<>();
    private NewEditionMessageAdapter adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edition_message);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("消息");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyTv = findViewById(R.id.tv_nodata);
        RecyclerView rv = findViewById(R.id.rv_message);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewEditionMessageAdapter(rows);
        adapter.setItemClickListener(this);
        rv.setAdapter(adapter);
        // Loading starts last because its callbacks use adapter and emptyTv, which must exist by
        // then.
        loadTypes();
    }

    private void loadTypes() {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getMessageTypeList";
        HashMap<String, String> params = new HashMap<>();
        params.put("msgType", getIntent().getStringExtra("msgType"));
        HttpClient.getInstance(this).request(url, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                // Rows are cleared before parsing. A reply that fails to parse therefore leaves an
                // empty list and shows the empty view rather than stale categories.
                rows.clear();
                try {
                    // A missing ds gives a null element, which Gson turns into a null list. A
                    // reply that is not a JSON object throws and is caught below.
                    List<NewMessageItemBean> served = new Gson().fromJson(JsonParser.parseString(response).getAsJsonObject().get("ds"),
                            new TypeToken<List<NewMessageItemBean>>() {}.getType());
                    if (served != null) {
                        rows.addAll(served);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                // On error, rows are left as they were and only the empty view changes, showing
                // the error text.
                emptyTv.setText(message);
                emptyTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemCLick(NewMessageItemBean item, int position) {
        Intent intent = new Intent(this, NewEditionMessageListActivity.class);
        // Only an exact "per" keeps the personal kind. Any other value, including null, is sent as
        // "public".
        intent.putExtra("msgType", "per".equals(item.getXxlb()) ? "per" : "public");
        intent.putExtra("title", item.getXxlbmc());
        startActivity(intent);
    }
}
