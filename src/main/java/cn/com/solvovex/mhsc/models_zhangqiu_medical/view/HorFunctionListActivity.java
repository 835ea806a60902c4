/*
 * Shows one segment's functions as a vertical list under a banner image, set up entirely from
 * intent extras. onCreate inflates the layout and binds the views. initViews then reads "title",
 * "sedid" and "bannerid", asks SegmentManager for the functions of that sedid and hands them to a
 * HorFunctionAdapter. The toolbar's left icon closes the screen.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.HorFunctionAdapter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HorFunctionListActivity extends BaseActivity {

    @BindView(R.id.rv_funcs)
    RecyclerView rvFuncs;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    private void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        String sedid = getIntent().getStringExtra("sedid");
        // When the intent carries no "bannerid", R.mipmap.pic_convenient_wh is shown instead.
        int bannerid = getIntent().getIntExtra("bannerid", R.mipmap.pic_convenient_wh);
        ivBanner.setImageResource(bannerid);
        // Turns off nested scrolling, so the list does not take part in nested scrolling with its
        // parent layout.
        rvFuncs.setNestedScrollingEnabled(false);
        List<AbsFunction> absFunctions = SegmentManager.getInstance().getFunctions(sedid);

        BaseQuickAdapter<AbsFunction, BaseViewHolder> horFunctionAdapter = new HorFunctionAdapter(R.layout.item_hor_function);
        rvFuncs.setLayoutManager(new LinearLayoutManager(this));
        rvFuncs.setAdapter(horFunctionAdapter);
        // The adapter is attached before data is given to it, so the list draws as soon as
        // setNewData supplies the functions.
        horFunctionAdapter.setNewData(absFunctions);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_convenient_wh);
        // Binding must happen before initViews, because initViews uses the fields annotated with
        // @BindView.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.img_toolbar_left_icon)
    public void onClick() {
        finish();
    }
}
