/*
 * Shows payment levels held in a static field, marks the tapped one and returns its index. The
 * caller must call setLevelList before starting the activity, since onCreate builds the adapter
 * from whatever the field holds at that moment.
 */
package cn.com.solvovex.mhsc.models.bank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.bank.adpter.PayLevelAdapter;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase_Dsjfdc;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费档次选择：档次列表由打开者通过 setLevelList 放入，点选一项后以 "position" 返回它在该列表中的下标
 */
public class SelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the caller's own list, not a copy, so the color changes made on tap are visible to the
     * caller.
     */
    private static List<BankBase_Dsjfdc> levelList = new ArrayList<>();

    public static void setLevelList(List<BankBase_Dsjfdc> levels) {
        levelList = levels;
    }

    private PayLevelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("选择缴费档次");
        ListView listView = findViewById(R.id.list_view_level);
        adapter = new PayLevelAdapter(this, levelList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < levelList.size(); i++) {
            // Only the tapped level gets color 1 and all others 0, e.g. tapping position 2 of four
            // levels sets colors 0, 0, 1, 0.
            levelList.get(i).setColor(i == position ? 1 : 0);
        }
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // The index only has meaning against the list that was passed to setLevelList.
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
