/*
 * Lists information items from a server query and opens a tapped one in WebActivity. onCreate
 * wires the toolbar, the list and the empty-state text, then calls loadList. loadList sends
 * getColumns() as the 'lmid' parameter, fills items from the 'ds' rows of the response and
 * refreshes the adapter. Subclasses change what is queried only by overriding getColumns. The
 * adapter and the click handler both index the same items list, which loadList rewrites on
 * success.
 */
package cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.bean.LawsListBean;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信息栏目列表（法律法规、政策、常见问题等）：按栏目编号 "lmid" 查询信息列表；
 * "isMulti" 为 true 时查询 "types" 中的全部栏目。点击一条在网页中打开。标题为 "title"。
 */
public class LawsRegulationsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Shared by LawsAdapter and onItemClick; only the success callback changes it.
     */
    private final List<LawsListBean> items = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laws_regulations_list);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows either the server's error text or the no-data text.
        emptyTv = findViewById(R.id.tv_nodata);
        ListView listView = findViewById(R.id.lv_laws);
        adapter = new LawsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadList();
    }

    /**
     * 查询的栏目，多个以逗号分隔
     */
    protected String getColumns() {
        String[] types = getIntent().getStringArrayExtra("types");
        // Example: isMulti true with types {"3","4"} gives "3,4". If isMulti is false or types is
        // missing, the single 'lmid' extra is used, and that may be null.
        if (getIntent().getBooleanExtra("isMulti", false) && types != null) {
            return TextUtils.join(",", types);
        }
        return getIntent().getStringExtra("lmid");
    }

    private void loadList() {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getInformationList";
        HashMap<String, String> params = new HashMap<>();
        params.put("lmid", getColumns());
        HttpClient client = HttpClient.getInstance(this);
        // Shows a loading indicator while the request runs.
        client.setShowLoading(true);
        client.request(url, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing so a reload replaces the list. If parsing throws part
                // way, rows added before the failure stay and the rest are lost.
                items.clear();
                try {
                    DataStore ds = DataObject.parseJSON(response).getDataStore("ds");
                    // A missing 'ds' store ends the loop at once, which leaves the list empty and
                    // the no-data text visible.
                    for (int i = 0; ds != null && i < ds.size(); i++) {
                        DataObject row = ds.getRow(i);
                        LawsListBean bean = new LawsListBean();
                        bean.setTitle(row.getString("title"));
                        bean.setDesc(row.getString("desc"));
                        bean.setUrl(row.getString("url"));
                        items.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                // Reset each time because onError may have left an error message in the same view.
                emptyTv.setText("暂无数据");
                emptyTv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                // items and the list are left as they were, so earlier results stay in place
                // behind the message.
                emptyTv.setText(message);
                emptyTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header views, so position indexes items directly.
        LawsListBean bean = items.get(position);
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("url", bean.getUrl());
        startActivity(intent);
    }

    private class LawsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given. Both text views are rewritten every time, so recycled
            // rows show the right item.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_laws_list, parent, false);
            }
            LawsListBean bean = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(bean.getDesc());
            return convertView;
        }
    }
}
