/*
 * Shows the result of a pension calculation passed in by the launching intent, then adds a help
 * text fetched from the server. onCreate inflates the layout, binds the views, reads the
 * Parcelable "result" extra, fills the fixed set of labels in initViews and starts the
 * asynchronous request in loadRemindText. The request callback writes only to the reminder label.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.retirementcalculation.bean.HnRetirementCalcResult;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

/**
 * Description: 养老待遇整体测算的测算结果
 */

public class HnRetireCalcResultActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.stjfys)
    TextView tvStjfys;
    @BindView(R.id.stjfnx)
    TextView tvStjfnx;
    @BindView(R.id.sjjfys)
    TextView tvSjjfys;
    @BindView(R.id.sjjfnx)
    TextView tvSjjfnx;
    @BindView(R.id.tsgzzzys)
    TextView tvTsgzzzys;
    @BindView(R.id.tsgzzznx)
    TextView tvTsgzzznx;

    @BindView(R.id.ljjfnx)
    TextView tvLjjfnx;
    @BindView(R.id.grzhze)
    TextView tvGrzhze;
    @BindView(R.id.jfys)
    TextView tvJfys;
    @BindView(R.id.pjzs)
    TextView tvPjzs;
    @BindView(R.id.snsypjgz)
    TextView tvSnsypjgz;
    @BindView(R.id.zshpjgz)
    TextView tvZshpjgz;
    @BindView(R.id.jcxylj)
    TextView tvJcxylj;
    @BindView(R.id.zhyljgr)
    TextView tvZhyljgr;
    @BindView(R.id.gdxylj)
    TextView tvGdxylj;

    /**
     * Set once in onCreate from the "result" extra. initViews reads it with no null check, so the
     * caller must always supply that extra.
     */
    private HnRetirementCalcResult result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_calculation_huainan);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout. It must also come before initViews, which writes to them.
        ButterKnife.bind(this);

        result = getIntent().getParcelableExtra("result");

        initViews();
        // 加载提示信息
        loadRemindText();
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "待遇明细信息";
        }
        titleTv.setText(title);
        tvStjfys.setText(result.getStjfys());
        tvStjfnx.setText(result.getStjfnx());
        tvSjjfys.setText(result.getSjjfys());
        tvSjjfnx.setText(result.getSjjfnx());
        tvTsgzzzys.setText(result.getTsgzzzys());
        tvTsgzzznx.setText(result.getTsgzzznx());

        tvLjjfnx.setText(result.getLjjfnx());
        tvGrzhze.setText(result.getGrzhze());
        tvJfys.setText(result.getJfys());
        tvPjzs.setText(result.getPjzs());
        tvSnsypjgz.setText(result.getSnypjgz());
        tvZshpjgz.setText(result.getZshpjgz());
        tvJcxylj.setText(result.getJcxylj());
        tvZhyljgr.setText(result.getZhyljgr());
        tvGdxylj.setText(result.getGdxylj());
    }

    private void loadRemindText() {
        // The request runs asynchronously. Until it answers, the reminder label keeps whatever
        // text the layout gives it.
        BusinessRequests.getTsxx(this, "HELP_YLCSJG", false, new SimpleDealListener() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    DataObject data = DataObject.parseJSON(jsonStr);
                    String tsxx = data.getString("tsxx");
                    // A missing or empty tsxx leaves the label untouched rather than clearing it.
                    if (!TextUtils.isEmpty(tsxx)) {
                        // 解析 <holder/> 和 <br/>
                        tsxx = tsxx.replace("<holder/>", "\u3000").replace("<br/>", "\n");
                        // For example, "A<br/><holder/>B" shows as A, then a new line that starts
                        // with one full-width space before B.
                        tvRemind.setText(tsxx);
                    }
                } catch (AppException e) {
                    // A parse failure is logged with its stack trace and shown as a generic alert,
                    // not as the exception text.
                    Logger.error(TAG, e.getMessage(), e);
                    dialogAlert("获取提示信息失败");
                }
            }

            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }
        });
    }
}
