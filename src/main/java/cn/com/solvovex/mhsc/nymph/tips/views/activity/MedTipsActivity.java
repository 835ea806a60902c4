/*
 * Reuses a shared page layout to show a single tip. It sets the title, fills the text from the
 * "tip" extra and hides the list that the layout also holds. The back icon just closes the page.
 */
package cn.com.solvovex.mhsc.nymph.tips.views.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 就医助手：显示首页带来的就医提示（"tip"）。
 */
public class MedTipsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_nymph_page_title)
    TextView tvTitle;
    @BindView(R.id.tv_nymph_page_text)
    TextView tvTip;
    @BindView(R.id.lv_nymph_page)
    ListView lvEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nymph_page);
        ButterKnife.bind(this);
        tvTitle.setText("就医助手");
        tvTip.setText(getIntent().getStringExtra("tip"));
        // The list gets no adapter here, so it is hidden and only the title and the tip remain on
        // screen.
        lvEmpty.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
