/*
 * Loads an outlet's promotions once on creation through MapApiService.getPhotoUrl, showing one
 * image per promotion, and a tap opens AdDetailActivity. adIds and pictures are parallel lists
 * filled in the same loop from the avtds rows, so index i in both refers to the same promotion.
 * detailUrl is a single page shared by every promotion. Parse errors are only printed, and the
 * empty text shows when no rows were added or the request failed.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.baidu.manager.MapApiService;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点的全部优惠活动：网点 "id"、区域 "qybh"；每个活动一张图，点击打开活动详情
 */
public class AdListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Parallel to pictures: the id at index i belongs to the image at index i.
     */
    private final List<String> adIds = new ArrayList<>();
    private final List<String> pictures = new ArrayList<>();
    /**
     * One detail page for every promotion. It stays null until an answer parses.
     */
    private String detailUrl;
    private BaseAdapter adapter;
    private TextView emptyTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_list);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("优惠活动");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyTv = findViewById(R.id.tv_nodata);
        ListView listView = findViewById(R.id.lv_ads);
        adapter = new AdAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadAds();
    }

    private void loadAds() {
        String id = getIntent().getStringExtra("id");
        String qybh = getIntent().getStringExtra("qybh");
        MapApiService.getInstance(this).getPhotoUrl(id, qybh, null, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String body) {
                // Cleared before parsing so that rows from an earlier answer never mix with the
                // new one.
                adIds.clear();
                pictures.clear();
                try {
                    DataObject data = DataObject.parseJSON(body);
                    detailUrl = data.getString("detl_page_url");
                    DataStore ds = data.getDataStore("avtds");
                    // Checking ds for null in the loop condition turns a missing avtds into zero
                    // rows instead of an exception.
                    for (int i = 0; ds != null && i < ds.size(); i++) {
                        adIds.add(ds.getRow(i).getString("advertid"));
                        pictures.add(ds.getRow(i).getString("sltlj"));
                    }
                } catch (Exception e) {
                    // A parse failure is only printed. Rows added before it stay in the lists and
                    // are shown.
                    e.printStackTrace();
                }
                // Runs after the try block whether or not parsing failed, so the view shows
                // whatever the lists now hold.
                adapter.notifyDataSetChanged();
                emptyTv.setVisibility(adIds.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Response response) {
                // Shows the no-data text and leaves both lists as they were.
                emptyTv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AdDetailActivity.class);
        // Passes this page's outlet id, the tapped promotion's id and the shared detail page.
        // AdDetailActivity appends the two ids to that page's url.
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("adid", adIds.get(position));
        intent.putExtra("url", detailUrl);
        startActivity(intent);
    }

    private class AdAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count comes from pictures, and onItemClick reads adIds at the same position.
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only its image is reloaded.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
            }
            // Glide is tied to this activity's lifecycle, and each bind starts a fresh load into
            // the reused ImageView.
            Glide.with(AdListActivity.this).load(pictures.get(position)).into((ImageView) convertView.findViewById(R.id.iv_ad));
            return convertView;
        }
    }
}
