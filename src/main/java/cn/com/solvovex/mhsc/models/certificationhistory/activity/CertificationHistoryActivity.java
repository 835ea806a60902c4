package cn.com.solvovex.mhsc.models.certificationhistory.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资格认证记录：历年的认证类别、认证年度、认证时间、认证状态和待遇发放状态
 */
public class CertificationHistoryActivity extends BaseActivity {
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_history);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(title == null || title.isEmpty() ? "认证记录" : title);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyTv = findViewById(R.id.tv_nodata);
        ListView listView = findViewById(R.id.lv_history);
        adapter = new SimpleAdapter(this, rows, R.layout.item_laws_list,
                new String[]{"title", "desc"}, new int[]{R.id.tv_title, R.id.tv_desc});
        listView.setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        new PersonRepository(this).getIdentifyResult(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                rows.clear();
                try {
                    DataStore ds = DataObject.parseJSON(body).getDataStore("ds");
                    for (int i = 0; ds != null && i < ds.size(); i++) {
                        DataObject record = ds.getRow(i);
                        Map<String, String> row = new HashMap<>();
                        row.put("title", record.getString("rznd") + "年度 " + record.getString("dyzgrzlb"));
                        row.put("desc", "认证状态：" + record.getString("rzzt") + "　认证时间：" + record.getString("rzsj")
                                + "\n待遇发放：" + record.getString("dyffzt"));
                        rows.add(row);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                emptyTv.setText("暂无数据");
                emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Response response) {
                emptyTv.setText(response.getErrorText());
                emptyTv.setVisibility(View.VISIBLE);
            }
        });
    }
}
