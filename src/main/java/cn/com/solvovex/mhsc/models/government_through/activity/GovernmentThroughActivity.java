/*
 * Shows a grid of government functions chosen from the global function list. initGrid scans
 * ConstantRuningFunction.allfunctionList, keeps one matching segment, and from it keeps only the
 * entries whose id appears in Constant.governmentFunctionIds. It takes each kept entry's icon and
 * login flag from the parallel arrays at the same index, then sorts the beans by their sxh
 * sequence value. The adapter wraps the same list, and a click passes the bean's id and login flag
 * to FunctionRouter.
 */
package cn.com.solvovex.mhsc.models.government_through.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EmPolicyGridBean;
import cn.com.solvovex.mhsc.models.policygrid.adapter.EmPolicyGridAdapter;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class GovernmentThroughActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "Debug_" + GovernmentThroughActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.gridv_contioner)
    GridView contionerGridv;
    private EmPolicyGridAdapter model;
    private List<EmPolicyGridBean> gridBeans;

    String[] itemLabels =new String[] {"", "", "", "",};

    /**
     * gridBeans must be created before initGrid runs, because initGrid fills it only when it is
     * non-null. The adapter then shares that same list instance.
     */
    private void initView() {
        ButterKnife.bind(this);
        labelToolbarCenter.setText("");
        gridBeans = new LinkedList<EmPolicyGridBean>();
        initGrid();
        model = new EmPolicyGridAdapter(this, gridBeans);
        contionerGridv.setAdapter(model);

        contionerGridv.setOnItemClickListener(this);
    }

    /**
     * Clearing first means a repeat call rebuilds the list instead of appending duplicates.
     */
    public void initGrid() {
        if (gridBeans != null) {
            gridBeans.clear();
        }
        for (int i = 0; i < ConstantRuningFunction.allfunctionList.size(); i++) {
            AllFunction allFunction = ConstantRuningFunction.allfunctionList.get(i);
            LogUtils.d(TAG, "initGrid:allFunction:" + allFunction);
            if (allFunction.getSegid() != null) {
                // Only the one matched segid contributes entries, and every other segment falls to
                // default and is skipped.
                switch (allFunction.getSegid()) {
                    case "":
                        LogUtils.d(TAG, "initGrid:allFunction:S006");
                        List<Commonfunction> segment = allFunction.getSegment();
                        if (segment != null) {
                            List<EmPolicyGridBean> tempList = new LinkedList<>();
                            for (int j = 0; j < segment.size(); j++) {
                                Commonfunction commonfunction = segment.get(j);
                                LogUtils.d(TAG, "initGrid:allFunction:commonfunction:" + commonfunction);
                                if (commonfunction == null) {
                                    continue;
                                }
                                String id = commonfunction.getId();
                                String sxh = commonfunction.getSxh();
                                // This is a linear search over the id table that stops at the
                                // first match, so governmentFunctionIcons and
                                // governmentFunctionLogins must be aligned index for index with
                                // governmentFunctionIds. An id absent from the table is dropped.
                                for (int index = 0; index < Constant.governmentFunctionIds.length; index++) {
                                    if (id != null && id.equals(Constant.governmentFunctionIds[index])) {
                                        EmPolicyGridBean gridBean = new EmPolicyGridBean();
                                        gridBean.setResource(Constant.governmentFunctionIcons[index]);
                                        gridBean.setName(commonfunction.getName());
                                        gridBean.setObjectId(id);
                                        gridBean.setSxh(sxh);
                                        gridBean.setLogin(Constant.governmentFunctionLogins[index]);
                                        tempList.add(gridBean);
                                        break;
                                    }
                                }
                            }
                            // Matches are collected per segment and then appended in one step.
                            if (gridBeans != null) {
                                gridBeans.addAll(tempList);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        }
        // The sort is skipped for an empty list.
        if (gridBeans != null && gridBeans.size() > 0) {
            // 对出入列表按照《序号》的数字大小进行排序；
            Collections.sort(gridBeans, new Comparator<EmPolicyGridBean>() {
                @Override
                public int compare(EmPolicyGridBean o1, EmPolicyGridBean o2) {
                    String sxh1 = o1.getSxh();
                    String sxh2 = o2.getSxh();
                    int g_s_c_o1 = -1;
                    int g_s_c_o2 = -1;
                    // If parsing sxh1 throws, sxh2 is never parsed, so both stay -1 and the
                    // comparison falls back to string order.
                    try {
                        g_s_c_o1 = Integer.parseInt(sxh1);
                        g_s_c_o2 = Integer.parseInt(sxh2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A null sequence value sorts before any non-null one, and two nulls compare
                    // as equal.
                    if (sxh1 == null || sxh2 == null) {
                        return sxh1 == null ? (sxh2 == null ? 0 : -1) : 1;
                    }
                    //通过字符串去直接排序
                    if (g_s_c_o1 == -1 || g_s_c_o2 == -1) {
                        // String order is used when either value is not numeric. In that order
                        // "10" comes before "2".
                        return o1.getSxh().compareTo(o2.getSxh());
                    }
                    // Numeric order applies when both values parse. For "2" and "10" this gives 2
                    // - 10 = -8, so "2" is placed first.
                    return g_s_c_o1 - g_s_c_o2;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_through);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gridBeans != null) {
            gridBeans.clear();
            gridBeans = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is used directly as the adapter index, because the grid shows the
        // sorted list with nothing else in it.
        int actualPosition = position;
        LogUtils.d(TAG, "onItemClick-position:" + position);
        EmPolicyGridBean payBean = (EmPolicyGridBean) model.getItem(actualPosition);
        String objectId = payBean.getObjectId();
        // The bean's login flag is handed to the router along with its id.
        boolean isLogin = payBean.isLogin();
        FunctionRouter.getInstance(this).openFunction(objectId,isLogin);
    }

}
