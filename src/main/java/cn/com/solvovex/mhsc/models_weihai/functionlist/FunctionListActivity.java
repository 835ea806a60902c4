/*
 * Shows one section's functions as a three-column grid under a banner, using the title, section id
 * and banner resource passed in the launching intent. The section id goes to SegmentManager to
 * fetch the function list, which is handed straight to a SiFunctionAdapter. The back icon just
 * finishes the activity.
 */
package cn.com.solvovex.mhsc.models_weihai.functionlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.adapter.SiFunctionAdapter;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class FunctionListActivity extends BaseActivity
{
    @BindView(R.id.label_toolbar_center) TextView tvTitle;
    @BindView(R.id.iv_banner) ImageView ivBanner;
    @BindView(R.id.rv_funcs) RecyclerView rvFuncs;

    private void initViews()
    {
        tvTitle.setText(getIntent().getStringExtra("title"));
        String sedid = getIntent().getStringExtra("sedid");
        // When the intent carries no "bannerid" extra, the banner falls back to the
        // pic_convenient_wh mipmap.
        int bannerId = getIntent().getIntExtra("bannerid", R.mipmap.pic_convenient_wh);
        ivBanner.setImageResource(bannerId);
        // With nested scrolling off, the grid does not take part in nested scrolling and scrolls
        // along with its parent layout.
        rvFuncs.setNestedScrollingEnabled(false);
        List<AbsFunction> functions = SegmentManager.getInstance().getFunctionsBySedid(sedid);
        // The adapter and the GridLayoutManager both use a span of 3, so change them together.
        SiFunctionAdapter adapter = new SiFunctionAdapter(functions, 3);
        rvFuncs.setLayoutManager(new GridLayoutManager(this, 3));
        rvFuncs.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    public void onClick()
    {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_convenient_wh);
        // Binding must come before initViews, because the @BindView fields stay null until then.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
