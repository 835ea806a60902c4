/*
 * Searches bus lines by a typed keyword and lists the results. onCreate builds the toolbar, binds
 * the buses list to a BusInfoAdapter and wires the search button. search checks the keyword and
 * sends it to the server with a loading indicator. On success it refills buses in place, notifies
 * the adapter and shows the empty-state text when nothing came back; on error the server message
 * goes into that same text.
 */
package cn.com.solvovex.mhsc.models.bus_query.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.baidu.adapter.BusInfoAdapter;
import cn.com.solvovex.mhsc.models.baidu.bean.BusInfo;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 市内公交查询：按线路或站点名称查询公交线路，列出线路名称、全程长度、运营时间和终点站
 */
public class BusQueryListActivity extends BaseActivity {
    /**
     * Final, so the list object the adapter was built with is never swapped; results are replaced
     * by clearing and refilling it.
     */
    private final List<BusInfo> buses = new ArrayList<>();
    private BusInfoAdapter adapter;
    private EditText keywordEt;
    private TextView emptyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_list);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(TextUtils.isEmpty(title) ? "市内公交" : title);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keywordEt = findViewById(R.id.et_keyword);
        emptyTv = findViewById(R.id.tv_nodata);
        ListView listView = findViewById(R.id.lv_bus);
        adapter = new BusInfoAdapter(this, buses);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimmed, so input made only of spaces counts as empty and no request is sent.
        String keyword = keywordEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            dialogAlert("请输入线路或站点名称");
            return;
        }
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryBusLine";
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        HttpClient client = HttpClient.getInstance(this);
        client.setShowLoading(true);
        client.request(url, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing so old results never mix with new ones. If a row throws
                // midway, the rows added before it stay; for example, an error on the third row
                // leaves two lines listed.
                buses.clear();
                try {
                    DataStore ds = DataObject.parseJSON(response).getDataStore("ds");
                    // The null check sits in the loop condition, so a response without "ds" just
                    // leaves the list empty.
                    for (int i = 0; ds != null && i < ds.size(); i++) {
                        DataObject row = ds.getRow(i);
                        BusInfo bus = new BusInfo();
                        bus.setTitle(row.getString("title"));
                        bus.setLength(row.getString("length"));
                        bus.setTime_long(row.getString("time_long"));
                        bus.setEnd(row.getString("end"));
                        buses.add(bus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // The text is reset here because an earlier onError may have replaced it with a
                // server message.
                emptyTv.setText("没有找到相关线路");
                // Visible only when no row was added, which includes parsing that failed before
                // the first row.
                emptyTv.setVisibility(buses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                // Earlier results are not cleared, so they stay in the list while the message
                // shows.
                emptyTv.setText(message);
                emptyTv.setVisibility(View.VISIBLE);
            }
        });
    }
}
