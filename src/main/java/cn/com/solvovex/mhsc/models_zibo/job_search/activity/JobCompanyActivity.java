/*
 * Reads a GwdsBean from the intent extra and fills seven text views through setText, which turns
 * null or empty values into a dash. Without the extra, the screen shows only its layout and a
 * working back button.
 */
package cn.com.solvovex.mhsc.models_zibo.job_search.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zibo.job_search.bean.JobDetailData;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 一条岗位招聘信息的详情（intent 中的 "GwdsBean"）：岗位、单位、薪资、学历要求、地区、工作地点和发布时间，
 * 空值显示为“-”。
 */
public class JobCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_company);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The key "GwdsBean" must match the sender's, and GwdsBean implements Serializable, which
        // getSerializableExtra needs.
        JobDetailData.GwdsBean bean = (JobDetailData.GwdsBean) getIntent().getSerializableExtra("GwdsBean");
        if (bean == null) {
            return;
        }
        setText(R.id.tv_gwmc, bean.getAcb217());
        setText(R.id.tv_dwmc, bean.getAab004());
        setText(R.id.tv_gzfw, bean.getXzfw());
        setText(R.id.tv_xlyq, bean.getAac011());
        setText(R.id.tv_ssdq, bean.getXzqhmc());
        setText(R.id.tv_gzdd, bean.getAae006());
        setText(R.id.tv_fbsj, bean.getAae397());
    }

    /**
     * E.g. null or "" shows "-", while a single space is not empty and shows as is.
     */
    private void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null || value.isEmpty() ? "-" : value);
    }
}
