/*
 * Shows a remote-medical filing step where the user picks a start and end date, sees the archive
 * status the server returns for the start date, and then moves the workflow on. onCreateView binds
 * the views and runs initView, which wires the clicks and creates the BankFlowHandler. In the
 * taiAnMedical flavor initView hides the date row, sets both dates to today in yyyyMMdd form and
 * loads the data at once. loadData stores personCategory, insuranceCardNo and hospitalTimes, and
 * submitNext later sends them with the dates through saveQsrqZzrq. After a save, or after a
 * confirmed cancel, completeTask is called with "gonext" or "goabort" on the inherited piid and
 * tpid, and the returned tpid is passed to processOnly.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.flow.handler.BankFlowHandler;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.InputDateBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InputDateFragment extends BankBaseFragment implements View.OnClickListener {
    private String debugTag = "Debug_InputDateFragment";
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.iv_home)
    TextView HomeTv;
    @BindView(R.id.iv_cancle)
    TextView cancelTv;
    @BindView(R.id.tv_condition)
    TextView conditionTv;
    @BindView(R.id.tv_start_date)
    TextView startDateTv;
    @BindView(R.id.tv_end_date)
    TextView endDateTv;
    @BindView(R.id.iv_start_date)
    ImageView startDateIv;
    @BindView(R.id.iv_end_date)
    ImageView endDateIv;
    @BindView(R.id.ll_no_data)
    LinearLayout noDataLl;
    @BindView(R.id.ll_data)
    LinearLayout dataLl;
    @BindView(R.id.tv_base_pay)
    TextView basePayTv;
    @BindView(R.id.tv_big_pay)
    TextView bigPayTv;
    @BindView(R.id.tv_over_line)
    TextView overLineTv;
    @BindView(R.id.tv_range)
    TextView rangeTv;
    @BindView(R.id.tv_hospital_times)
    TextView hospitalTimesTv;
    @BindView(R.id.tv_level)
    TextView levelTv;
    @BindView(R.id.tv_pay_condition)
    TextView payConditionTv;
    @BindView(R.id.tv_next)
    TextView nextTv;
    @BindView(R.id.layout_date)
    LinearLayout layout_date;
    @BindView(R.id.tv_llrq)
    TextView tv_llrq;

    /**
     * Created in initView. Every workflow call (completeTask, processOnly) goes through it, so
     * initView must run before any click handler can fire.
     */
    private BankFlowHandler bankService;

    /**
     * Both dates are kept as eight-digit yyyyMMdd strings, separate from the yyyy-MM-dd text shown
     * on screen. An empty string means not yet chosen and makes submitNext stop with a toast.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Filled only by a successful loadData and sent unchanged by submitNext. If the server returns
     * no data they keep their earlier values, or stay null if none ever came.
     */
    private String personCategory, insuranceCardNo, hospitalTimes;

    /**
     * Tells the workflow to leave this filing with the "goabort" action. The tpid read from the
     * response shadows the field and names the next task, which processOnly then runs; the field
     * itself is left as it was. Failure and cancel do nothing here.
     */
    private void abortRecord() {
        bankService.completeTask(piid, tpid, "goabort", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response res, String json) {
                String tpid = new Gson().fromJson(json, BankBean.class).getData().getTpid();
                bankService.processOnly(piid, tpid);
            }

            @Override
            public void onFailure(Response res) {
            }

            @Override
            public void onCancel() {

            }

        });
    }

    @Override
    public void onClick(View v) {
        // Handles the clicks registered in initView. Home finishes the host activity without
        // touching the workflow, while cancel asks first and then aborts.
        switch (v.getId()) {
            case R.id.iv_cancle:
                confirmCancel();
                break;
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.tv_next:
                submitNext();
                break;
            case R.id.iv_end_date:
                showEndDatePicker();
                break;
            case R.id.iv_start_date:
                showStartDatePicker();
                break;
        }
    }


    private void initView() {
        titleTv.setText("异地就医备案");
        cancelTv.setVisibility(View.VISIBLE);
        HomeTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        endDateIv.setOnClickListener(this);
        startDateIv.setOnClickListener(this);
        nextTv.setOnClickListener(this);

        // Starts with the empty panel shown. The data panel is INVISIBLE, so it keeps its space
        // until loadData swaps the two panels.
        noDataLl.setVisibility(View.VISIBLE);
        dataLl.setVisibility(View.INVISIBLE);

        bankService = BankFlowHandler.create(activity);

        // In this flavor the user never picks dates. Both become today's date in yyyyMMdd form,
        // the same shape the pickers produce, and the status is queried right away.
        if (Flavor.taiAnMedical.match()) {
            tv_llrq.setText("统筹情况");
            layout_date.setVisibility(View.GONE);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date(System.currentTimeMillis());
            String format = sdf1.format(date);

            startDate = format;
            endDate = format;
            loadData(startDate);
        }
    }

    /**
     * Requires both dates but does not compare them. The save sends the values last set by
     * loadData, and the workflow is advanced with "gonext" only after the server accepts it.
     */
    private void submitNext() {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showToast(activity, "备案起始日期不能为空！");
            return;
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showToast(activity, "备案终止日期不能为空！");
            return;
        }

        BusinessRequests.saveQsrqZzrq(activity, startDate, endDate, hospitalTimes,
                personCategory, insuranceCardNo, piid, true, new SimpleDealListener() {
                    // Server errors appear in a one-button dialog and the workflow stays on this
                    // step.
                    @Override
                    public void onError(String error) {
                        DialogUtil.showDialog(activity, "提示", error, "确定", new DialogUtil.OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String data) {
                        bankService.completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
                            @Override
                            public void onSuccess(Response res, String json) {
                                // As in abortRecord, the new tpid comes from the completeTask
                                // response and is used only for processOnly.
                                String tpid = new Gson().fromJson(json, BankBean.class).getData().getTpid();
                                bankService.processOnly(piid, tpid);
                            }

                            @Override
                            public void onFailure(Response res) {
                            }

                            @Override
                            public void onCancel() {

                            }

                        });
                    }
                });
    }

    /**
     * Queries the archive status for the given yyyyMMdd date. On success it fills the summary text
     * views and shows the data panel; a null parse result from JsonUtils shows the empty panel
     * instead. Errors go to a dialog and leave both panels as they were.
     */
    private void loadData(String date) {
        BusinessRequests.queryMedicalArchiveStatus(activity, date, piid, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String error) {
                        DialogUtil.showDialog(activity, "提示", error, "确定", new DialogUtil.OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String data) {
                        InputDateBean inputDateBean = JsonUtils.fromJson(data, InputDateBean.class);
                        if (inputDateBean != null) {
                            personCategory = inputDateBean.getYlrylb();
                            insuranceCardNo = inputDateBean.getSbkkh();

                            // The summary values are shown exactly as the server sends them; only
                            // the hospital count below is trimmed.
                            basePayTv.setText(inputDateBean.getBnyzftcj_jb());
                            bigPayTv.setText(inputDateBean.getBnyzftcj_de());
                            overLineTv.setText(inputDateBean.getBnyzftcj_jz());
                            rangeTv.setText(inputDateBean.getBnynrtcfw());
                            // 住院次数只保留小数点前的部分
                            String substring = inputDateBean.getBnyzycs();
                            // A null count stays null, and text without a dot is kept whole. For
                            // "3.0", dot is 1 and hospitalTimes becomes "3", which is also the
                            // value submitNext sends.
                            int dot = substring == null ? -1 : substring.indexOf(".");
                            hospitalTimes = dot < 0 ? substring : substring.substring(0, dot);
                            hospitalTimesTv.setText(hospitalTimes);
                            levelTv.setText(inputDateBean.getJmjfdc());
                            payConditionTv.setText(inputDateBean.getTczfqksm());
                            conditionTv.setText(inputDateBean.getJfqksm());

                            dataLl.setVisibility(View.VISIBLE);
                            noDataLl.setVisibility(View.GONE);
                        } else {
                            noDataLl.setVisibility(View.VISIBLE);
                            dataLl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Opens a picker preset to today. Calendar months are zero-based, so one is added: month index
     * 2 and day 5 become "03" and "05", giving display text year-03-05 and endDate year0305.
     * Choosing an end date loads nothing.
     */
    private void showEndDatePicker() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
                        String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        endDateTv.setText(year + "-" + month + "-" + day);
                        endDate = year + month + day;
                    }
                },
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Formats the date the same way as the end picker, but a chosen start date also reloads the
     * status through loadData, since the server query takes only the start date.
     */
    private void showStartDatePicker() {
        DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "";
                        String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        startDateTv.setText(year + "-" + month + "-" + day);
                        startDate = year + month + day;

                        loadData(startDate);
                    }
                },
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show(getActivity().getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Asks before aborting. Only the positive button calls abortRecord; the negative one just
     * closes the dialog.
     */
    private void confirmCancel() {
        DialogUtil.showDialog(activity, "提示", "您确定退出此次备案并删除相关备案信息？", "确定", "取消",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        abortRecord();
                    }
                }, new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, because initView reads and wires the bound views.
        View rootView = inflater.inflate(R.layout.fragment_input_date, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }
}
