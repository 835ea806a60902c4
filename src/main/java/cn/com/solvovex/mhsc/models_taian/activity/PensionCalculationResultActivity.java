/*
 * Shows the rows of a pension calculation result passed in by the caller and offers registration
 * next. onCreate reads the "idCard" and "dataList" extras and inflates one row per item into the
 * result layout, keeping list order. The register button then opens
 * PensionCalculationRegisterActivity with the same idCard.
 */
package cn.com.solvovex.mhsc.models_taian.activity;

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
 * 养老待遇测算结果：逐行列出 "dataList" 中的各项；“养老待遇登记”为 "idCard" 这个人打开登记页
 */
public class PensionCalculationResultActivity extends BaseActivity {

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
        // Declared final so the button's anonymous listener can capture it. If the caller passed
        // no idCard, null is forwarded as it stands.
        final String idCard = getIntent().getStringExtra("idCard");
        // Callers must put a non-null ArrayList of CalculateResultItemBean under "dataList",
        // because the loop below reads it directly.
        @SuppressWarnings("unchecked")
        ArrayList<CalculateResultItemBean> data = (ArrayList<CalculateResultItemBean>) getIntent().getSerializableExtra("dataList");
        LinearLayout rows = findViewById(R.id.layout_result);
        for (CalculateResultItemBean item : data) {
            // Inflated with attachToRoot false, so the row gets the LinearLayout's layout params
            // but joins the layout only through the explicit addView below.
            View row = LayoutInflater.from(this).inflate(R.layout.item_pension_calculation_result, rows, false);
            ((TextView) row.findViewById(R.id.tv_title)).setText(item.getXmmc());
            ((TextView) row.findViewById(R.id.tv_content)).setText(item.getXmz());
            rows.addView(row);
        }
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration on top of this screen without finishing it, so pressing back
                // returns to the result.
                Intent intent = new Intent(PensionCalculationResultActivity.this, PensionCalculationRegisterActivity.class);
                intent.putExtra("idCard", idCard);
                startActivity(intent);
            }
        });
    }
}
