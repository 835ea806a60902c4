/*
 * Shows the payment bases offered for each period, lets the user pick one per period and saves the
 * choice. initViews sets up the toolbar, attaches an adapter over detailList and starts
 * loadRadixList, which fetches the periods for piid and refills that list. goNext walks the list,
 * collects the first selected base of every period into a JSON array and submits it only when
 * every period has one. After a successful save BankFlowController moves the flow on with gonext,
 * while the cancel button aborts it with goabort.
 */
package cn.com.solvovex.mhsc.models.deposit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.deposit.adapter.LaiWuRecyclerAdapter;
import cn.com.solvovex.mhsc.models.deposit.bean.LWTypeBean;
import cn.com.solvovex.mhsc.models.deposit.bean.LWTypeDetailBean;
import cn.com.solvovex.mhsc.models.deposit.bean.LWTypeItemBean;
import cn.com.solvovex.mhsc.models.deposit.bean.LWjfjsBean;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaiWuSelectPayRadixFragment extends BankBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.iv_cancle)
    TextView cancelTv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.rv_root)
    RecyclerView rootRv;

    @BindView(R.id.bt_next)
    Button nextBt;

    /**
     * Filled in place by loadRadixList and read by goNext; the adapter is built on this same list
     * instance.
     */
    private List<LWTypeDetailBean> detailList = new ArrayList<>();
    private LaiWuRecyclerAdapter adapter;
    private BankFlowController navigator;

    /**
     * Taken from the sfzhm and xm fields of the load response.
     */
    private String idNumber;
    private String userName;

    private void loadRadixList() {

        BusinessRequests.submitJfjsTgryjf(activity, piid, false, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                activity.dialogAlert(message);
            }

            @Override
            public void onSuccess(String data) {
                // The response is decoded twice: its data field is itself a JSON string holding
                // the item with the periods.
                LWTypeBean typeBean = JsonUtils.fromJson(data, LWTypeBean.class);
                String dataString = typeBean.getData();
                LWTypeItemBean itemBean = JsonUtils.fromJson(dataString, LWTypeItemBean.class);
                idNumber = itemBean.getSfzhm();
                userName = itemBean.getXm();
                List<LWTypeDetailBean> lwTypeDetailBeans = itemBean.getDsjfjs();
                // A null or empty period list leaves whatever is already shown untouched.
                if (lwTypeDetailBeans != null && lwTypeDetailBeans.size() > 0) {
                    // detailList is cleared first, so each call replaces what is already shown.
                    detailList.clear();
                    detailList.addAll(lwTypeDetailBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initViews() {
        // Created here, before any click can reach navigate in goNext or onClick.
        navigator = BankFlowController.create(activity);
        titleTv.setText("缴费基数");
        backIv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // The adapter must exist before loadRadixList runs, because its success handler calls
        // adapter.notifyDataSetChanged.
        adapter = new LaiWuRecyclerAdapter(detailList);
        rootRv.setLayoutManager(new LinearLayoutManager(activity));
        rootRv.setAdapter(adapter);
        loadRadixList();
    }

    @OnClick({R.id.bt_next})
    public void goNext() {

        // Each entry holds a period's xzbz, its start and end month, and the jfjs chosen for it.
        JSONArray array = new JSONArray();
        if (detailList != null && detailList.size() > 0) {
            for (int i = 0; i < detailList.size(); i++) {
                List<LWjfjsBean> lWjfjsBeans = detailList.get(i).getJfjsarr();
                for (int j = 0; j < lWjfjsBeans.size(); j++) {
                    if (lWjfjsBeans.get(j).isSelect()) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("xzbz", detailList.get(i).getXzbz());
                            jsonObject.put("qsny", detailList.get(i).getJfqsny());
                            jsonObject.put("zzny", detailList.get(i).getJfzzny());
                            jsonObject.put("jfjs", lWjfjsBeans.get(j).getJfjs());
                            array.put(jsonObject);
                            // only the first selected base of each period is submitted
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            ToastUtils.showToast(activity, "缴费基数为空");
        }
        // Submission needs one entry per period: with 3 periods and a selection in only 2 of them,
        // array.length() is 2, the check fails and the user is asked to choose.
        if (array.length() == detailList.size()) {
            // Blocks further taps while the save is in flight; both outcomes of the request make
            // the button clickable again.
            nextBt.setClickable(false);
            BusinessRequests.saveJfjsTgryjf(activity, piid, array.toString(), false, new SimpleDealListener() {
                @Override
                public void onError(String message) {
                    nextBt.setClickable(true);
                    activity.dialogAlert(message);
                }

                @Override
                public void onSuccess(String data) {
                    nextBt.setClickable(true);
                    // The flow advances only after the server has accepted the selection.
                    navigator.navigate(piid, tpid, "gonext");
                }
            });
        } else {
            Toast.makeText(activity, "请先选择缴费基数", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                // Back only closes the activity, while cancel goes through the flow controller
                // with goabort for this piid and tpid.
                activity.finish();
                break;
            case R.id.iv_cancle:
                navigator.navigate(piid, tpid, "goabort");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.laiwu_fragment_select_pay_radix, container, false);
        // Binding has to happen before initViews, which reads the bound views.
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);
        initViews();
        return view;
    }
}
