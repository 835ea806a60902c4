/*
 * Shows the pension payment order for the user to confirm. The base fragment first calls
 * setupViews, which builds the list around the shared orders list. It then calls loadData, which
 * fetches the person's name, ID card number and order rows through submitRgjfCkyj and fills orders
 * in place. The center button submits, which moves the flow to its next step.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.adapter.PaymentOrderRvAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean.PaymentOrderBean;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean.PaymentOrderDataBean;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean.PaymentOrderOriginBean;

import java.util.ArrayList;

public class ConfirmOrderZZFragment extends PaymentBaseFragment {

  @BindView(R.id.rv_order)
  RecyclerView rvOrder;

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.tv_idcard)
  TextView tvIdcard;

  /**
   * This list is shared with the adapter, so it is refilled in place and never replaced.
   */
  private ArrayList<PaymentOrderBean> orders = new ArrayList<>();

  private PaymentOrderRvAdapter adapter;

  private void initList() {
    adapter = new PaymentOrderRvAdapter(activity, orders);
    rvOrder.setNestedScrollingEnabled(false);
    rvOrder.setLayoutManager(new LinearLayoutManager(activity));
    rvOrder.setAdapter(adapter);
  }

  @Override
  protected void setupViews() {
    initList();
  }

  @Override
  protected void loadData() {
    BusinessRequests.submitRgjfCkyj(activity, piid, true, new SimpleDealListener() {
      @Override
      public void onError(String e) {
        activity.dialogAlert(e);
      }

      @Override
      public void onSuccess(String response) {
        PaymentOrderOriginBean bean = JsonUtils.fromJson(response, PaymentOrderOriginBean.class);
        // The data field of the outer response is itself a JSON string, so it is parsed a second
        // time into the detail bean.
        PaymentOrderDataBean dataBean = JsonUtils.fromJson(bean.getData(),PaymentOrderDataBean.class);
        if(dataBean !=null){
          tvName.setText(dataBean.getXm());
          tvIdcard.setText(dataBean.getSfzhm());
          ArrayList<PaymentOrderBean> ds = dataBean.getDs();
          // A null or empty ds leaves any rows already shown unchanged, although the name and ID
          // card fields are still updated.
          if(ds!=null && ds.size()>0){
            orders.clear();
            orders.addAll(ds);
            adapter.notifyDataSetChanged();
          }

        }
      }
    });


  }

  @Override
  protected void submit() {
    // Confirming needs no request of its own and only asks the flow manager to advance this
    // process.
    flowManager.next(piid, tpid);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_confirm_order_zz;
  }

  @Override
  protected String getTitle() {
    return "确认订单";
  }
}
