/*
 * Entry screen that routes to the three notice lists. It shows the title passed in the "title"
 * extra. Each card click starts one list activity with a plain startActivity, so no result comes
 * back here.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class NoticeEntranceActivity extends BaseActivity {

    //region 组件声明

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    //endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zq_notice_entrance);
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is missing, and the toolbar then shows no
        // text.
        labelToolbarCenter.setText(getIntent().getStringExtra("title"));
    }

    //region 处理用户操作

    @OnClick({R.id.cv_pharmacy, R.id.cv_agency, R.id.cv_person})
    public void onViewClicked(View view) {
        // Each bound card id maps to exactly one list screen: pharmacy, agency or outpatient.
        switch (view.getId()) {
            case R.id.cv_pharmacy:
                MedicalNoticeListActivity.start(context);
                break;

            case R.id.cv_agency:
                RecordNoticeListActivity.start(context);
                break;

            case R.id.cv_person:
                OutPatientNoticeListActivity.start(context);
                break;
        }
    }

    //endregion
}
