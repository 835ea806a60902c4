/*
 * Shows the card-making progress screen. It reads the ordered step list and the current step index
 * from the launching intent, hands the list to the step adapter, and then sets the index. Steps up
 * to that index are then drawn as done.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.adapter.ZaoZhuangMakeCardProcessAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.bean.MakeCardVdsBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 制卡进度：显示查询界面传来的步骤（"list"，已按顺序号排好），下标不大于当前进度（"process"）
 * 的步骤为已完成。
 */
public class ZaoZhuangMakeCardProcessActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.rv_process)
    RecyclerView processRv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaozhuang_make_card_process);
        ButterKnife.bind(this);
        titleTv.setText("社保卡制卡进度");

        // The launching screen must put "list" in the intent; the adapter keeps this reference and
        // calls size() on it directly.
        ArrayList<MakeCardVdsBean> steps = getIntent().getParcelableArrayListExtra("list");
        ZaoZhuangMakeCardProcessAdapter adapter = new ZaoZhuangMakeCardProcessAdapter(steps);
        processRv.setLayoutManager(new LinearLayoutManager(this));
        processRv.setAdapter(adapter);
        // A missing "process" extra falls back to -1, which marks every step as not done;
        // setCurrentProgress redraws the whole list, so calling it after setAdapter still updates
        // every row.
        adapter.setCurrentProgress(getIntent().getIntExtra("process", -1));
    }
}
