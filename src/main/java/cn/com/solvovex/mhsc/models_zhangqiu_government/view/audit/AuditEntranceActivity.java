/*
 * Entry menu whose toolbar title comes from the "title" extra and whose "type" extra decides which
 * entries are visible. Type 1 shows only the pharmacy entry, type 2 shows the person and agency
 * entries and hides the pharmacy one, and any other value leaves the visibility the layout sets.
 * Each entry opens its own list screen through that screen's start method.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.audit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class AuditEntranceActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.cv_pharmacy)
    View cv_pharmacy;
    @BindView(R.id.cv_agency)
    View cv_agency;
    @BindView(R.id.cv_person)
    View cv_person;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zq_audit_entrance);
        ButterKnife.bind(this);
        labelToolbarCenter.setText(getIntent().getStringExtra("title"));
        // Type 0, the default when the extra is missing, matches neither branch, so the layout's
        // own visibility is kept.
        int type = getIntent().getIntExtra("type", 0);
        if(type == 1){
            cv_pharmacy.setVisibility(View.VISIBLE);
            cv_person.setVisibility(View.GONE);
            cv_agency.setVisibility(View.GONE);
        } else if(type == 2){
            cv_pharmacy.setVisibility(View.GONE);
            cv_person.setVisibility(View.VISIBLE);
            cv_agency.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each card maps to one list screen: pharmacy, personal or agency. All three are started
     * without a result.
     */
    @OnClick({R.id.cv_pharmacy, R.id.cv_person,R.id.cv_agency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_pharmacy:
                PharmacyListActivity.start(context);
                break;
            case R.id.cv_person:
                PersonalListActivity.start(context);
                break;
            case R.id.cv_agency:
                AgencyListActivity.start(context);
                break;
        }
    }
}
