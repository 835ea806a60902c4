/*
 * Guide screen shown before the nearby-outlet map. start() packs a title and fnId into an Intent,
 * and onCreate shows the title in the toolbar. The start button forwards both values to
 * SearchNearbyActivity and then finishes this screen, so Back from the map skips the guide.
 */
package cn.com.solvovex.mhsc.models.baidu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 附近网点查询引导：说明如何按类别查找附近的服务网点，点“开始查找”进入附近网点地图
 */
public class SearchNearbyGuideActivity extends BaseActivity {

    /**
     * @param title 功能名称
     * @param fnId  功能编号，决定地图上的网点类别
     */
    public static void start(Context context, String title, String fnId) {
        Intent intent = new Intent(context, SearchNearbyGuideActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("fnId", fnId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_nearby_guide);
        final String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(TextUtils.isEmpty(title) ? "附近网点" : title);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchNearbyGuideActivity.this, SearchNearbyActivity.class);
                intent.putExtra("title", title);
                // fnId is read again from this screen's own Intent at click time rather than kept
                // in a field.
                intent.putExtra("fnId", getIntent().getStringExtra("fnId"));
                startActivity(intent);
                finish();
            }
        });
    }
}
