/*
 * Hosts a CertificationHistoryFragment under a toolbar and passes it the launching intent's extras
 * as its arguments. The "title" extra sets the toolbar text, and the back icon closes the screen.
 */
package cn.com.solvovex.mhsc.models.certificationhistory.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.certificationhistory.fragment.CertificationHistoryFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 资格认证记录：分页的记录列表由 CertificationHistoryFragment 提供，intent 的参数（如 "sfzhm"）交给它
 */
public class CertificationHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_history);
        // A missing or empty "title" extra falls back to the default label.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(title == null || title.isEmpty() ? "认证记录" : title);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            CertificationHistoryFragment fragment = new CertificationHistoryFragment();
            // The whole extras bundle is forwarded, so the fragment sees the same keys the
            // activity was started with; getExtras returns null if the intent had none.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment, fragment)
                    .commit();
        }
    }
}
