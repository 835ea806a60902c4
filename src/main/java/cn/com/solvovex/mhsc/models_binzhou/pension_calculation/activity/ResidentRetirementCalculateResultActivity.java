/*
 * Shows pension calculation results as one row per item. start packs the list into a serializable
 * extra, and onCreate reads it back. For each item, onCreate inflates a row layout into
 * layout_result and writes the item's name and value into it. The register button of this layout
 * is hidden here.
 */
package cn.com.solvovex.mhsc.models_binzhou.pension_calculation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean.CalculateResultItemBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 居民养老测算结果：逐行列出 "dataList" 中的各项（项目名称和值）
 */
public class ResidentRetirementCalculateResultActivity extends BaseActivity {

    public static void start(Context context, ArrayList<CalculateResultItemBean> data) {
        Intent intent = new Intent(context, ResidentRetirementCalculateResultActivity.class);
        // An ArrayList is Serializable, so putExtra stores it as a serializable extra. The item
        // beans must be serializable as well, or parcelling the intent fails.
        intent.putExtra("dataList", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension_calculation_result);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("测算结果");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_register).setVisibility(View.GONE);
        @SuppressWarnings("unchecked")
        ArrayList<CalculateResultItemBean> data = (ArrayList<CalculateResultItemBean>) getIntent().getSerializableExtra("dataList");
        LinearLayout rows = findViewById(R.id.layout_result);
        for (CalculateResultItemBean item : data) {
            // Inflating with the parent but with attachToRoot false applies the row's layout
            // params; addView below does the actual attaching.
            View row = LayoutInflater.from(this).inflate(R.layout.item_pension_calculation_result, rows, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(item.getXmmc());
            ((TextView) row.findViewById(R.id.tv_content)).setText(item.getXmz());
            rows.addView(row);
        }
    }
}
