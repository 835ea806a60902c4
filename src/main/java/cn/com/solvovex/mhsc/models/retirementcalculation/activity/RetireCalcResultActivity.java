/*
 * Shows the result of a pension calculation passed in by the launching intent. It picks one of two
 * alternative groups of rows by the prefix of the result's ltxlb, then adjusts labels per build
 * flavor. onCreate inflates and binds the layout, reads the Parcelable "result" extra and calls
 * initViews. initViews fills the shared rows first, then the rows of the chosen group, then
 * applies the flavor changes. Only the ziBo flavor requests the help text through loadRemindText.
 * The jiNan flavor takes that text straight from the result. Other flavors leave the reminder
 * label as the layout defines it.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.RetirementCalcResult;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

/**
 * Describe 测算结果
 */

public class RetireCalcResultActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_remind)
    TextView remindTv;
    @BindView(R.id.tv_pjzsqsny)
    TextView pjzsqsnyTv;
    @BindView(R.id.tv_ljjfnx)
    TextView ljjfnxTv;
    @BindView(R.id.tv_zhqjfnx)
    TextView zhqjfnxTv;
    @BindView(R.id.tv_zhqjfnx_name)
    TextView zhqjfnxNameTv;
    @BindView(R.id.tv_grzhze)
    TextView grzhzeTv;
    @BindView(R.id.tv_grzhgrbfze)
    TextView grzhgrbfzeTv;
    @BindView(R.id.tv_pjzs)
    TextView pjzsTv;
    @BindView(R.id.tv_yxsdy)
    TextView yxsdyTv;
    @BindView(R.id.tv_yxsdy_name)
    TextView yxsdyNameTv;
    @BindView(R.id.tv_zshpjgzbt)
    TextView zshpjgzbtTv;
    @BindView(R.id.ll_snyspgz)
    LinearLayout snyspgzLl;
    @BindView(R.id.tv_snyspgz_name)
    TextView snyspgzNameTv;
    @BindView(R.id.tv_snyspgz)
    TextView snyspgzTv;
    @BindView(R.id.ll_snszgpjgz)
    LinearLayout snszgpjgzLl;
    @BindView(R.id.tv_snszgpjgz)
    TextView snszgpjgzTv;
    @BindView(R.id.ll_zshpjgz_new)
    LinearLayout zshpjgzNewLl;
    @BindView(R.id.tv_zshpjgz)
    TextView zshpjgzTv;
    @BindView(R.id.ll_zshgz)
    LinearLayout zshgzLl;
    @BindView(R.id.tv_zshgz)
    TextView zshgzTv;
    @BindView(R.id.ll_jcylj_new)
    LinearLayout jcyljNewLl;
    @BindView(R.id.tv_jcylj_new)
    TextView jcyljNewTv;
    @BindView(R.id.ll_jcylj)
    LinearLayout jcyljLl;
    @BindView(R.id.tv_jcylj_name)
    TextView jcyljNameTv;
    @BindView(R.id.tv_jcylj)
    TextView jcyljTv;
    @BindView(R.id.ll_jfys)
    LinearLayout jfysLl;
    @BindView(R.id.tv_jfys)
    TextView jfysTv;
    @BindView(R.id.ll_zhjfys_new)
    LinearLayout zhjfysNewLl;
    @BindView(R.id.tv_zhjfys_name)
    TextView zhjfysNameTv;
    @BindView(R.id.tv_zhjfys)
    TextView zhjfysTv;
    @BindView(R.id.ll_grzhylj_new)
    LinearLayout grzhyljNewLl;
    @BindView(R.id.tv_grzhylj_new)
    TextView grzhyljNewTv;
    @BindView(R.id.tv_grzhylj_name)
    TextView grzhyljNameTv;
    @BindView(R.id.ll_grzhylj)
    LinearLayout grzhyljLl;
    @BindView(R.id.tv_grzhylj)
    TextView grzhyljTv;
    @BindView(R.id.ll_zhyljgrbf)
    LinearLayout zhyljgrbfLl;
    @BindView(R.id.tv_zhyljgrbf)
    TextView zhyljgrbfTv;
    @BindView(R.id.ll_gdxylj_new)
    LinearLayout gdxyljNewLl;
    @BindView(R.id.tv_gdxylj_name)
    TextView gdxyljNameTv;
    @BindView(R.id.tv_gdxylj)
    TextView gdxyljTv;
    @BindView(R.id.ll_gdxtjj_new)
    LinearLayout gdxtjjNewLl;
    @BindView(R.id.tv_gdxtjj_new)
    TextView gdxtjjNewTv;
    @BindView(R.id.ll_gdxtjj)
    LinearLayout gdxtjjLl;
    @BindView(R.id.tv_gdxtjj)
    TextView gdxtjjTv;
    @BindView(R.id.tv_dfxbt)
    TextView dfxbtTv;
    @BindView(R.id.ll_dfxbt_new)
    LinearLayout dfxbtNewLl;
    @BindView(R.id.tv_jbylj)
    TextView jbyljTv;
    @BindView(R.id.ll_jbylj_new)
    LinearLayout jbyljNewLl;


    /**
     * Set once in onCreate. initViews dereferences it directly, so the "result" extra is required.
     */
    private RetirementCalcResult result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_calculation);
        ButterKnife.bind(this);

        result = getIntent().getParcelableExtra("result");

        initViews();
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        // lastYear is read here but used only in one ziBo label below.
        String lastYear = getIntent().getStringExtra("lastYear");
        if (TextUtils.isEmpty(title)) {
            title = "待遇明细信息";
        }
        titleTv.setText(title);
        // These rows are filled the same way whichever branch is taken below.
        pjzsqsnyTv.setText(result.getZsqsny());
        ljjfnxTv.setText(result.getJfnx());
        zhqjfnxTv.setText(result.getZhqjfnx());
        grzhzeTv.setText(result.getGrzhze());
        grzhgrbfzeTv.setText(result.getGrzhgr());
        pjzsTv.setText(result.getPjzs());
        yxsdyTv.setText(result.getDy());

        // ltxlb must be non-null and at least two characters long, because substring(0, 2) throws
        // otherwise. Only an exact "A2" prefix takes the first branch: "A2xx" does, while "A1xx"
        // or "a2xx" fall to the else branch.
        if ("A2".equals(result.getLtxlb().substring(0, 2))) {
            // A2
            snyspgzLl.setVisibility(View.VISIBLE);
            zshpjgzNewLl.setVisibility(View.VISIBLE);
            jcyljNewLl.setVisibility(View.VISIBLE);
            zhjfysNewLl.setVisibility(View.VISIBLE);
            grzhyljNewLl.setVisibility(View.VISIBLE);
            gdxyljNewLl.setVisibility(View.VISIBLE);
            gdxtjjNewLl.setVisibility(View.VISIBLE);
            dfxbtNewLl.setVisibility(View.VISIBLE);
            jbyljNewLl.setVisibility(View.VISIBLE);

            // Each branch sets the visibility of every row in both groups: nine rows on the A2
            // side and seven on the other. What shows therefore never depends on the visibility
            // declared in the layout.
            snszgpjgzLl.setVisibility(View.GONE);
            zshgzLl.setVisibility(View.GONE);
            jcyljLl.setVisibility(View.GONE);
            jfysLl.setVisibility(View.GONE);
            grzhyljLl.setVisibility(View.GONE);
            zhyljgrbfLl.setVisibility(View.GONE);
            gdxtjjLl.setVisibility(View.GONE);

            // This branch reads only the getters ending in _new. Several of the views it fills,
            // such as dfxbtTv and jbyljTv, are written nowhere else in initViews.
            snyspgzTv.setText(result.getSnypjgz_new());
            zshpjgzTv.setText(result.getPjgz_new());
            jcyljNewTv.setText(result.getJcxylj_new());
            zhjfysTv.setText(result.getJfys_new());
            grzhyljNewTv.setText(result.getZhylj_new());
            gdxyljTv.setText(result.getGdxylj_new());
            gdxtjjNewTv.setText(result.getGdxtjj_new());
            dfxbtTv.setText(result.getDfxbt_new());
            jbyljTv.setText(result.getYlj_new());
        } else {
            snyspgzLl.setVisibility(View.GONE);
            zshpjgzNewLl.setVisibility(View.GONE);
            jcyljNewLl.setVisibility(View.GONE);
            zhjfysNewLl.setVisibility(View.GONE);
            grzhyljNewLl.setVisibility(View.GONE);
            gdxyljNewLl.setVisibility(View.GONE);
            gdxtjjNewLl.setVisibility(View.GONE);
            dfxbtNewLl.setVisibility(View.GONE);
            jbyljNewLl.setVisibility(View.GONE);

            snszgpjgzLl.setVisibility(View.VISIBLE);
            zshgzLl.setVisibility(View.VISIBLE);
            jcyljLl.setVisibility(View.VISIBLE);
            jfysLl.setVisibility(View.VISIBLE);
            grzhyljLl.setVisibility(View.VISIBLE);
            zhyljgrbfLl.setVisibility(View.VISIBLE);
            gdxtjjLl.setVisibility(View.VISIBLE);

            // This branch reads the getters without the _new suffix and writes a separate set of
            // views. The views filled only by the A2 branch keep their layout text here.
            snszgpjgzTv.setText(result.getSnypjgz());
            zshgzTv.setText(result.getZshpjgz());
            jcyljTv.setText(result.getJcxylj());
            jfysTv.setText(result.getJfys());
            grzhyljTv.setText(result.getZhylj());
            zhyljgrbfTv.setText(result.getZhyljgr());
            gdxtjjTv.setText(result.getGdxtjj());
        }
        // This block runs after the branch. For ziBo it therefore hides zshpjgzNewLl even when the
        // A2 branch has just shown it, and it renames several labels whichever branch ran.
        if (Flavor.ziBo.match()) {
            zshpjgzNewLl.setVisibility(View.GONE);
            remindTv.setVisibility(View.VISIBLE);
            zhqjfnxNameTv.setText("建立个人账户前缴费年限");
            yxsdyNameTv.setText("养老金合计（预测）");
            snyspgzNameTv.setText("上年度全省在岗职工月平均工资（" + lastYear + "年）");
            grzhyljNameTv.setText("个人账户养老金（预测）");
            jcyljNameTv.setText("基础养老金（预测）");
            zhjfysNameTv.setText("账户计发月数（预测）");
            gdxyljNameTv.setText("过渡性养老金（预测）");
            // 加载提示信息
            loadRemindText();
        }
        // This check is independent of the ziBo check. The jiNan flavor shows the result's own
        // tsxx text verbatim, without the placeholder replacement that loadRemindText applies.
        if (Flavor.jiNan.match()) {
            remindTv.setVisibility(View.VISIBLE);
            remindTv.setText(result.getTsxx());
        }
    }

    private void loadRemindText() {
        // Uses the same request and key as the reminder loader of the Hn result screen. It is
        // called only from the ziBo block.
        BusinessRequests.getTsxx(this, "HELP_YLCSJG", false, new SimpleDealListener() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    DataObject data = DataObject.parseJSON(jsonStr);
                    String tsxx = data.getString("tsxx");
                    // The label is written only when the answer holds a non-empty tsxx; otherwise
                    // it keeps its previous text.
                    if (!TextUtils.isEmpty(tsxx)) {
                        // 解析 <holder/> 和 <br/>
                        tsxx = tsxx.replace("<holder/>", "\u3000").replace("<br/>", "\n");
                        // For example, "Note<br/><holder/>text" shows as Note, a line break, then
                        // text indented by one full-width space.
                        remindTv.setText(tsxx);
                    }
                } catch (AppException e) {
                    // A parse failure is logged and reported with a generic alert, and the label
                    // is left unchanged.
                    Logger.error(TAG, e.getMessage(), e);
                    dialogAlert("获取提示信息失败");
                }
            }

            @Override
            public void onError(String msg) {
                // Request errors show the request layer's message unchanged in an alert.
                dialogAlert(msg);
            }
        });
    }
}
