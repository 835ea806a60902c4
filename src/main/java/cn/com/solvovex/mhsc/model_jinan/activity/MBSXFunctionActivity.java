/*
 * Shows the functions of one flavour-specific segment in a three-column grid. initViews picks
 * segment 3701S023 for the jiNan flavour or 3716NS006 for binZhou, takes its functions from
 * FunctionRepository, and hands them to FunctionBySegmentAdapter. The toolbar's left icon closes
 * the screen.
 */
package cn.com.solvovex.mhsc.model_jinan.activity;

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
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.Segment;
import cn.com.solvovex.mhsc.data.function.FunctionRepository;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model_jinan.adapter.FunctionBySegmentAdapter;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceSummaryActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class MBSXFunctionActivity extends BaseActivity {
    private String TAG = "Debug_" + InsuranceSummaryActivity.class.getSimpleName();
    @BindView(R.id.rv_funcs)
    RecyclerView rvFuncs;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;


    /**
     * Set in initViews from the segment that matches the current flavour.
     */
    private List<Function> functions;
    FunctionBySegmentAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_convenient_wh);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("秒办事项");
        ivBanner.setImageResource(R.mipmap.img_banner_mbsx);
        rvFuncs.setNestedScrollingEnabled(false);

        FunctionRepository repository = new FunctionRepository();
        List<Segment> segments = repository.getSegments();
        if (Flavor.jiNan.match()) {
            // The loop does not stop at the first match, so if several segments share the id, the
            // last one's functions are used.
            for (Segment segment : segments) {
                if (segment.getSegid().equals("3701S023")) {
                    functions = segment.getSegment();
                }
            }
        } else if (Flavor.binZhou.match()) {
            for (Segment segment : segments) {
                if (segment.getSegid().equals("3716NS006")) {
                    functions = segment.getSegment();
                }
            }
        }
        adapter = new FunctionBySegmentAdapter(this, functions);
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvFuncs.setLayoutManager(layoutManager);
        rvFuncs.setAdapter(adapter);

    }

    @OnClick(R.id.img_toolbar_left_icon)
    public void onClick() {
        finish();
    }

}
