/*
 * Hosts the account detail fragment under a fixed title, with a back button that closes the page.
 */
package cn.com.solvovex.mhsc.models.accumulatefund.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.accumulatefund.fragment.AccumulateAccountDetailFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 公积金收支明细页面：按年份分页的列表由 AccumulateAccountDetailFragment 提供
 */
public class AccumulateAccountDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulate_account_detail);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("公积金收支明细");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation. After a recreation, the fragment manager
        // restores the existing fragment, and adding it again would stack a second copy in the
        // same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment, new AccumulateAccountDetailFragment())
                    .commit();
        }
    }
}
