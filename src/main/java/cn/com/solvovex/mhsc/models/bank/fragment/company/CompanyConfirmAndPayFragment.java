/*
 * Shows a company payment summary and lets the user go to the next step or abort. On view creation
 * it binds the views, gets a flow controller from the payment launcher, wires the pay and cancel
 * buttons and the list adapter, then requests the summary over HTTP with the inherited piid. A
 * successful reply fills the company number, name and formatted total, then refills the shared
 * entities list in ascending xh order before notifying the adapter. The pay button submits a step
 * only when the company number text is non-empty, which a successful load sets and a failed parse
 * clears. Both submit calls disable their button until their callback runs.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.adpter.CompanyEntityAdapter;
import cn.com.solvovex.mhsc.models.bank.bean.CompanyEntity;
import cn.com.solvovex.mhsc.models.bank.bean.CompanyEntityList;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CompanyConfirmAndPayFragment extends BankBaseFragment implements View.OnClickListener {
    public static final String logTag = CompanyConfirmAndPayFragment.class.getSimpleName();
    @BindView(R.id.txt_company_id)
    TextView txt_company_id;
    @BindView(R.id.txt_company_name)
    TextView txt_company_name;
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.list_view_details)
    ListView listView;
    /**
     * Raw data string from the last reply whose error code was "0" and whose data was non-null,
     * stored before it is parsed.
     */
    String orderData;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    CompanyEntityAdapter adapter;
    /**
     * The list handed to the adapter in onCreateView. loadOrderInfo clears and refills this same
     * list, so notifyDataSetChanged is enough to show new rows.
     */
    List<CompanyEntity> entities = new ArrayList<>();
    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so the adapter and
     * HTTP calls there can use it.
     */
    BaseActivity activity;
    /**
     * Assigned in onCreateView. The pay and cancel listeners use it, and they can only fire once
     * the view exists.
     */
    private BankFlowController paymentClient;

    private void bindPayButton() {
        this.btn_pay.setOnClickListener(this);
    }

    private void initToolbar(View parentView) {
        TextView ivHome = (TextView) parentView.findViewById(R.id.iv_home);
        final TextView ivCancle = (TextView) parentView.findViewById(R.id.iv_cancle);
        TextView toolbarLabel = (TextView) parentView.findViewById(R.id.label_toolbar_center);
        ivHome.setVisibility(View.VISIBLE);
        ivCancle.setVisibility(View.VISIBLE);
        toolbarLabel.setText("缴费汇总");
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home closes the host activity directly without submitting any flow step.
                getBaseActivity().finish();
            }
        });
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until the goabort callback reports success or failure, so
                // repeated taps cannot send several abort steps at once.
                ivCancle.setClickable(false);
                paymentClient.submitStep(piid, tpid, "goabort", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        ivCancle.setClickable(true);

                    }

                    @Override
                    public void onFailure(String errTxt) {
                        ivCancle.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_company_confirm_bill_detail, container, false);
        // Must run before bindPayButton and loadOrderInfo, because both use the bound view fields.
        ButterKnife.bind(this, v);
        paymentClient = PaymentLauncher.getInstance(getBaseActivity()).getFlowController();
        bindPayButton();
        initToolbar(v);
        // The adapter is created before loading starts, so the response callback can always notify
        // it.
        adapter = new CompanyEntityAdapter(activity, this.entities);
        listView.setAdapter(adapter);
        loadOrderInfo();
        return v;
    }

    public void loadOrderInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Without a piid the request is sent with an empty parameter map.
        if (piid != null) {
            params.put("piid", piid);
        }
        //获取缴费汇总
        String url = BaseApplication.mhssUrl + "secure/businessHandle/jfhzDwjf";
        // Dismisses first so that showLoading starts from a dismissed state.
        dismissLoading();
        showLoading("数据加载中....");
        HttpClient.getInstance(activity).request(activity,
                false, url, params, new HttpClient.HttpCallback() {
                    @Override
                    public void onCancel() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id1) {
                        dismissLoading();
                        Logger.error(logTag,
                                "未获取到订单信息：\n" + e.toString());
                        Toast.makeText(activity,
                                R.string.string_get_order_info_fail2,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNoData() {
                        dismissLoading();
                        Logger.error(logTag,
                                "未获取到订单信息");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        try {
                            Logger.debug(logTag, "response " + response);
                            // A null or whitespace-only reply skips parsing and falls through to
                            // the generic failure at the end.
                            if (response != null &&
                                    !"".equals(response.trim())) {
                                Gson gson = new Gson();
                                Response ret =
                                        gson.fromJson(response, Response.class);
                                Logger.debug(logTag, "ret " + ret);
                                if (ret != null &&
                                        ret.getErrorCode() != null) {
                                    //成功
                                    if (ret.getErrorCode().equals("0")) {
                                        String data = ret.getData();
                                        Logger.debug(logTag, "data " + data);
                                        if (data != null) {
                                            orderData = data;
                                            // The envelope's data field is itself a JSON string
                                            // and is parsed a second time into the summary object.
                                            CompanyEntityList result = gson.fromJson(data, CompanyEntityList.class);
                                            if (result == null) {
                                                Logger.error(logTag,
                                                        "未获取到订单信息：\n 获取到的数据为空" + ret.getErrorText());
                                                Toast.makeText(activity,
                                                        R.string.string_get_order_info_fail,
                                                        Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            //填充数值
                                            txt_company_id.setText(result.getDwbh());
                                            txt_company_name.setText(result.getDwmc());
                                            // The total is formatted by MoneyUtils before display
                                            // rather than shown as received.
                                            String money = MoneyUtils.format(result.getJfzje());
                                            txt_money.setText(money);
                                            //清除数组，重新加载数据
                                            if (entities == null) {
                                                entities = new ArrayList<>();
                                            }
                                            entities.clear();
                                            // This is an insertion sort on xh parsed as an int.
                                            // For incoming xh 3, 1, 2 the list becomes [3]. Then 1
                                            // < 3 inserts at index 0, giving [1, 3]. Then 2 is not
                                            // below 1 but is below 3, so it lands at index 1,
                                            // giving [1, 2, 3]. Equal xh values keep their
                                            // incoming order, since only a strictly smaller value
                                            // goes ahead of an existing one.
                                            List<CompanyEntity> listEntity = new ArrayList<>();
                                            // A null detail list makes addAll throw, and a
                                            // non-numeric xh makes parseInt throw. Both land in
                                            // the catch below without notifying the adapter.
                                            listEntity.addAll(result.getDsbillfillinfo());
                                            //按序号插入排序
                                            for (int i = 0; i < listEntity.size(); i++) {
                                                // The first element has nothing to compare against
                                                // and is simply appended.
                                                if (entities.size() != 0) {
                                                    for (int j = 0; j < entities.size(); j++) {
                                                        //判断大小
                                                        if (Integer.parseInt(listEntity.get(i).getXh()) < Integer.parseInt(entities.get(j).getXh())) {
                                                            entities.add(j, listEntity.get(i));
                                                            break;
                                                        } else if (j == entities.size() - 1) {//序号最大，直接放在最后
                                                            // Reached only when the scan hits the last element
                                                            // without finding a larger xh, so the new element
                                                            // goes at the end.
                                                            entities.add(listEntity.get(i));
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    entities.add(listEntity.get(i));
                                                }
                                            }
                                            if (entities != null) {
                                                // The success path ends here, which skips the
                                                // generic failure log and toast below.
                                                adapter.notifyDataSetChanged();
                                                return;
                                            }
                                        }
                                    } else {
                                        // A non-"0" error code logs the server's error text, shows
                                        // it appended to the fail1 message, and returns without
                                        // touching the views.
                                        Logger.error(logTag,
                                                "未获取到订单信息：\n" + ret.getErrorText());
                                        //失败
                                        Toast.makeText(activity,
                                                activity.getString(R.string.string_get_order_info_fail1) +
                                                        ret.getErrorText(),
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Clearing the company number makes onClick refuse to pay after a
                            // failed parse. Execution then continues to the generic failure below.
                            txt_company_id.setText("");
                            Logger.error(logTag,
                                    "未获取到订单信息：\n" + e.toString());
                        }
                        // Reached for an empty reply, a null envelope or error code, null data, or
                        // any exception thrown while parsing or filling.
                        Logger.error(logTag,
                                "未获取到订单信息");
                        Toast.makeText(activity,
                                R.string.string_get_order_info_fail2,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay) {
            String content = txt_company_id.getText().toString();
            // An empty company number means no summary has been loaded, so a load-failure message
            // is shown instead of submitting.
            if (content == null || content.equals("")) {
                ToastUtils.getInstance(getBaseActivity()).show(getBaseActivity().getString(R.string.string_load_order_info_fail));
            } else {
                dismissLoading();
                showLoading("数据加载中....");
                // Disabled until the gonext callback returns, so a second tap cannot submit the
                // step twice.
                btn_pay.setClickable(false);
                paymentClient.submitStep(piid, tpid, "gonext", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        // Success and failure both only clear the indicator and re-enable the
                        // button; this fragment takes no further action on either outcome.
                        dismissLoading();
                        btn_pay.setClickable(true);
                    }

                    @Override
                    public void onFailure(String errTxt) {
                        dismissLoading();
                        btn_pay.setClickable(true);
                    }
                });
            }
        }
    }

}
