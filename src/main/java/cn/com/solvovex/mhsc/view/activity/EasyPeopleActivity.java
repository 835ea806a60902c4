/*
 * Builds the convenience-services grid. It filters the global function list for segment S006 and
 * keeps only functions whose id appears in Constant.functionIds, taking the icon and login flag
 * from the same index. The kept functions are sorted by sequence number, and a tap opens the
 * function at that position through FunctionRouter.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EmPolicyGridBean;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.view.adapter.HomeCommonFunAdapter;

/**
 * 便民服务：板块 S006 下的功能宫格，按顺序号排列。只列 Constant.functionIds 里有的功能，图标和是否需要登录
 * 取同一下标的 functionIcons / functionNeedLogin。点格子交给 FunctionRouter 打开。
 */
public class EasyPeopleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String SEGMENT_ID = "S006";

    /**
     * The list is filled before the adapter is created and never changes afterwards, so grid
     * positions index it directly.
     */
    private final List<EmPolicyGridBean> functions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_people);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(R.string.title_easy_people);
        // The list must be filled before the adapter is attached, since nothing notifies the
        // adapter of later changes.
        loadFunctions();
        GridView gridView = (GridView) findViewById(R.id.gv_easy_people);
        gridView.setAdapter(new HomeCommonFunAdapter(this, functions));
        gridView.setOnItemClickListener(this);
    }

    private void loadFunctions() {
        // With no global function list, the grid is empty.
        if (ConstantRuningFunction.allfunctionList == null) {
            return;
        }
        for (AllFunction allFunction : ConstantRuningFunction.allfunctionList) {
            if (!SEGMENT_ID.equals(allFunction.getSegid()) || allFunction.getSegment() == null) {
                continue;
            }
            for (Commonfunction function : allFunction.getSegment()) {
                if (function == null) {
                    continue;
                }
                // The index k must point to the same function in functionIds, functionIcons and
                // functionNeedLogin, so those arrays must line up and be the same length.
                for (int k = 0; k < Constant.functionIds.length; k++) {
                    if (Constant.functionIds[k].equals(function.getId())) {
                        EmPolicyGridBean bean = new EmPolicyGridBean();
                        bean.setObjectId(function.getId());
                        bean.setName(function.getName());
                        bean.setSxh(function.getSxh());
                        bean.setResource(Constant.functionIcons[k]);
                        bean.setLogin(Constant.functionNeedLogin[k]);
                        functions.add(bean);
                        // Only the first matching index is used if an id appears more than once in
                        // functionIds.
                        break;
                    }
                }
            }
        }
        Collections.sort(functions, new Comparator<EmPolicyGridBean>() {
            @Override
            public int compare(EmPolicyGridBean o1, EmPolicyGridBean o2) {
                try {
                    // Numeric order: "2" against "10" gives -8, so 2 comes first.
                    return Integer.parseInt(o1.getSxh()) - Integer.parseInt(o2.getSxh());
                } catch (NumberFormatException e) {
                    // When either value is not a number, that pair is compared as text: "10" sorts
                    // before "9", and a null sxh becomes "null".
                    return String.valueOf(o1.getSxh()).compareTo(String.valueOf(o2.getSxh()));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to the sorted list, which is the same list the adapter shows.
        EmPolicyGridBean function = functions.get(position);
        FunctionRouter.getInstance(this).openFunction(function.getObjectId(), function.isLogin());
    }
}
