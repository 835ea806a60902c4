/*
 * Loads a help list from the server and shows it in a ListView; tapping a row opens WebActivity
 * with that row's name as the title and its url. onCreate sets up the toolbar and the list, then
 * calls loadHelps. Its success callback rebuilds helpBeans and sets a fresh GuideAdapter over it.
 * onItemClick reads the same array by position, so the array and the list must stay in step. The
 * request sends the "type" extra from the launching intent.
 */
package cn.com.solvovex.mhsc.models.boot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.HashMap;

/**
 * 使用帮助：从服务器取帮助列表（"type" 为帮助类别，如医院版 yyt），点一条在网页中打开该帮助
 */
public class GuideActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Starts empty so that the adapter and onItemClick have an array even before, or without, a
     * successful load.
     */
    private HelpBean[] helpBeans = new HelpBean[0];
    private ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("使用帮助");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.lv_guide);
        listView.setOnItemClickListener(this);
        loadHelps();
    }

    private void loadHelps() {
        String url = BaseApplication.mhssUrl + "common/businessQuery/getHelpList";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", getIntent().getStringExtra("type"));
        HttpClient.getInstance(this).request(url, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    DataStore ds = DataObject.parseJSON(response).getDataStore("ds");
                    // A missing "ds" store gives a zero-length array, so the list shows no rows.
                    HelpBean[] beans = new HelpBean[ds == null ? 0 : ds.size()];
                    for (int i = 0; i < beans.length; i++) {
                        beans[i] = new HelpBean();
                        beans[i].setName(ds.getRow(i).getString("name"));
                        beans[i].setUrl(ds.getRow(i).getString("url"));
                    }
                    // Assigned only after every row has parsed; if any row throws, the previous
                    // array (empty at first) stays in place and is still handed to the adapter
                    // below.
                    helpBeans = beans;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the list is rebuilt even when parsing failed.
                listView.setAdapter(new GuideAdapter(GuideActivity.this, helpBeans));
            }

            @Override
            public void onError(String message) {
                // On a request error the list is left as it is.
                dialogAlert(message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the array the current adapter was built from, because onSuccess
        // replaces both together.
        HelpBean bean = helpBeans[position];
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", bean.getName());
        intent.putExtra("url", bean.getUrl());
        startActivity(intent);
    }
}
