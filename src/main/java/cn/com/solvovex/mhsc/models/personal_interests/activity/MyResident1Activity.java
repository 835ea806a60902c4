/*
 * Shows the detail screen for one insurance type. It builds a label and value row for each intent
 * extra that is present, then embeds the account summary fragment that matches the type code.
 * onCreate sets up the toolbar, passes each row to addRow, which fills rowsLayout, and then asks
 * accountPageOf for a fragment class name. That name is appended to FRAGMENTS and instantiated by
 * reflection into the fragment container.
 */
package cn.com.solvovex.mhsc.models.personal_interests.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 个人权益中一个险种的详情：上方是列表行带来的缴费时段（"time"，或 "min"-"max"）、缴费月数（"month"）、
 * 账户金额（"fee"）和中断情况（"interupt"），下方是该险种（"type"）的账户汇总页。标题为 "title"。
 */
public class MyResident1Activity extends BaseActivity {
    /**
     * Package prefix joined to the simple name returned by accountPageOf. Fragment.instantiate
     * resolves the class from this full name, so renaming or moving a fragment class fails at
     * runtime rather than at compile time.
     */
    private static final String FRAGMENTS = "cn.com.solvovex.mhsc.models.personal_interests.fragment.";

    /**
     * Assigned in onCreate before the first addRow call, because addRow inflates into this layout
     * and appends to it.
     */
    private LinearLayout rowsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resident);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rowsLayout = findViewById(R.id.layout_rows);
        String time = getIntent().getStringExtra("time");
        String min = getIntent().getStringExtra("min");
        String max = getIntent().getStringExtra("max");
        // min and max are joined only when time is absent and both bounds exist. For example, min
        // "201501" and max "201812" give "201501-201812". If only one bound is present, time stays
        // null and addRow skips the row.
        if (time == null && min != null && max != null) {
            time = min + "-" + max;
        }
        addRow("缴费时段", time);
        addRow("缴费月数", getIntent().getStringExtra("month"));
        addRow("账户金额", getIntent().getStringExtra("fee"));
        addRow("中断情况", getIntent().getStringExtra("interupt"));

        String accountPage = accountPageOf(getIntent().getStringExtra("type"));
        // When the activity is recreated, the fragment manager restores the fragment it already
        // holds, so replacing it again would discard that fragment's state. A type without a page
        // leaves the container empty.
        if (accountPage != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_fragment_container, Fragment.instantiate(this, FRAGMENTS + accountPage))
                    .commit();
        }
    }

    /**
     * 只显示有值的项
     */
    private void addRow(String label, String value) {
        // A null value means the extra was not passed. An empty string still produces a row with a
        // blank value.
        if (value == null) {
            return;
        }
        View v = LayoutInflater.from(this).inflate(R.layout.item_label_value, rowsLayout, false);
        ((TextView) v.findViewById(R.id.tv_label)).setText(label);
        ((TextView) v.findViewById(R.id.tv_value)).setText(value);
        rowsLayout.addView(v);
    }

    /**
     * 险种的账户汇总页；失业保险等没有账户汇总的险种为 null
     */
    private static String accountPageOf(String type) {
        if (type == null) {
            return null;
        }
        // A String switch compares with equals. Codes with no case here, such as "201", fall to
        // default and get no account page.
        switch (type) {
            case "101":
            case "102":
                return "EmpAgedAccountFragment";
            case "301":
                return "EmpMediAccountFragment";
            case "401":
                return "EmpHarmAccountFragment";
            case "501":
                return "EmpBearAccountFragment";
            case "601":
            case "701":
                return "JmAgedAccountFragment";
            case "801":
                return "JmMediAccountFragment";
            default:
                return null;
        }
    }
}
