/*
 * Shows a grid of policy functions taken from the segment with id "S005" in
 * ConstantRuningFunction.allfunctionList. Each function whose id is in
 * Constant.POLICY_FUNCTION_IDS becomes a grid item, taking the icon and login flag at the same
 * index of POLICY_FUNCTION_ICONS and POLICY_FUNCTION_LOGIN. Items are sorted by sequence number
 * before the adapter is created, and a tap opens the item's function through FunctionRouter.
 */
package cn.com.solvovex.mhsc.models.employment_policy.activity;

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

public class EmploymentpPolicyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "Debug_" + EmploymentpPolicyActivity.class.getSimpleName();

    String[] categories = { "法律法规", "就业时空", "常见问题", "知识问答" };

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.gridv_contioner)
    GridView contionerGridv;

    private EmPolicyGridAdapter gridAdapter;

    private List<EmPolicyGridBean> gridBeans;

    private void initView() {
        ButterKnife.bind(this);
        labelToolbarCenter.setText(R.string.title_employment_policy);
        // gridBeans must be filled and sorted before the adapter is built, because onItemClick
        // indexes gridBeans by grid position.
        gridBeans = new LinkedList<>();
        loadGridItems();
        gridAdapter = new EmPolicyGridAdapter(this, gridBeans);
        contionerGridv.setAdapter(gridAdapter);
        contionerGridv.setOnItemClickListener(this);
    }

    public void loadGridItems() {
        AllFunction allFunction;
        for (int i = 0; i < ConstantRuningFunction.allfunctionList.size(); i++) {
            allFunction = ConstantRuningFunction.allfunctionList.get(i);
            LogUtils.debug(TAG, "initGrid:allFunction:" + allFunction);
            // Entries without a segment id are skipped, because a switch on a null String throws
            // NullPointerException.
            if (allFunction.getSegid() == null) {
                continue;
            }

            switch (allFunction.getSegid()) {
                case "S005":
                    LogUtils.debug(TAG, "initGrid:allFunction:" + "S004");

                    List<Commonfunction> data = allFunction.getSegment();

                    if (data != null) {
                        List<EmPolicyGridBean> gridBeanList = new LinkedList<>();
                        for (int j = 0; j < data.size(); j++) {

                            Commonfunction commonfunction = data.get(j);
                            LogUtils.debug(TAG, "initGrid:allFunction:commonfunction:" + commonfunction);
                            if (commonfunction != null) {
                                String id = commonfunction.getId();
                                String sxh = commonfunction.getSxh();

                                // Only ids listed in POLICY_FUNCTION_IDS are shown. The break
                                // stops at the first matching index, which also chooses the icon
                                // and login flag.
                                for (int k = 0; k < Constant.POLICY_FUNCTION_IDS.length; k++) {
                                    if (id != null && id.equals(Constant.POLICY_FUNCTION_IDS[k])) {
                                        EmPolicyGridBean gridBean = new EmPolicyGridBean();
                                        gridBean.setResource(Constant.POLICY_FUNCTION_ICONS[k]);
                                        gridBean.setName(commonfunction.getName());
                                        gridBean.setObjectId(id);
                                        gridBean.setLogin(Constant.POLICY_FUNCTION_LOGIN[k]);
                                        gridBean.setSxh(sxh);
                                        gridBeanList.add(gridBean);
                                        break;
                                    }
                                }
                            }
                        }
                        gridBeans.addAll(gridBeanList);
                    }
                    break;
            }
        }
        if (gridBeans != null && gridBeans.size() > 0) {
            // Sorting happens once, after all matching items from every segment entry have been
            // collected.
            Collections.sort(gridBeans, new SortBySxhComparator());
        }

    }

    /**
     * 按顺序号排序：都能解析为整数时按数值，否则按字符串
     */
    class SortBySxhComparator implements Comparator<EmPolicyGridBean> {

        @Override
        public int compare(EmPolicyGridBean o1, EmPolicyGridBean o2) {
            String sxh1 = o1.getSxh();
            String sxh2 = o2.getSxh();
            // -1 marks a value that did not parse. If the first parse throws, the second is never
            // tried, so a2 also stays -1.
            int a1 = -1;
            int a2 = -1;
            try {
                a1 = Integer.parseInt(sxh1);
                a2 = Integer.parseInt(sxh2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null sequence numbers sort first. parseInt throws on null, so this branch is reached
            // after the catch.
            if (sxh1 == null || sxh2 == null) {
                return sxh1 == null ? (sxh2 == null ? 0 : -1) : 1;
            } else if (a1 == -1 || a2 == -1) {
                return o1.getSxh().compareTo(o2.getSxh());
            } else {
                // When both sides are numeric, "9" and "10" give 9 - 10 = -1, so "9" comes first.
                return a1 - a2;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employmentp_policy);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list and releases it when the activity is destroyed.
        if (gridBeans != null) {
            gridBeans.clear();
            gridBeans = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.debug(TAG, "onItemClick-position:" + position);
        // The grid position matches gridBeans because the adapter was given this sorted list. The
        // item's login flag is passed on to the router with its id.
        EmPolicyGridBean gridBean = gridBeans.get(position);
        if (gridBean != null) {
            String objectId = gridBean.getObjectId();
            FunctionRouter.getInstance(this).openFunction(objectId, gridBean.isLogin());
        }
    }
}
