package cn.com.solvovex.mhsc.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.WebviewActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import okhttp3.Call;

/**
 * 文章列表：列出栏目 "classId" 下的文章（标题和更新时间），标题栏取 "title"。
 * 下拉从第一页重新加载，满一页时可上拉加载下一页；点文章在网页页面中打开它的 url。
 */
public class ArticleActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;

    private ElasticLayout elasticLayout;
    private TextView emptyTv;
    private final List<Map<String, String>> articles = new ArrayList<>();
    private SimpleAdapter adapter;
    private String classId;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getIntent().getStringExtra("title"));
        classId = getIntent().getStringExtra("classId");
        emptyTv = (TextView) findViewById(R.id.tv_article_empty);
        ListView listView = (ListView) findViewById(R.id.lv_article);
        adapter = new SimpleAdapter(this, articles, android.R.layout.simple_list_item_2,
                new String[]{"title", "updatetime"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> article = articles.get(position);
                Intent intent = new Intent(ArticleActivity.this, WebviewActivity.class);
                intent.putExtra("title", article.get("title"));
                intent.putExtra("url", article.get("url"));
                startActivity(intent);
            }
        });
        elasticLayout = (ElasticLayout) findViewById(R.id.layout_elastic);
        elasticLayout.setRefreshMode(1);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                loadArticles(1);
            }

            @Override
            public void onLoadMore() {
                loadArticles(page + 1);
            }
        });
        loadArticles(1);
    }

    private void loadArticles(final int pageToLoad) {
        Map<String, String> params = new HashMap<>();
        params.put("classid", classId);
        params.put("page", String.valueOf(pageToLoad));
        params.put("count", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance(this).post(this, pageToLoad == 1, BaseApplication.mhssUrl + "common/articale/getArticleList", params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                elasticLayout.finishRefresh();
                Toast.makeText(ArticleActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                elasticLayout.finishRefresh();
                Response response = new Gson().fromJson(result, Response.class);
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(ArticleActivity.this, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response.getData() == null ? "[]" : response.getData());
                    if (pageToLoad == 1) {
                        articles.clear();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Map<String, String> article = new HashMap<>();
                        article.put("title", item.optString("title"));
                        article.put("updatetime", item.optString("updatetime"));
                        article.put("url", item.optString("url"));
                        articles.add(article);
                    }
                    page = pageToLoad;
                    // 满一页才可能还有下一页
                    elasticLayout.setRefreshMode(array.length() < PAGE_SIZE ? 1 : 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
                emptyTv.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
