/*
 * Collects a name and an ID number, checking the name first and then the ID, and opens
 * TrainListActivity with them. The "xm" and "sfzhm" extras use the same keys TrainListActivity
 * reads. The title comes from the "title" extra, with a default when it is missing or empty.
 */
package cn.com.solvovex.mhsc.models.trainenrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class TrainSearchActivity extends BaseActivity {


    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.bt_search)
    Button searchBt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_id_card)
    EditText idEt;


    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "培训查询";
        }
        titleTv.setText(title);

    }


    @OnClick(R.id.bt_search)
    public void addTrain(View v) {
        String name = nameEt.getText().toString().trim();
        String id = idEt.getText().toString().trim();

        // Each empty field stops the search with its own toast, so only the first missing field is
        // reported.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(this, "请输入身份证号码");
            return;
        }


        Intent intent = new Intent(this, TrainListActivity.class);
        intent.putExtra("xm",name);
        intent.putExtra("sfzhm",id);
        startActivity(intent);


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_search);
        ButterKnife.bind(this);
        initView();
    }
}
