/*
 * Lets the user enter a payment base for a period and submit it before the bank flow moves on.
 * initViews wires the toolbar, both calendar rows and the next button, then loadBaseValue fetches
 * defaults for the current piid and fills in the start and end months, name, hint and ratio. The
 * startDate and endDate fields are shared: both the load result and the date picker write them,
 * and goNext posts whatever they hold together with the typed base. A successful save sends
 * "gonext" to the flow controller obtained in onCreate; the right toolbar item sends "goabort".
 */
package cn.com.solvovex.mhsc.models.bank.fragment.custodian;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity;
import cn.com.solvovex.mhsc.models.bank.bean.TrusteeBase;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;

import java.util.Calendar;

public class TaiAnChoseBaseValueFragment extends BankBaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_toolbar_left)
    TextView leftTv;
    @BindView(R.id.tv_toolbar_right)
    TextView rightTv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_start)
    TextView startTv;
    @BindView(R.id.tv_end)
    TextView endTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_tip)
    TextView tipTv;
    @BindView(R.id.tv_ratio)
    TextView ratioTv;
    @BindView(R.id.et_base)
    EditText baseEt;
    @BindView(R.id.bt_next)
    Button nextBt;
    @BindView(R.id.ll_start_calendar)
    LinearLayout startLl;
    @BindView(R.id.ll_end_calendar)
    LinearLayout endLl;

    BankFlowController controller;
    TrusteeBankActivity activity;
    /**
     * These stay empty strings until the load succeeds or a date is picked, and goNext sends them
     * as they are.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Captured once when the fragment is created. It only sets the date the picker opens on.
     */
    private Calendar calendar = Calendar.getInstance();

    private void loadBaseValue(){
        BusinessRequests.settlePaymentForPerson(getBaseActivity(), piid, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtils.show(getBaseActivity(), msg);
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                Gson gson = new Gson();
                // The reply is parsed twice: first the Response envelope, then its data string as
                // a TrusteeBase.
                Response response = gson.fromJson(data, Response.class);
                String value = response.getData();
                TrusteeBase trusteeBase = gson.fromJson(value, TrusteeBase.class);
                startTv.setText(trusteeBase.getQsny());
                endTv.setText(trusteeBase.getZzny());
                nameTv.setText(trusteeBase.getXm());
                tipTv.setText(trusteeBase.getHint());
                ratioTv.setText(trusteeBase.getJfbl());
                // The loaded months become the defaults that goNext saves unless the picker
                // replaces them.
                startDate = trusteeBase.getQsny();
                endDate = trusteeBase.getZzny();
            }
        });
    }

    private void initViews(){
        backIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        leftTv.setVisibility(View.VISIBLE);
        titleTv.setText("请输入缴费基数");
        startLl.setOnClickListener(this);
        endLl.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        loadBaseValue();
    }

    /**
     * type is "start" or "end" and decides which label and field the chosen month goes to. The day
     * is ignored.
     */
    private void showDatePicker(final String type){
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                // The picker's month is zero-based, so index 2 becomes "03" after the year, giving
                // a six-digit year-month string.
                if (month + 1 < 10){
                    if ("start".equals(type)){
                        startTv.setText(year + "0" + (month + 1));
                        startDate = year + "0" + (month + 1);
                    }else {
                        endTv.setText(year + "0" + (month + 1));
                        endDate = year + "0" + (month + 1);
                    }
                }else {
                    if ("start".equals(type)){
                        // From index 9 upward, month + 1 already has two digits, so it is appended
                        // without padding; index 10 gives "11".
                        startTv.setText("" + year + (month + 1));
                        startDate = "" + year + (month + 1);
                    }else {
                        endTv.setText("" + year + (month + 1));
                        endDate = "" + year + (month + 1);
                    }
                }
            }
        },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dpd.setCloseOnSingleTapDay(false);
        dpd.setVibrate(true);
        dpd.show(getBaseActivity().getSupportFragmentManager(), "DatePicker");
    }

    private void goNext(){
        dismissLoading();
        String base = baseEt.getText().toString().trim();
        // Only the base is checked for emptiness. The months are sent even if they are still
        // empty.
        if (TextUtils.isEmpty(base)){
            Toast.makeText(getBaseActivity(),"请填写缴费基数",Toast.LENGTH_SHORT).show();
            return;
        }
        BusinessRequests.saveJfjsPayment(getBaseActivity(), piid, startDate, endDate, base, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtils.show(getBaseActivity(), msg);
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                // Unlike the abort path, this uses sendFlowAction and gets no callback.
                controller.sendFlowAction(piid, tpid, "gonext");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to TrusteeBankActivity, which supplies the controller and has
        // prepareFlow run before any view exists.
        activity = (TrusteeBankActivity) getActivity();
        controller = activity.getFlowController();
        activity.prepareFlow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chose_base_value_taian, container, false);
        // Binding must come before initViews, which uses every bound view and starts the load.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_calendar:
                showDatePicker("start");
                break;
            case R.id.ll_end_calendar:
                showDatePicker("end");
                break;
            case R.id.tv_toolbar_left:
                getBaseActivity().finish();
                break;
            case R.id.tv_toolbar_right:
                // Disabled until the goabort action answers, so repeated taps send only one abort.
                rightTv.setClickable(false);
                controller.runFlowAction(piid,tpid, "goabort", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        rightTv.setClickable(true);
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        rightTv.setClickable(true);
                        dismissLoading();
                    }
                });
                break;
            case R.id.bt_next:
                goNext();
                break;
            default:break;
        }
    }
}
