/*
 * Shows one module's functions as a one-column grid of entries, and opens the chosen function when
 * an entry is tapped. onCreate reads the title and the segment id from the launching intent. It
 * then builds the entry list from the global function catalogue, keeping only the children of the
 * catalogue segments whose id equals the segment id and whose ids appear in Constant.ids. The list
 * is ordered by sequence number before the adapter is created. A tap looks up the entry at that
 * position in the same list and routes its id and login flag through FunctionRouter.
 */
package cn.com.solvovex.mhsc.models.jn_jmjf;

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
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Must be started with a "segid" string extra, because loadGridItems calls equals on segmentId and
 * fails when it is null. The "title" extra only fills the toolbar label.
 */
public class PaymentListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String logTag = "Debug_" + PaymentListActivity.class.getSimpleName();

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.gridv_contioner)
    GridView contionerGridv;

    @BindView(R.id.tv_more)
    TextView moreTv;

    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    private FuncGridAdapter adapter;
    //存放功能list
    private List<EmPolicyGridBean> gridItems;
    /**
     * The segment id from the intent. It picks the catalogue segments to show and triggers two
     * special cases: one id skips the catalogue, and another hides the footer text.
     */
    private String segmentId;


    /**
     * Requires segmentId and the bound views to be set already, so it runs only at the end of
     * onCreate. The list is filled and sorted before the adapter is built, so the grid's first
     * display already shows the final order.
     */
    private void initView() {
        gridItems = new LinkedList<EmPolicyGridBean>();
        loadGridItems();
        LogUtils.log(logTag, "initView:" + gridItems);
        adapter = new FuncGridAdapter(this, gridItems);
        contionerGridv.setAdapter(adapter);
        contionerGridv.setOnItemClickListener(this);
        // An empty list shows the "under construction" message. This covers the 3701S013 segment,
        // whose load returns with no items, and any segment whose children have no id in
        // Constant.ids.
        if (gridItems == null || gridItems.isEmpty()) {
            moreTv.setText("本功能正在建设中");
        }
        // Even when the list is empty, the footer text is hidden for this segment.
        if ("3701S012".equals(segmentId)) {
            moreTv.setVisibility(View.GONE);
        }
    }

    /**
     * 从全局功能列表中重新加载当前模块的功能项，并按sxh排序
     */
    public void loadGridItems() {
        // The list is cleared first, so calling this again rebuilds the entries instead of adding
        // duplicates.
        gridItems.clear();
        // This segment gets its own banner and never reads the catalogue, so its grid is always
        // empty.
        if (segmentId.equals("3701S013")) {
            ivBanner.setImageResource(R.mipmap.bg_sbkyl_banner);
            return;
        }
        ivBanner.setImageResource(R.mipmap.bg_jmjf_banner);
        // Every catalogue segment is checked, so if two segments share the id, the children of
        // both are added in catalogue order.
        for (int iParent = 0; iParent < ConstantRuningFunction.allfunctionList.size(); iParent++) {
            AllFunction allFunction = ConstantRuningFunction.allfunctionList.get(iParent);
            LogUtils.log(logTag, "initGrid:allFunction:" + allFunction.getSegid() + "|\r\n" + allFunction);
            if (allFunction.getSegid() != null) {
                //匹配是自己的模块
                if (allFunction.getSegid().equals(segmentId)) {
                    List<Commonfunction> allChilder = allFunction.getSegment();
                    if (allChilder != null) {
                        List<EmPolicyGridBean> list = new LinkedList<>();
                        for (int iChild = 0; iChild < allChilder.size(); iChild++) {
                            Commonfunction commonfunction = allChilder.get(iChild);
                            LogUtils.log(logTag, "initGrid:allFunction:commonfunction:" + commonfunction);
                            if (commonfunction != null) {
                                String id = commonfunction.getId();
                                String sxh = commonfunction.getSxh();
                                // Constant.ids, Constant.resources and Constant.logins are read
                                // with the same index i, so the three arrays must stay aligned and
                                // resources and logins must be at least as long as ids. The break
                                // keeps the first match, so a duplicated id in Constant.ids uses
                                // its first position. A child with a null id or an unknown id is
                                // left out.
                                for (int i = 0; i < Constant.ids.length; i++) {
                                    if (id != null) {
                                        if (id.equals(Constant.ids[i])) {
                                            EmPolicyGridBean emPolicyGridBean = new EmPolicyGridBean();
                                            emPolicyGridBean.setResource(Constant.resources[i]);
                                            emPolicyGridBean.setName(commonfunction.getName());
                                            emPolicyGridBean.setObjectId(id);
                                            emPolicyGridBean.setSxh(sxh);
                                            emPolicyGridBean.setLogin(Constant.logins[i]);
                                            list.add(emPolicyGridBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        gridItems.addAll(list);
                    }
                }
            }
        }
        LogHelper.log(logTag, "initGrid:allFunction:list:" + gridItems);
        //按sxh排序
        if (gridItems != null && gridItems.size() > 0) {
            // Compares by sequence number as an integer when both values parse. For example "2"
            // and "10" give 2 - 10 = -8, so 2 sorts first, while a plain string compare would put
            // "10" first. If either value fails to parse, the comparison falls back: a null
            // sequence number sorts first, and otherwise the raw strings are compared.
            class SxhComparator implements Comparator<EmPolicyGridBean> {
                @Override
                public int compare(EmPolicyGridBean o1, EmPolicyGridBean o2) {
                    int o1Sxh = -1;
                    int o2Sxh = -1;
                    String one = o1.getSxh();
                    String two = o2.getSxh();
                    try {
                        // If the first value throws, the second is never parsed, so both stay at
                        // -1 and the string fallback is used. A value that really parses to -1 is
                        // also treated as not parsed.
                        o1Sxh = Integer.parseInt(one);
                        o2Sxh = Integer.parseInt(two);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (o1Sxh != -1 && o2Sxh != -1) {
                        return o1Sxh - o2Sxh;
                    } else if (one == null || two == null) {
                        // Example: null against "5". Parsing null throws, so both values stay at
                        // -1, and with one equal to null the result is -1, which puts the null
                        // entry before "5".
                        return one == null ? (two == null ? 0 : -1) : 1;
                    } else {
                        return o1.getSxh().compareTo(o2.getSxh());
                    }
                }
            }
            // Collections.sort is stable, so entries with equal sequence numbers keep the order in
            // which the catalogue loop added them.
            Collections.sort(gridItems, new SxhComparator());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list_jn);
        ButterKnife.bind(this);
        // The layout always shows a single column, whatever the grid's XML says. The nested
        // scrolling call below exists only from API 21 on, which is why it is guarded.
        contionerGridv.setNumColumns(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contionerGridv.setNestedScrollingEnabled(false);
        }
        String title = getIntent().getStringExtra("title");
        labelToolbarCenter.setText(title);
        // segmentId has to be read before initView, because loading the grid depends on it.
        segmentId = getIntent().getStringExtra("segid");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, gridItems is null, so any item click that arrives later would fail on the
        // get call.
        if (gridItems != null) {
            gridItems.clear();
            gridItems = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into gridItems. This relies on the grid's
        // order matching the list as it was sorted before the adapter was built.
        final EmPolicyGridBean bean = gridItems.get(position);
        String objectId;
        if (bean != null) {
            objectId = bean.getObjectId();
            LogUtils.log(logTag, "onItemClick-position:" + position + "|objectId:" + objectId);
            // The login flag comes from Constant.logins for the matched id, so FunctionRouter
            // decides per function whether a signed-in user is needed.
            FunctionRouter.getInstance(this).openFunction(objectId, bean.isLogin());
        }
    }


}
