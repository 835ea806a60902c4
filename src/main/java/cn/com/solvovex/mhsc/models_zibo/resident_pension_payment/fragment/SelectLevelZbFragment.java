/*
 * Lets a resident pick a pension contribution level and submit it as one step of a bank-driven
 * payment flow. When the view is created, loadLevelData posts the process id piid, fills the year,
 * name and person-type labels and preselects the first offered level, keeping its id, amount and
 * the person data in fields. Tapping pay sends those same fields back through saveLevelData, and
 * only a reply with error code "0" moves the flow on with "gonext". The cancel button instead asks
 * the flow controller to "goabort". piid and tpid are not declared here and are inherited.
 */
package cn.com.solvovex.mhsc.models_zibo.resident_pension_payment.fragment;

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
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBase_Dsjfdc;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models_zibo.resident_pension_payment.bean.LevelBean;
import cn.com.solvovex.mhsc.models_zibo.resident_pension_payment.bean.LevelOriginBean;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectLevelZbFragment extends BankBaseFragment implements View.OnClickListener {

    @BindView(R.id.txt_date)
    TextView txt_date;

    @BindView(R.id.txt_name)
    TextView txt_name;

    @BindView(R.id.txt_type)
    TextView txt_type;

    @BindView(R.id.txt_selected_level)
    TextView txt_selected_level;

    @BindView(R.id.layout_select_level)
    RelativeLayout layout_select_level;


    @BindView(R.id.btn_pay)
    Button payBtn;

    @BindView(R.id.iv_home)
    TextView iv_home;

    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;

    @BindView(R.id.iv_cancle)
    TextView iv_cancle;

    private List<BankBase_Dsjfdc> selectedItems = new LinkedList<>();

    /**
     * Fields year through dcId are set only from a successful loadLevelData reply and are read by
     * saveLevelData; until such a reply arrives they stay null.
     */
    private String year;
    private String personType;
    private String personTypeName;
    private String personName;
    private String personalAmount;
    private String dcName;
    private String dcId;
    /**
     * Assigned in onCreateView, so the cancel click and the save callback both rely on the view
     * having been created first.
     */
    private BankFlowController bankFlow;
    private String param1;
    private String param2;
    private String logTag = "Debug_SelectLevelFragment";

    @Override
    public void onClick(View view) {
        LogUtils.log(logTag, "onclickX:" + view.getId() + "\r\n|2131296534");
        // Pay, home and cancel are the three views that register this listener; home just finishes
        // the host activity.
        switch (view.getId()) {
            case R.id.btn_pay:
                String level = txt_selected_level.getText().toString();
                LogUtils.log(logTag, "onClick:" + selectedItems + "|" + "\r\n" + level);
                // The selected-level text is the only check that a level was chosen; it holds
                // either param2 from the arguments or the amount loadLevelData formatted from the
                // first level.
                if (level != null && !level.equals("")) {
                    // Saving needs both ids: piid goes into the save request and tpid is passed
                    // with it to bankFlow.proceed afterwards; if either is null only an error is
                    // logged and the user sees nothing.
                    if (piid != null && tpid != null) {
                        // 缴费
                        saveLevelData();
                    } else {
                        LogUtils.log(logTag, "error:服务异常，请返回首页重新开始");
                    }
                } else {
                    Toast.makeText(activity, "请选择缴费档次", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.iv_cancle:
                // Clicking stays disabled until the abort request answers, on success or error, so
                // repeated taps cannot send several "goabort" requests at once.
                iv_cancle.setClickable(false);
                // Any earlier loading indicator is hidden before the new one is shown;
                // loadLevelData and saveLevelData follow the same order.
                hideLoading();
                showLoading("数据加载中....");
                bankFlow.request(piid, tpid, "goabort", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response t) {
                        hideLoading();
                        iv_cancle.setClickable(true);
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoading();
                        iv_cancle.setClickable(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them param1 and param2 stay null and no level is
        // preselected.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_select_level, container, false);
        // Binding must come before any view field is touched below.
        ButterKnife.bind(this, view);

        LogUtils.log(logTag, "tpid:" + tpid);
        LogUtils.log(logTag, "piid:" + piid);
        LogUtils.log(logTag, "mParam1:" + param1);
        LogUtils.log(logTag, "mParam1:" + param2);

        bankFlow = PaymentLauncher.create(activity).getBankFlow();
        payBtn.setOnClickListener(this);

        //       加载已经选择的档次
        if (param2 != null) {
            // param2 is only a placeholder: loadLevelData runs next and overwrites this text
            // whenever the server returns at least one level.
            txt_selected_level.setText(param2);
        }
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
     * Fetches the person's level data for piid and keeps the values that saveLevelData will post
     * back.
     */
    public void loadLevelData() {

        hideLoading();
        showLoading("数据加载中....");

        String url = BaseApplication.mhssUrl + "secure/businessHandle/rgjfXzjfdc";
        Map<String, String> params = new HashMap<String, String>();
        params.put("piid", piid);

        LogUtils.log(logTag, "url:" + url + "   |   " + piid);
        // hideLoading is called from onFailure, onAfter and onResponse, so the indicator closes
        // whatever the outcome, even if closed twice.
        HttpClient.newInstance(activity).post(activity, false, url,
                params, new HttpClient.HttpCallback() {

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onAfter() {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();

                        Gson gson = new Gson();
                        try {
                            // The reply is first read as a generic Response only to check the
                            // error code; just code "0" leads to the typed parse below, and any
                            // other code shows the server's error text.
                            Response jsonBean = gson.fromJson(
                                    response, Response.class);

                            if (jsonBean != null) {
                                String code = jsonBean.getErrorCode();
                                if (code != null && code.equals("0")) {
                                    LogUtils.log(logTag, "onResponse:" + response);
                                    // The payload is nested: the data field of LevelOriginBean is
                                    // parsed a second time as LevelBean. If either parse throws,
                                    // the catch below shows the parse-error toast instead.
                                    LevelOriginBean levelTypeBean = JsonUtils.fromJson(response, LevelOriginBean.class);
                                    LevelBean levelData = JsonUtils.fromJson(levelTypeBean.getData(), LevelBean.class);
                                    year = levelData.getJfnd( );
                                    personType = levelData.getJfrylb();
                                    personTypeName =  levelData.getJfrylbmc();
                                    personName = levelData.getXm();

                                    // txt_name stands in for all bound labels: when it is null the
                                    // labels are skipped, while the fields above are still kept
                                    // for saving.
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

                                    ArrayList<BankBase_Dsjfdc> arrayList = levelData.getDsjfdc();
                                    // Only the first offered level is used: with three levels in
                                    // the list, the first one's id, name and personal amount
                                    // become the selection and the later save parameters; an empty
                                    // or missing list leaves earlier values and the param2 text in
                                    // place.
                                    if (arrayList != null && arrayList.size() > 0) {
                                        BankBase_Dsjfdc item = arrayList.get(0);
                                        dcName = item.getDcmc();
                                        dcId = item.getDcid();
                                        personalAmount = item.getGrjnje();
                                        String amount = MoneyUtils.format(personalAmount);
                                        txt_selected_level.setText(amount);
                                    }
                                } else {
                                    ToastUtils.with(activity).show("" + jsonBean.getErrorText());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.with(activity).show("数据解析异常");
                        }


                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * Posts the chosen level together with the person data stored by loadLevelData; no request is
     * sent when piid is null.
     */
    public void saveLevelData() {

        String saveUrl = BaseApplication.mhssUrl + "secure/businessHandle/rgjfSaveJfdc";
        Map<String, String> params = new HashMap<String, String>( );
        if (piid != null) {
            params.put("piid", piid);
        }
        // dcId, personalAmount and the person fields below are null if loadLevelData never
        // succeeded, since nothing else sets them.
        params.put("dcid", dcId);
        params.put("grjnje", personalAmount);
        params.put("jfrylb", personType);
        params.put("jfrylbmc", personTypeName);
        params.put("jfnd", year);

        if (piid != null) {
            hideLoading();
            showLoading("数据保存中....");
            HttpClient.newInstance(activity).post(activity, false, saveUrl,
                    params, new HttpClient.HttpCallback( ) {

                        @Override
                        public void onFailure(Call call, Exception e, int id) {
                            hideLoading( );
                        }

                        @Override
                        public void onAfter() {
                            hideLoading( );
                        }

                        @Override
                        public void onResponse(String response) {
                            hideLoading( );
                            LogUtils.log(logTag, "saveInfoRequest:" + response);
                            Gson gson = new Gson( );
                            try {
                                // 直接封装为标准数据
                                Response jsonBean = gson.fromJson(
                                        response, Response.class);

                                if (jsonBean != null) {
                                    String code = jsonBean.getErrorCode( );
                                    if (code != null && code.equals("0")) {
                                        // Only after the server accepts the level does the flow
                                        // controller advance with "gonext" for this piid and tpid.
                                        bankFlow.proceed(piid, tpid, "gonext");
                                    } else {
                                        ToastUtils.with(activity).show("" + jsonBean.getErrorText( ));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace( );
                                ToastUtils.with(activity).show("数据解析异常");
                            }


                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

}
