/*
 * Order confirmation step of the payment flow. loadData requests the order details for piid, fills
 * the name, ID number, tip and amount views and the order list, and records the outcome in
 * orderState. submit moves flowManager to the next step only when that state is Loaded, and
 * otherwise shows a toast. The order list is shared with the adapter and refilled in place.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_heze.resident_payment.adapter.PaymentOrderAdapter;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentOrderBean;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentOrderInfoBean;
import cn.com.solvovex.mhsc.models_heze.resident_payment.bean.PaymentOriginBean;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.fragment.PaymentBaseFragment;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import java.util.ArrayList;

public class ConfirmOrderFragment extends PaymentBaseFragment {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * The adapter is built on this list, so it is cleared and refilled rather than replaced; the
     * adapter then sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<PaymentOrderBean> orders = new ArrayList<>();
    private PaymentOrderAdapter orderAdapter;
    /**
     * Starts as Loading, so a submit before the response arrives is refused; onError does not
     * change it, so after a request error submit keeps showing the loading toast.
     */
    private OrderState orderState = OrderState.Loading;

    @Override
    protected void setupViews() {
        // Placeholder shown until a successful response supplies the amount.
        tvAmount.setText("--");
        rvOrder.setNestedScrollingEnabled(false);
        rvOrder.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new PaymentOrderAdapter(activity, orders);
        rvOrder.setAdapter(orderAdapter);
    }

    @Override
    protected void loadData() {
        BusinessRequests.submitRmjfCkyj(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                activity.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String data) {
                // The response is parsed twice: first as a PaymentOriginBean, then its getData()
                // string as a PaymentOrderInfoBean.
                PaymentOriginBean originBean = JsonUtils.fromJson(data, PaymentOriginBean.class);
                if (originBean != null) {
                    PaymentOrderInfoBean bean = JsonUtils.fromJson(originBean.getData(), PaymentOrderInfoBean.class);
                    // A null body and an order list that is null or empty are both treated as a
                    // failed load.
                    if (bean != null && bean.getDs() != null && bean.getDs().size() > 0) {
                        tvName.setText(bean.getXm());
                        tvIdcard.setText(bean.getSfzhm());
                        tvTips.setText(bean.getTsxx());
                        // The amount is prefixed with the fullwidth yuan sign, so a getGrjnje
                        // value of "120" displays as "￥120".
                        String amount = "\uFFE5" + bean.getGrjnje();
                        tvAmount.setText(amount);

                        ArrayList<PaymentOrderBean> orderList = bean.getDs();
                        orders.clear();
                        orders.addAll(orderList);
                        orderAdapter.notifyDataSetChanged();

                        // Set only after the views and the list have been filled, so submit can
                        // proceed only with data on screen.
                        orderState = OrderState.Loaded;

                    } else {
                        activity.dialogAlert("获取订单信息为空");
                        orderState = OrderState.LoadFail;
                    }
                } else {
                    activity.dialogAlert("获取订单信息为空");
                    orderState = OrderState.LoadFail;
                }
            }
        });
    }

    @Override
    protected void submit() {
        // Loaded is reached only through the success branch with a non-empty order list.
        switch (orderState) {
            case Loading:
                ToastUtils.showToast(activity, "正在加载订单请稍候");
                break;
            case LoadFail:
                ToastUtils.showToast(activity, "订单信息异常");
                break;
            case Loaded:
                flowManager.nextStep(piid, tpid);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jmyiliaojf_ckyj_hz;
    }

    @Override
    protected String getTitle() {
        return "居民医疗缴费";
    }

    private enum OrderState {
        Loading,
        LoadFail,
        Loaded,
    }
}
