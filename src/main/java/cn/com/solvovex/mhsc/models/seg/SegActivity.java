/*
 * Shows one function group from the running function list as a grid. onCreate asks getSegId which
 * group to show, loadGridItems copies that group's functions into gridBeans and sorts them, and
 * the same list then backs both the adapter and the click handler. Subclasses fix the group by
 * overriding getSegId.
 */
package cn.com.solvovex.mhsc.models.seg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EmPolicyGridBean;
import cn.com.solvovex.mhsc.models.policygrid.adapter.EmPolicyGridAdapter;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能分组：以宫格展示运行中功能列表里某个分组（"segId"）的全部功能，按顺序号排列，点击打开该功能。
 * 标题为 "title"，没有时用分组名称。
 */
public class SegActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<EmPolicyGridBean> gridBeans = new LinkedList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seg);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        // Must run before the adapter is created, because the adapter is given gridBeans. The
        // returned group name becomes the title when no title extra is given, and it is null when
        // no group matches.
        String segName = loadGridItems(getSegId());
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(title != null ? title : segName);
        GridView gridView = findViewById(R.id.gridv_contioner);
        gridView.setAdapter(new EmPolicyGridAdapter(this, gridBeans));
        gridView.setOnItemClickListener(this);
    }

    /**
     * 展示的分组
     */
    protected String getSegId() {
        // Reads the segId extra; it returns null when the extra is absent, which leaves the grid
        // empty.
        return getIntent().getStringExtra("segId");
    }

    /**
     * 取出分组中的功能
     *
     * @return 分组名称
     */
    private String loadGridItems(String segId) {
        String segName = null;
        for (AllFunction allFunction : ConstantRuningFunction.allfunctionList) {
            // A null segId matches nothing. Groups with a null segment list are skipped. If
            // several entries share the id, all of their functions are added and the last entry's
            // name is returned.
            if (segId == null || !segId.equals(allFunction.getSegid()) || allFunction.getSegment() == null) {
                continue;
            }
            segName = allFunction.getSegname();
            for (Commonfunction function : allFunction.getSegment()) {
                EmPolicyGridBean bean = new EmPolicyGridBean();
                bean.setObjectId(function.getId());
                bean.setName(function.getName());
                bean.setImageurl(function.getImageurl());
                bean.setSxh(function.getSxh());
                bean.setLogin(function.isLogin());
                gridBeans.add(bean);
            }
        }
        Collections.sort(gridBeans, new Comparator<EmPolicyGridBean>() {
            @Override
            public int compare(EmPolicyGridBean o1, EmPolicyGridBean o2) {
                try {
                    // Sorts numerically when both sxh values parse as integers, so 2 comes before
                    // 10.
                    return Integer.parseInt(o1.getSxh()) - Integer.parseInt(o2.getSxh());
                } catch (Exception e) {
                    // If either value fails to parse, including null, both are compared as text,
                    // so 10 sorts before 2 in that case. String.valueOf turns a null into the text
                    // null.
                    return String.valueOf(o1.getSxh()).compareTo(String.valueOf(o2.getSxh()));
                }
            }
        });
        return segName;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes gridBeans directly, which matches the grid because the
        // adapter was given this same sorted list.
        FunctionRouter.getInstance(this).openFunction(gridBeans.get(position).getObjectId(), gridBeans.get(position).isLogin());
    }
}
