/*
 * Shows a one-screen menu for a single hospital. The hospital id and name arrive as intent extras,
 * the name becomes the page title, and a one-row list offers appointment booking. Tapping the row
 * starts StartOrderActivity and hands the id and name on under different extra keys from the ones
 * this screen read.
 */
package cn.com.solvovex.mhsc.nymph.hospital.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.StartOrderActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 医院首页：标题为医院名（"bee_hosp_name"），列出医院的服务，目前为预约挂号，进入后选科室。
 */
public class HospitalMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nymph_page_title)
    TextView tvTitle;
    @BindView(R.id.tv_nymph_page_text)
    TextView tvText;
    @BindView(R.id.lv_nymph_page)
    ListView lvServices;

    private String hospId;
    private String hospName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nymph_page);
        ButterKnife.bind(this);
        // Either extra is null if the caller left it out, and the value is passed on unchanged, so
        // StartOrderActivity then receives null as well.
        hospId = getIntent().getStringExtra("bee_hosp_id");
        hospName = getIntent().getStringExtra("bee_hosp_name");
        tvTitle.setText(hospName);
        tvText.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvServices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"预约挂号"}));
        lvServices.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row leads to the same screen because the list holds one entry and position is not
        // consulted. Adding rows to the array in onCreate needs a matching branch here.
        Intent intent = new Intent(this, StartOrderActivity.class);
        intent.putExtra("hospitalId", hospId);
        intent.putExtra("hospitalName", hospName);
        startActivity(intent);
    }
}
