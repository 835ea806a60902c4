/*
 * Lists the functions of one service segment, chosen by the segid extra, in a single-column grid
 * and routes a tapped item to its function. onCreate reads the title and segid extras before
 * calling initView, which depends on segid through loadFunctions. loadFunctions filters the global
 * ConstantRuningFunction.allfunctionList by segid, keeps only entries whose id is in the
 * government function table, and sorts them by their sxh order value. funcList is shared by the
 * adapter and onItemClick, so a grid position indexes the same list entry.
 */
package cn.com.solvovex.mhsc.model_jinan.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EmPolicyGridBean;
import cn.com.solvovex.mhsc.models.jn_jmjf.FuncGridAdapter;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class JiNanFuncListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "Debug_" + JiNanFuncListActivity.class.getSimpleName();
    @BindView(R.id.gridv_contioner)
    GridView contionerGridv;
    private FuncGridAdapter adapter;
    /**
     * Backing list handed to the adapter. loadFunctions clears and refills this same instance, so
     * the adapter keeps seeing its contents.
     */
    private List<EmPolicyGridBean> funcList;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_more)
    TextView moreTv;
    /**
     * Segment id from the launching intent. It selects the banner, which functions appear, and
     * whether the more label shows.
     */
    private String segid;


    /**
     * The list is loaded before the adapter is built, so the grid shows the sorted items at once.
     * An empty result turns the label into an under-construction notice, and segment 3701S012
     * hides the label altogether.
     */
    private void initView() {
        funcList = new LinkedList<>();
        loadFunctions();
        LogUtils.debug(TAG, "initView:" + funcList);
        adapter = new FuncGridAdapter(this, funcList);
        contionerGridv.setAdapter(adapter);
        contionerGridv.setOnItemClickListener(this);
        if (funcList == null || funcList.isEmpty()) {
            moreTv.setText("本功能正在建设中");
        }
        if ("3701S012".equals(segid)) {
            moreTv.setVisibility(View.GONE);
        }
    }


    /**
     * The banner is replaced only for these four segment ids; any other segment keeps the layout's
     * default image.
     */
    public void loadFunctions() {
        this.funcList.clear();
        // 顶部设置banner图片
        if (segid.equals("3701S005")) {
            ivBanner.setImageResource(R.mipmap.bg_ywbl_banner);
        }
        if (segid.equals("3701S013")) {
            ivBanner.setImageResource(R.mipmap.bg_sbkyl_banner);
        }
        if (segid.equals("3701S015")) {
            ivBanner.setImageResource(R.mipmap.bg_qyfw_banner);
        }
        if (segid.equals("3701S016")) {
            ivBanner.setImageResource(R.mipmap.bg_banner_sbk_jinan);
        }

        // Every segment whose segid matches contributes. If several match, their functions are
        // appended in turn before the final sort.
        for (int i = 0; i < ConstantRuningFunction.allfunctionList.size(); i++) {
            AllFunction allFunction = ConstantRuningFunction.allfunctionList.get(i);
            LogUtils.debug(TAG, "initGrid:allFunction:" + allFunction.getSegid() + "|\r\n" + allFunction);
            if (allFunction.getSegid() == null || !allFunction.getSegid().equals(this.segid)) {
                continue;
            }
            List<Commonfunction> functions = allFunction.getSegment();
            if (functions == null) {
                continue;
            }
            List<EmPolicyGridBean> list = new LinkedList<>();
            for (int k = 0; k < functions.size(); k++) {
                Commonfunction commonfunction = functions.get(k);
                LogUtils.debug(TAG, "initGrid:allFunction:commonfunction:" + commonfunction);
                if (commonfunction == null) {
                    continue;
                }
                String id = commonfunction.getId();
                String sxh = commonfunction.getSxh();

                // A function is shown only if its id appears in Constant.governmentFunctionIds. The same
                // index picks the icon from Constant.governmentFunctionIcons and the login flag from
                // Constant.governmentFunctionLogins, so the three arrays must stay aligned. The first
                // matching index wins.
                for (int j = 0; j < Constant.governmentFunctionIds.length; j++) {
                    if (id != null && id.equals(Constant.governmentFunctionIds[j])) {
                        EmPolicyGridBean bean = new EmPolicyGridBean();
                        bean.setResource(Constant.governmentFunctionIcons[j]);
                        bean.setName(commonfunction.getName());
                        bean.setObjectId(id);
                        bean.setSxh(sxh);
                        bean.setLogin(Constant.governmentFunctionLogins[j]);
                        bean.setImageurl(commonfunction.getImageurl());
                        list.add(bean);
                        break;
                    }
                }
            }

            this.funcList.addAll(list);

        }
        Logger.debug(TAG, "initGrid:allFunction:list:" + this.funcList);
        // With nothing collected, sorting is skipped.
        if (this.funcList == null || this.funcList.size() <= 0) {
            return;
        }
        // Orders by sxh. When both values parse as integers they compare numerically, so "2" comes
        // before "10" because 2 - 10 = -8. If either fails to parse, or parses to -1, the raw
        // strings are compared instead: "2" against "a" gives "2".compareTo("a"). A null sxh sorts
        // after any non-null one.
        Collections.sort(this.funcList, new Comparator<EmPolicyGridBean>() {
            public int compare(EmPolicyGridBean bean, EmPolicyGridBean bean2) {

                String str1 = bean.getSxh();
                String str2 = bean2.getSxh();

                int num1 = -1;
                int num2 = -1;
                try {
                    num1 = Integer.parseInt(str1);
                    num2 = Integer.parseInt(str2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (num1 != -1 && num2 != -1) {
                    return num1 - num2;
                }

                if (str1 == null || str2 == null) {
                    return str1 == null ? (str2 == null ? 0 : 1) : -1;
                }
                return str1.compareTo(str2);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinan_funclist);
        ButterKnife.bind(this);
        // One column makes the grid read as a vertical list. Nested scrolling is switched off only
        // on API 21 and later, where the call exists.
        contionerGridv.setNumColumns(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contionerGridv.setNestedScrollingEnabled(false);
        }
        String title = getIntent().getStringExtra("title");
        labelToolbarCenter.setText(title);
        // segid has to be set before initView, because loadFunctions reads it.
        segid = getIntent().getStringExtra("segid");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (funcList != null) {
            funcList.clear();
            funcList = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes funcList directly. The objectId and the login flag copied from
        // Constant.governmentFunctionLogins are passed on to FunctionRouter.
        EmPolicyGridBean item = funcList.get(position);
        if (item != null) {
            String msg = item.getObjectId();
            LogUtils.debug(TAG, "onItemClick-position:" + position + "|objectId:" + msg);
            boolean isLogin = item.isLogin();
            FunctionRouter.getInstance(this).openFunction(msg, isLogin);
        }
    }
}
