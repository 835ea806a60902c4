/*
 * Placeholder screen for features that are not open yet; it shows only a toolbar title.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * “建设中”页面：功能尚未开放时显示。标题取 "title"，没有时为“建设中”。
 */
public class BuildingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building);
        // A missing extra falls back to the string resource; an empty string is shown as given.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(title != null ? title : getString(R.string.title_building));
    }
}
