/*
 * Loads one page of sub-columns for the classId extra and shows them in a list; tapping an entry
 * starts ArticleNavigator on its classid. The columns list is owned here and shared with
 * SegmentListAdapter, so loadColumns refills it and then notifies the adapter. A reply that cannot
 * be parsed shows an alert and keeps only the rows parsed before the failure, which is often none.
 */
package cn.com.solvovex.mhsc.models_binzhou.articles.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.HashMap;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.article.column.ArticleNavigator;
import cn.com.solvovex.mhsc.model_jinan.adapter.SegmentListAdapter;
import cn.com.solvovex.mhsc.model_jinan.model.SegmentBean;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import okhttp3.Call;

/**
 * 栏目列表：列出栏目 "classId" 下的子栏目（应答 ds 中的 classid、classname），标题栏取 "title"。
 * 点一个子栏目时再由 ArticleNavigator 检查它下面是栏目还是文章。
 */
public class ContentListActivity extends BaseActivity {

    /**
     * Shared by reference with the adapter; it must be changed only on the main thread and always
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<SegmentBean> columns = new ArrayList<>();
    private SegmentListAdapter adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getIntent().getStringExtra("title"));
        emptyTv = (TextView) findViewById(R.id.tv_content_empty);
        ListView listView = (ListView) findViewById(R.id.lv_content);
        adapter = new SegmentListAdapter(columns, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list and the adapter share indexes, so position picks the tapped row's
                // classid directly.
                new ArticleNavigator(ContentListActivity.this, columns.get(position).getClassid(), null).loadColumns();
            }
        });
        loadColumns(getIntent().getStringExtra("classId"));
    }

    private void loadColumns(String classId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Only the first page of 20 is requested and nothing asks for more, so a column with 25
        // children shows 20.
        params.put("count", "20");
        params.put("classid", classId);
        HttpClient.getInstance(this).post(BaseApplication.mhssUrl + "common/articale/getLmInfoList", params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The empty ResponseCallback overrides nothing, so only the default behaviour of
                // handleError applies and the list is left as it was.
                HttpCallbacks.handleError(ContentListActivity.this, call, e, new HttpCallbacks.ResponseCallback() {
                });
            }

            @Override
            public void onResponse(String body) {
                HttpCallbacks.handleResponse(ContentListActivity.this, body, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        // Cleared before parsing so that old and new rows never mix.
                        columns.clear();
                        try {
                            DataStore ds = DataObject.parseJSON(result).getDataStore("ds");
                            for (DataObject row : ds) {
                                columns.add(new SegmentBean(row.getString("classid", ""), row.getString("classname", "")));
                            }
                        } catch (Exception e) {
                            dialogAlert("服务器回复的数据有误，获取栏目列表失败！");
                        }
                        // Runs after the catch as well, so the list and the empty text reflect
                        // whatever was parsed, including nothing.
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(columns.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }
}
