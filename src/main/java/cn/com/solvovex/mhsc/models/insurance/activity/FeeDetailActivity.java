/*
 * Screen that shows a fee total and its breakdown. The toolbar back icon closes it and the "money"
 * extra fills the total. Each FeeDetail in the "detailList" extra becomes one inflated row with
 * its name and amount.
 */
package cn.com.solvovex.mhsc.models.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.insurance.item.detail.FeeDetail;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 费用明细：上方是金额（"money"），下方逐条列出 "detailList" 中的费用项目和金额
 */
public class FeeDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_detail);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("费用明细");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_fee_money)).setText(getIntent().getStringExtra("money"));
        // getParcelableArrayListExtra requires FeeDetail to be Parcelable; a missing extra yields
        // null, which leaves the list empty.
        ArrayList<FeeDetail> details = getIntent().getParcelableArrayListExtra("detailList");
        LinearLayout container = findViewById(R.id.ll_fee_details);
        if (details != null) {
            for (FeeDetail detail : details) {
                // Inflating against container without attaching gives the row the container's
                // layout params, while addView below attaches it exactly once.
                View row = LayoutInflater.from(this).inflate(R.layout.item_insurance_detail, container, false);
                ((TextView) row.findViewById(R.id.tv_detail_title)).setText(detail.getName());
                ((TextView) row.findViewById(R.id.tv_detail_amount)).setText(detail.getAmount());
                container.addView(row);
            }
        }
    }
}
