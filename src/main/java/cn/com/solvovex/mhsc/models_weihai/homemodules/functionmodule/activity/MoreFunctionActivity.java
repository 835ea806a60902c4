/*
 * Lists the home page's main functions in a horizontal strip and every function of every segment
 * in a grid. onCreate loads both lists first and builds the adapters only afterwards. The load
 * methods replace the list fields with new objects, so an adapter built earlier would still hold
 * the empty initial lists. The edit action opens WHEditHomeFunctionsActivity for logged-in users
 * and shows a toast to everyone else.
 */
package cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.adapter.SiFunctionAdapter;
import cn.com.solvovex.mhsc.base.function.hub.function.FunctionHub;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.adapter.MainFuncRvAdapter;
import cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.module.MoreFunctionData;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreFunctionActivity extends BaseActivity
{
    @BindView(R.id.label_toolbar_center) TextView tvTitle;
    @BindView(R.id.rv_func_icon) RecyclerView rvMainFunc;
    @BindView(R.id.rv_all_func) RecyclerView rvAllFunc;

    private MainFuncRvAdapter mainFuncAdapter;
    private SiFunctionAdapter allFuncAdapter;

    private List<AbsFunction> mainFunctions = new ArrayList<>();
    private List<AbsFunction> allFunctions = new ArrayList<>();
    /**
     * Shared by the all-functions adapter and its grid layout manager so both agree on the column
     * count.
     */
    private int spanCount = 3;

    private void initViews()
    {
        tvTitle.setText("人社");
    }

    private void initAdapters()
    {
        // mainFunctions here is the list returned by MoreFunctionData, not the initial empty
        // ArrayList, because loadMainFunctions has already run.
        mainFuncAdapter = new MainFuncRvAdapter(mainFunctions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMainFunc.setLayoutManager(layoutManager);
        rvMainFunc.setAdapter(mainFuncAdapter);

        rvAllFunc.setNestedScrollingEnabled(false);
        allFuncAdapter = new SiFunctionAdapter(allFunctions, spanCount);
        rvAllFunc.setLayoutManager(new GridLayoutManager(this, spanCount));
        rvAllFunc.setAdapter(allFuncAdapter);
    }

    /**
     * Flattens the raw Function children of each segment, in segment order, into one list and lets
     * FunctionHub bind and filter them into AbsFunctions. The result replaces allFunctions, so
     * this must run before initAdapters.
     */
    private void loadAllFunctions()
    {
        List<Function> raw = new ArrayList<>();
        for (AbsSegment segment : SegmentManager.getInstance().getSegments())
        {
            raw.addAll(segment.getChild());
        }
        allFunctions = new FunctionHub().bindFunctions(raw).getFilteredFunctions();
    }

    private void loadMainFunctions()
    {
        mainFunctions = MoreFunctionData.getMainFunctions();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_function);
        ButterKnife.bind(this);
        initViews();
        loadMainFunctions();
        loadAllFunctions();
        initAdapters();
    }

    @OnClick(R.id.tv_edit)
    public void onEditClick()
    {
        // Only logged-in users may edit the home functions; anyone else gets a toast and stays on
        // this screen.
        if (UserManager.getInstance().isLogin())
        {
            Intent editIntent = new Intent(this, WHEditHomeFunctionsActivity.class);
            startActivity(editIntent);
        }
        else
        {
            ToastUtils.show(this, "登录后可编辑首页应用");
        }
    }
}
