/*
 * Lets the user choose a payment level for each payment year, then saves the choices. loadData
 * fetches the person's details and the list of years, fills the shared items list, and marks every
 * year as unselected. The adapter changes each item's xzbz and dcid fields in place. submit checks
 * that at least one year is selected and that every selected year has a level, then sends only the
 * selected years with the person type. The flow moves on only after the save succeeds.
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
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.adapter.PaymentBaseRvAdapter;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean.PaymentBaseBean;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean.PaymentBaseOriginBean;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean.PaymentLevelDataBean;
import cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean.PaymentLevelDataListBean;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectPaymentBaseFragment extends PaymentBaseFragment {

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.rv_jf)
    RecyclerView rvJf;

    private ArrayList<PaymentLevelDataBean> items = new ArrayList<>();

    private PaymentBaseRvAdapter adapter;

    /**
     * Set from the loaded details and sent as jfrylb on submit. It stays null if the load did not
     * succeed.
     */
    String personType;

    String personTypeName;

    /**
     * 已选年度的缴费档次未选择时，提示，不允许提交
     */
    private boolean validateSelection() {
        // Only selected items, those with xzbz "1", are checked. The first one whose dcid is null
        // or empty shows a toast naming its jfnd year and blocks the submit.
        for (PaymentLevelDataBean item : items) {
            if ("1".equals(item.getXzbz())) {
                // 检测档次未选择
                if (item.getDcid() == null || "".equals(item.getDcid())) {
                    ToastUtils.showShort(activity, "请选择" + item.getJfnd() + "年的缴费项目");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 返回提交缴费的信息
     */
    private String buildSelectionJson() {
        // Unselected years are left out, so for example 3 loaded years with 2 selected give a
        // jfdcds array of 2 entries.
        ArrayList<PaymentLevelDataBean> newItems = new ArrayList<>();
        for (PaymentLevelDataBean item : items) {
            if ("1".equals(item.getXzbz())) {
                newItems.add(item);
            }
        }

        PaymentLevelDataListBean submitBean = new PaymentLevelDataListBean();
        submitBean.setJfdcds(newItems);
        return submitBean.toJson();
    }

    private void initList() {
        adapter = new PaymentBaseRvAdapter(activity, items);
        rvJf.setNestedScrollingEnabled(false);
        rvJf.setLayoutManager(new LinearLayoutManager(activity));
        rvJf.setAdapter(adapter);
    }

    /**
     * Returns true for an empty list as well, so submitting with no years loaded shows the "select
     * at least one year" toast.
     */
    private boolean isNoneSelected() {
        for (PaymentLevelDataBean item : items) {
            if ("1".equals(item.getXzbz())) {
                return false;
            }
        }
        return true;
    }

    private void setAllSelected(boolean selected) {
        for (PaymentLevelDataBean item : items) {
            // "1" marks a year as selected and "2" as unselected, and these are the values the
            // other checks compare against.
            item.setXzbz(selected ? "1" : "2");
        }
    }

    private void showPersonInfo(String name, String type) {
        tvName.setText(name);
        tvType.setText(type);
    }

    @Override
    protected void setupViews() {
        initList();
    }

    @Override
    protected void loadData() {
        BusinessRequests.queryPersonalPaymentDetail(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String e) {
                activity.dialogAlert(e);
            }

            @Override
            public void onSuccess(String response) {
                // The data field of the outer response is itself a JSON string, so it is parsed a
                // second time into the details bean.
                PaymentBaseOriginBean bean = JsonUtils.fromJson(response, PaymentBaseOriginBean.class);
                PaymentBaseBean paymentBaseBean = JsonUtils.fromJson(bean.getData(), PaymentBaseBean.class);
                if (paymentBaseBean != null) {
                    // 初始化全局变量
                    personTypeName = paymentBaseBean.getJfrylbmc();
                    personType = paymentBaseBean.getJfrylb();

                    showPersonInfo(paymentBaseBean.getXm(), personTypeName);

                    ArrayList<PaymentLevelDataBean> itemList = paymentBaseBean.getDsjfdc();
                    if (itemList != null) {
                        items.clear();
                        items.addAll(itemList);
                        // Every loaded year starts unselected, whatever the server sent, so the
                        // user has to choose the years explicitly.
                        setAllSelected(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void submit() {
        // 判断如果全部未选，提示“请至少选择一项缴费年度”
        if (isNoneSelected()) {
            // The order of the checks matters. The empty-selection check runs first, so
            // validateSelection only ever sees at least one selected year.
            ToastUtils.showShort(activity, "请至少选择一项缴费年度");
            return;
        }
        // 已选年度的缴费档次未选择时，提示，不允许提交
        if (!validateSelection()) {
            return;
        }

        // jfdcds holds the JSON of the selected years only.
        HashMap<String, String> paras = new HashMap<>();
        // The name and code of the person type are both sent back exactly as they were received in
        // loadData.
        paras.put("piid", piid);
        paras.put("jfrylb", personType);
        paras.put("jfrylbmc", personTypeName);
        paras.put("jfdcds", buildSelectionJson());
        LogHelper.Logger.debug("paras", paras.toString());

        BusinessRequests.rgjfSaveJfdc(activity, paras, true, new SimpleDealListener() {
            @Override
            public void onError(String e) {
                activity.dialogAlert(e);
            }

            @Override
            public void onSuccess(String response) {
                // The step advances only after the server has accepted the selection. An error
                // shows a dialog and keeps the user on this screen.
                flowManager.next(piid, tpid);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_payment_base;
    }

    @Override
    protected String getTitle() {
        return "选择缴费基数";
    }
}
