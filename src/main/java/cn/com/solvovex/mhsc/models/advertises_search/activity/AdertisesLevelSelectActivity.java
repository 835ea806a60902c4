/*
 * Single-choice picker. The caller supplies a title, an option list and the current choice, and
 * the list shows single-choice rows with the current one checked. Tapping any row returns result
 * code 1 with that row's position and closes the page. The back icon closes without calling
 * setResult, so the caller gets the default canceled result.
 */
package cn.com.solvovex.mhsc.models.advertises_search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 招聘信息查询条件选取页面：列出 "list" 中的选项，标题取自 "title"，"position" 为当前已选项（-1 为未选）。
 * 点选一项后以结果码 1 返回，"position" 为所选项的位置。
 */
public class AdertisesLevelSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.lv_level)
    ListView levelLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adertises_level_select);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        labelToolbarCenter.setText(intent.getStringExtra("title"));
        ArrayList<String> list = intent.getStringArrayListExtra("list");
        levelLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        levelLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, list));
        // Defaults to -1, meaning nothing is checked when the caller passes no position.
        int position = intent.getIntExtra("position", -1);
        // 已选项打勾
        if (position >= 0 && position < list.size()) {
            // Reached only for in-range positions. For example, position 5 with a three-item list
            // checks nothing.
            levelLv.setItemChecked(position, true);
        }
        levelLv.setOnItemClickListener(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The index into the caller's own list, which the caller maps back to its option.
        data.putExtra("position", position);
        // Result code 1 rather than RESULT_OK (-1), so the caller must test for 1.
        setResult(1, data);
        finish();
    }
}
