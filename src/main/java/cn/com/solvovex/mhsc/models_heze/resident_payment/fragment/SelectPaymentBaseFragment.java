/*
 * Year and level selection step of the payment flow. loadData fetches the payment details for
 * piid, shows name, history and tips, and fills levelInfos with rows that each carry a year
 * (getJfnd) and their own candidate levels. Tapping a row remembers its position and opens
 * SelectPaymentLevelActivity with that row's candidates; onActivityResult copies the picked level
 * onto that row. submit needs at least one row whose isSelected flag is set and a level id on
 * every such row. It then sends those rows as JSON with the current year and advances the flow
 * once the save succeeds.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_heze.resident_payment.activity.SelectPaymentLevelActivity;
import cn.com.solvovex.mhsc.models_heze.resident_payment.adapter.PaymentLevelInfoRvAdapter;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentLevelBean;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentLevelDataBean;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentLevelInfoBean;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentLevelInfoListBean;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentOriginBean;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.fragment.PaymentBaseFragment;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.solvovex.framework.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectPaymentBaseFragment extends PaymentBaseFragment implements ItemClickListener<PaymentLevelInfoBean> {

    @BindView(R.id.sv_container)
    ScrollView svContainer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sndjfdc)
    TextView tvHistory;
    @BindView(R.id.rv_jf)
    RecyclerView rvLevels;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * The adapter is built on this list, so rows are refilled in place and edited in place by
     * onActivityResult.
     */
    private ArrayList<PaymentLevelInfoBean> levelInfos = new ArrayList<>();
    private PaymentLevelInfoRvAdapter levelInfoAdapter;
    /**
     * Set in onItemCLick before the picker opens; onActivityResult writes into levelInfos at this
     * index, so the list must not change while the picker is open.
     */
    private int selectedPosition;

    @Override
    protected void setupViews() {
        // Hidden until a response parses successfully; it stays hidden when the response body is
        // missing.
        svContainer.setVisibility(View.INVISIBLE);
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        BusinessRequests.queryResidentPaymentDetail(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                showErrorWithRetry(msg);
            }

            @Override
            public void onSuccess(String data) {
                PaymentOriginBean originBean = JsonUtils.fromJson(data, PaymentOriginBean.class);
                // The response is parsed twice: first the outer bean, then its getData() string; a
                // null outer bean skips the second parse.
                PaymentLevelDataBean levelBean = originBean == null ? null
                        : JsonUtils.fromJson(originBean.getData(), PaymentLevelDataBean.class);
                if (levelBean != null) {
                    svContainer.setVisibility(View.VISIBLE);
                    tvName.setText(levelBean.getXm());
                    tvHistory.setText(levelBean.getSndjfrylbmc());
                    tvTips.setText(levelBean.getTsxx());

                    ArrayList<PaymentLevelInfoBean> list = levelBean.getDsjfdc();
                    // An empty year list is reported as an error, but the container is already
                    // visible and levelInfos keeps its earlier contents.
                    if (list != null && list.size() > 0) {
                        levelInfos.clear();
                        levelInfos.addAll(list);
                        levelInfoAdapter.notifyDataSetChanged();
                    } else {
                        showErrorWithRetry("获取数据为空");
                    }
                } else {
                    showErrorWithRetry("获取数据为空");
                }
            }
        });
    }

    @Override
    protected void submit() {
        if (noneSelected()) {
            ToastUtils.showToast(activity, "请至少选择一项缴费年度");
            return;
        }
        if (!validateSelected()) {
            return;
        }

        // Keys sent: piid, jfnd as the current year written in decimal digits, and dsjfdc holding
        // the JSON of the selected rows.
        final HashMap paras = new HashMap<>();
        paras.put("piid", piid);
        paras.put("jfnd", DateUtil.getCurrentYear() + "");
        paras.put("dsjfdc", buildSelectedJson());

        LogHelper.debug("paras", paras.toString());

        BusinessRequests.saveRmjfJfdc(activity, paras, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                showError(msg);
            }

            @Override
            public void onSuccess(String data) {
                // The flow advances only after the server accepts the save; a failure shows a
                // plain dialog with no retry.
                flowManager.nextStep(piid, tpid);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches the request code used in onItemCLick; cancelled results are ignored, so the
        // row keeps its earlier values.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            PaymentLevelInfoBean jfRylb = levelInfos.get(selectedPosition);
            PaymentLevelBean levelBean = (PaymentLevelBean) data.getSerializableExtra("level");
            // Fields are copied onto the existing row object instead of replacing it, so fields
            // not set here, such as the year and the isSelected flag, stay as they were.
            jfRylb.setDcid(levelBean.getDcid());
            jfRylb.setDcmc(levelBean.getDcmc());
            jfRylb.setGrjnje(levelBean.getGrjnje());
            jfRylb.setZzny(levelBean.getZzny());
            jfRylb.setQsny(levelBean.getQsny());
            jfRylb.setJfrylb(levelBean.getJfrylb());
            jfRylb.setJfrylbmc(levelBean.getJfrylbmc());
            jfRylb.setSblb(levelBean.getSblb());

            // Only the edited row is rebound.
            levelInfoAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onItemCLick(PaymentLevelInfoBean levelInfoBean, int index) {
        selectedPosition = index;
        Intent intent = new Intent(activity, SelectPaymentLevelActivity.class);
        Bundle bundle = new Bundle();
        // Each row supplies its own candidate list under "levels"; the activity finishes with
        // RESULT_CANCELED if that list is null or empty.
        bundle.putSerializable("levels", levelInfoBean.getDsjfdc());
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jmyiliaojf_hz;
    }

    @Override
    protected String getTitle() {
        return "居民医疗缴费";
    }

    /**
     * Only rows flagged by isSelected are checked. The first one whose dcid is null or empty stops
     * the loop with a toast naming its year. Example: with row 2023 selected and filled and row
     * 2024 selected without a dcid, the toast names 2024 and the method returns false.
     */
    private boolean validateSelected() {
        for (PaymentLevelInfoBean bean : levelInfos) {
            if (bean.isSelected() && (bean.getDcid() == null || "".equals(bean.getDcid()))) {
                ToastUtils.showToast(activity, "请选择" + bean.getJfnd() + "年的缴费项目");
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the selected rows in list order, wraps them in a PaymentLevelInfoListBean through
     * setJfdcds and serializes that with toJson.
     */
    private String buildSelectedJson() {
        ArrayList<PaymentLevelInfoBean> list = new ArrayList<>();
        for (PaymentLevelInfoBean bean : levelInfos) {
            if (bean.isSelected()) {
                list.add(bean);
            }
        }
        PaymentLevelInfoListBean listBean = new PaymentLevelInfoListBean();
        listBean.setJfdcds(list);
        return listBean.toJson();
    }

    private void initRecyclerView() {
        rvLevels.setNestedScrollingEnabled(false);
        rvLevels.setLayoutManager(new LinearLayoutManager(activity));
        levelInfoAdapter = new PaymentLevelInfoRvAdapter(activity, levelInfos);
        levelInfoAdapter.setOnItemClickListener(this);
        rvLevels.setAdapter(levelInfoAdapter);
    }

    /**
     * Also returns true while levelInfos is empty, so a submit before data arrives shows the
     * "select at least one year" toast.
     */
    private boolean noneSelected() {
        for (PaymentLevelInfoBean bean : levelInfos) {
            if (bean.isSelected()) {
                return false;
            }
        }
        return true;
    }

    private void showError(String msg) {
        activity.dialogAlert(msg);
    }

    /**
     * The dialog's positive button calls the base fragment's onTvCancelClick.
     */
    private void showErrorWithRetry(String msg) {
        activity.dialogAlert(msg, new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onTvCancelClick();
            }
        });
    }

}
