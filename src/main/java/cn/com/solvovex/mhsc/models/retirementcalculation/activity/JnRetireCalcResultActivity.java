/*
 * Lists a pension estimate result as label and value rows. onCreate reads the
 * JnRetirementCalcResult passed as the Parcelable extra "result". It adds one row per field, in a
 * fixed order, through addRow, then puts the result's notice text below the rows.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.JnRetirementCalcResult;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 养老待遇测算结果（济南）：逐项列出 "result" 中的测算数据，最后是提示信息。标题为 "title"，默认“待遇明细信息”。
 */
public class JnRetireCalcResultActivity extends BaseActivity {
    private LinearLayout rowsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jn_retire_calc_result);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(TextUtils.isEmpty(title) ? "待遇明细信息" : title);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rowsLayout = findViewById(R.id.layout_rows);
        JnRetirementCalcResult result = getIntent().getParcelableExtra("result");
        // The rows appear in the order of these calls, and the label texts live here rather than
        // in the result object.
        addRow("建立个人账户起始年月", result.getZsqsny());
        addRow("累计缴费年限", result.getJfnx());
        addRow("建立个人账户前缴费年限", result.getZhqjfnx());
        addRow("缴费月数", result.getJfys());
        addRow("平均缴费指数", result.getPjzs());
        addRow("上年度全省在岗职工月平均工资", result.getSnypjgz());
        addRow("指数化月平均缴费工资", result.getZshpjgz());
        addRow("个人账户储存额", result.getGrzhze());
        addRow("基础养老金", result.getJcxylj());
        addRow("个人账户养老金", result.getZhylj());
        addRow("过渡性调节金", result.getGdxtjj());
        addRow("养老金合计", result.getDy());
        ((TextView) findViewById(R.id.tv_remind)).setText(result.getTsxx());
    }

    private void addRow(String label, String value) {
        // Inflating with attachToRoot false applies rowsLayout's layout params, and addView then
        // attaches the row.
        View v = LayoutInflater.from(this).inflate(R.layout.item_label_value, rowsLayout, false);
        ((TextView) v.findViewById(R.id.tv_label)).setText(label);
        ((TextView) v.findViewById(R.id.tv_value)).setText(value);
        rowsLayout.addView(v);
    }
}
