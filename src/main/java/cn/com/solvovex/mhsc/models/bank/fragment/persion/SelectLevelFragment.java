/*
 * Lets the user pick a payment level, save it, and then move the flow on or abort it. onCreateView
 * wires the clicks and calls loadLevelData, which posts piid and fills the year, person type, name
 * and levelList. Tapping the level row hands levelList to SelectListActivity through a static
 * setter and waits for request 110. The returned position becomes selectedIndex and the chosen
 * amount is shown. The pay button then runs saveLevel, which sends that level with the person
 * fields and, on errorCode "0", submits "gonext" to bankOperator; the cancel button submits
 * "goabort".
 */
package cn.com.solvovex.mhsc.models.bank.fragment.persion;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.activity.SelectListActivity;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase_Dsjfdc;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectLevelFragment extends BankBaseFragment implements View.OnClickListener {
    /**
     * Shared by every newInstance call, so the factory creates the fragment only once.
     */
    private static SelectLevelFragment instance;
    @BindView(R.id.iv_home)
    TextView iv_home;
    @BindView(R.id.iv_cancle)
    TextView iv_cancle;
    @BindView(R.id.layout_select_level)
    RelativeLayout layout_select_level;
    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.btn_pay)
    Button payBtn;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.txt_selected_level)
    TextView txt_selected_level;
    private String paramOne;
    private String paramTwo;
    private String year;
    private String personType;
    private String personTypeName;
    private String personName;
    private BankFlowController bankOperator;
    /**
     * Position in levelList returned from SelectListActivity, and -1 until a result arrives.
     * saveLevel accepts only 0 to levelList.size()-1: with three levels loaded, 2 passes, while -1
     * or 3 show the choose-a-level toast.
     */
    private int selectedIndex = -1;
    /**
     * Filled by loadLevelData and read by the level row, onActivityResult and saveLevel. Because
     * selectedIndex indexes into it, it is replaced only when a non-empty list arrives.
     */
    private List<BankBase_Dsjfdc> levelList = new LinkedList<>();
    private String logTag = "Debug_SelectLevelFragment";


    /**
     * The first call creates the shared fragment with both params as arguments. Later calls return
     * the same object, write the params straight into paramOne and paramTwo, and replace its
     * arguments, so onCreate reads the new values if it runs again.
     */
    public static SelectLevelFragment newInstance(String param1, String param2) {
        if (SelectLevelFragment.instance == null) {
            SelectLevelFragment.instance = new SelectLevelFragment();
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            SelectLevelFragment.instance.setArguments(args);
        } else {
            SelectLevelFragment.instance.paramOne = param1;
            SelectLevelFragment.instance.paramTwo = param2;
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            SelectLevelFragment.instance.setArguments(args);
        }

        return SelectLevelFragment.instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.debug(logTag, "onActivityResult:" + resultCode + "|" + requestCode + "|" + data);

        // Request code 110 matches the one used when SelectListActivity is opened. The size check
        // ignores results when no levels were loaded.
        if (requestCode == 110 && data != null && levelList.size() > 0) {
            // The position extra becomes selectedIndex, the index saveLevel later reads.
            selectedIndex = data.getIntExtra("position", -1);
            String jflbName = levelList.get(selectedIndex).getGrjnje();
            // The label shows the level's grjnje amount through MoneyUtils.format. A null amount
            // leaves the old label, while selectedIndex already points at the new level.
            if (jflbName != null) {
                String money = MoneyUtils.format(jflbName);
                txt_selected_level.setText(money);
            }
        }
    }


    @Override
    public void onClick(View v) {
        LogUtils.debug(logTag, "onclickX:" + v.getId() + "\r\n|" + R.id.btn_pay);
        switch (v.getId()) {
            case R.id.btn_pay:
                // This check reads the label text, not selectedIndex, so a label preset from
                // paramTwo passes here. With no pick, selectedIndex is still -1 and saveLevel
                // stops at its range check with the same toast.
                String money = txt_selected_level.getText().toString();
                LogUtils.debug(logTag, "onClick:" + levelList + "|\r\n" + money);
                // An empty level text means nothing was chosen yet. A missing piid or tpid
                // only logs, and no request is sent.
                if (money == null || money.equals("")) {
                    Toast.makeText(activity, "请选择缴费档次", Toast.LENGTH_LONG).show();
                } else if (piid == null || tpid == null) {
                    LogUtils.debug(logTag, "error:服务异常，请返回首页重新开始");
                } else {
                    saveLevel();
                }
                break;
            case R.id.iv_cancle:
                // Cancel stays unclickable until either abort callback runs, so only one goabort
                // is sent at a time; both callbacks hide the indicator and re-enable it.
                iv_cancle.setClickable(false);
                // Any indicator still showing is hidden before the new one appears; loadLevelData
                // and saveLevel do the same.
                hideLoading();
                showLoading("数据加载中....");
                bankOperator.submitActionWithCallback(piid, tpid, "goabort", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        hideLoading();
                        iv_cancle.setClickable(true);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        hideLoading();
                        iv_cancle.setClickable(true);
                    }
                });
                break;
            case R.id.iv_home:
                // Home closes the hosting activity without submitting anything to bankOperator.
                activity.finish();
                break;
            case R.id.layout_select_level:
                // 将数据存入SelectListActivity
                LogUtils.debug(logTag, "onClick:|layout_select_level" + levelList);
                // The levels reach SelectListActivity through a static setter rather than the
                // intent; 110 is the request code onActivityResult checks.
                SelectListActivity.setLevelList(levelList);
                Intent intent = new Intent(activity, SelectListActivity.class);
                startActivityForResult(intent, 110);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_level, container, false);
        ButterKnife.bind(this, view);

        LogUtils.debug(logTag, "tpid:" + tpid);
        LogUtils.debug(logTag, "piid:" + piid);
        LogUtils.debug(logTag, "mParam1:" + paramOne);
        LogUtils.debug(logTag, "mParam1:" + paramTwo);
        // bankOperator is set before any click can fire, because cancel and a successful save both
        // use it.
        bankOperator = PaymentLauncher.getInstance(activity).getFlowController();
        payBtn.setOnClickListener(this);
        layout_select_level.setOnClickListener(this);
        // A preset paramTwo is shown as the chosen level; the levels are requested either way.
        if (paramTwo != null) {
            txt_selected_level.setText(paramTwo);
        }
        // The request starts before the toolbar buttons below are set up; its callback writes to
        // views that bind has already filled.
        loadLevelData();
        iv_home.setVisibility(View.VISIBLE);
        iv_home.setOnClickListener(this);
        iv_cancle.setVisibility(View.VISIBLE);
        iv_cancle.setOnClickListener(this);
        label_toolbar_center.setText("请选择缴费档次");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Requests the level list and person details for piid from rgjfXzjfdc. The error, failure and
     * response callbacks each hide the loading indicator.
     */
    public void loadLevelData() {
        hideLoading();
        showLoading("数据加载中....");
        final String url = BaseApplication.mhssUrl + "secure/businessHandle/rgjfXzjfdc";
        Map<String, String> stringStringHashMap = new HashMap<>();
        // piid is the only parameter sent to this endpoint.
        stringStringHashMap.put("piid", piid);
        LogUtils.debug(logTag, "url:" + url + "   |   " + piid);
        HttpClient.getInstance(activity).post(activity, false, url, stringStringHashMap, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                Gson gson = new Gson();
                try {
                    // The body is parsed twice: first as Response to check errorCode, where null
                    // or any value but "0" shows the server's errorText, then in full as BankBean
                    // for the data.
                    Response ret = gson.fromJson(response, Response.class);
                    if (ret == null) return;
                    String errorCode = ret.getErrorCode();
                    if (errorCode == null || !errorCode.equals("0")) {
                        ToastUtils.getInstance(activity).showToast("" + ret.getErrorText());
                        return;
                    }
                    LogUtils.debug(logTag, "onResponse:" + response);
                    BankBean bankBean = gson.fromJson(response, BankBean.class);
                    year = bankBean.getData().getJfnd();
                    personType = bankBean.getData().getJfrylb();
                    personTypeName = bankBean.getData().getJfrylbmc();
                    personName = bankBean.getData().getXm();
                    // Only txt_name is checked before all three labels are written. Each label is
                    // set only for a non-null value, so a missing field keeps the earlier text.
                    if (txt_name != null) {
                        if (year != null) {
                            txt_date.setText(year);
                        }
                        if (personTypeName != null) {
                            txt_type.setText(personTypeName);
                        }
                        if (personName != null) {
                            txt_name.setText(personName);
                        }
                    }
                    BankBase bankBase = bankBean.getData();
                    if (bankBase != null) {
                        List<BankBase_Dsjfdc> list = bankBase.getDsjfdc();
                        LogUtils.debug(logTag, "dsjfdc:" + list);
                        // An empty or missing level list keeps the levels from an earlier load, so
                        // a selectedIndex chosen against them stays in range.
                        if (list != null && list.size() > 0) {
                            levelList.clear();
                            levelList.addAll(list);
                        }
                    }

                } catch (Exception e) {
                    // Any exception while parsing or filling the views ends here with a
                    // parse-error toast; fields set before it keep their new values.
                    e.printStackTrace();
                    ToastUtils.getInstance(activity).showToast("数据解析异常");
                }

            }

            @Override
            public void onCancel() {

            }

        });


    }

    /**
     * Sends the chosen level and the person fields to rgjfSaveJfdc, then advances the flow. It
     * needs loadLevelData to have filled levelList and the person fields, and onActivityResult to
     * have set selectedIndex.
     */
    public void saveLevel() {
        String url = BaseApplication.mhssUrl + "secure/businessHandle/rgjfSaveJfdc";

        Map<String, String> map = new HashMap<>();
        int index = selectedIndex;
        LogUtils.debug(logTag, "position:" + map + "|" + levelList.size() + "\r\n" + levelList);
        if (index < 0 || index >= levelList.size()) {
            Toast.makeText(activity, "请选择缴费档次", Toast.LENGTH_LONG).show();
            return;
        }
        BankBase_Dsjfdc dsjfdc = levelList.get(index);
        String dcid = dsjfdc.getDcid();
        String dcmc = dsjfdc.getDcmc();
        String grjnje = dsjfdc.getGrjnje();
        if (null != (piid))
            map.put("piid", piid);
        // dcid and grjnje come from the chosen level and the person fields from the last
        // loadLevelData; any of them is null if that response lacked it.
        map.put("dcid", dcid);
        map.put("grjnje", grjnje);
        map.put("jfrylb",personType);
        map.put("jfrylbmc",personTypeName);
        map.put("jfnd",year);
        // The map is built first, but without piid nothing is sent and no loading indicator
        // appears.
        if (piid == null) return;
        hideLoading();
        showLoading("数据保存中....");

        HttpClient.getInstance(activity).post(activity, false, url, map, new HttpClient.HttpCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                LogUtils.debug(logTag, "saveInfoRequest:" + response);

                Gson gson = new Gson();
                Response ret;
                try {
                    ret = gson.fromJson(response, Response.class);
                    if (ret == null) return;
                    String errorCode = ret.getErrorCode();
                    if (errorCode == null || !errorCode.equals("0")) {
                        ToastUtils.getInstance(activity).showToast("" + ret.getErrorText());
                        return;
                    }
                    // Only an errorCode of "0" moves the flow on, submitting "gonext" for the same
                    // piid and tpid; any other code shows errorText and submits nothing.
                    bankOperator.submitAction(piid, tpid, "gonext");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(activity).showToast("数据解析异常");
                }
            }

            @Override
            public void onCancel() {

            }

        });

    }

}
