/*
 * A picker screen for one payment level. It reads a serializable list from the "levels" extra,
 * shows it in a RecyclerView and records the tapped index through the adapter's click callback.
 * Confirming returns the chosen item in the "level" extra with RESULT_OK, and the toolbar right
 * text cancels with RESULT_CANCELED. A missing or empty list shows a toast and finishes with
 * RESULT_CANCELED.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_heze.resident_payment.adapter.PaymentLevelRvAdapter;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentLevelBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

public class SelectPaymentLevelActivity extends BaseActivity implements ItemClickListener<PaymentLevelBean> {

    @BindView(R.id.tv_toolbar_left)
    TextView tvLeft;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rv_levels)
    RecyclerView rvLevels;

    private ArrayList<PaymentLevelBean> levels;
    /**
     * -1 means nothing has been tapped yet, and onConfirmClick checks for it before indexing
     * levels.
     */
    private int selectedIndex = -1;

    private void initViews() {
        tvLeft.setVisibility(View.GONE);
        tvTitle.setText("居民医疗缴费");
        tvRight.setText("取消");
        initRecyclerView();

    }

    private void initRecyclerView() {
        rvLevels.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built from levels, and the indexes it reports back are used directly as
        // positions in levels in onConfirmClick.
        PaymentLevelRvAdapter adapter = new PaymentLevelRvAdapter(this, levels);
        adapter.setOnItemClickListener(this);
        rvLevels.setAdapter(adapter);
    }

    @Override
    public void onItemCLick(PaymentLevelBean levelBean, int index) {
        // Only the index is stored, and a later tap replaces the earlier one; no result is sent
        // until confirm.
        selectedIndex = index;
    }

    @OnClick(R.id.tv_toolbar_right)
    public void onCancelClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirmClick() {
        if (selectedIndex == -1) {
            ToastUtils.showToast(this, "请选择缴费项目");
        } else {
            Intent intent = new Intent();
            // The chosen bean goes under "level", which SelectPaymentBaseFragment.onActivityResult
            // reads back and casts to PaymentLevelBean.
            intent.putExtra("level", levels.get(selectedIndex));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_level);
        ButterKnife.bind(this);
        // castObject lets the Serializable extra be assigned to ArrayList without a written cast;
        // an extra of another type fails with ClassCastException at this assignment.
        levels = castObject(getIntent().getSerializableExtra("levels"));
        if (levels == null || levels.size() == 0) {
            ToastUtils.showToast(this, "缴费档次获取失败");
            setResult(RESULT_CANCELED);
            finish();
        }
        initViews();
    }

    // Unchecked cast to the type expected by the caller
    public <T> T castObject(Object object) {
        return (T) object;
    }

}
