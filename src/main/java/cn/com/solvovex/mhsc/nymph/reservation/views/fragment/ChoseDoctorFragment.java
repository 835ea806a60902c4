/*
 * Shows a reservation step with a horizontal strip of dates above a pull-to-refresh list of
 * doctors. Choosing a date or the "all dates" label updates allDatesSelected and
 * selectedDateIndex, and applyDateFilter then redraws both lists from that state. With one date
 * chosen, the list shows that date's group from dateGroups, with day type "1" doctors first.
 * Otherwise it shows allDoctors. Tapping a doctor sends the selection through ReservationHandler
 * and, on success, moves the BankFlowController flow forward. Back and cancel drive the same
 * controller with "goprevious" and "goabort".
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.fragment.BlankFragment;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.nymph.reservation.handles.ReservationHandler;
import cn.com.solvovex.mhsc.nymph.reservation.models.ChoseDoctorModel;
import cn.com.solvovex.mhsc.nymph.reservation.models.DoctorModel;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.StartOrderActivity;
import cn.com.solvovex.mhsc.nymph.reservation.views.adapter.ChoseDoctorDateAdapter;
import cn.com.solvovex.mhsc.nymph.reservation.views.adapter.ChoseDoctorListAdapter;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 选择性的"挂号"界面 listview数据
 */
@Deprecated
public class ChoseDoctorFragment extends BlankFragment implements View.OnClickListener, ChoseDoctorDateAdapter.OnDateItemClickListener, PullToRefreshBase.OnRefreshListener2, StartOrderActivity.OnKeyDownListener, ChoseDoctorListAdapter.OnDoctorItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.rv_chose_doctor)
    RecyclerView rvChoseDoctor;
    @BindView(R.id.tv_chose_doctor_alldate)
    TextView tvChoseDoctorAlldate;
    @BindView(R.id.pfl_chose_doctor_list)
    PullToRefreshListView pflChoseDoctorList;
    @BindView(R.id.toolbar_bank)
    Toolbar toolbar;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;


    private String logTag = "Debug_" + ChoseDoctorFragment.class.getSimpleName();

    private ChoseDoctorListAdapter doctorAdapter;

    private ChoseDoctorDateAdapter dateAdapter;

    /**
     * Mutated in place with clear and addAll, then followed by notifyDataSetChanged, rather than
     * replaced.
     */
    private ArrayList<DoctorModel> displayedDoctors;

    /**
     * One entry per date; its position must match the "index" value of the date item at the same
     * position in dateItems.
     */
    private ArrayList<ChoseDoctorModel> dateGroups;

    private ArrayList<DoctorModel> allDoctors;

    /**
     * True means the whole allDoctors list is shown and selectedDateIndex is ignored.
     */
    private boolean allDatesSelected = true;

    /**
     * -1 while all dates are shown; otherwise it indexes both dateItems and dateGroups.
     */
    private int selectedDateIndex = -1;
    private ReservationHandler orderHandler;
    /**
     * Each map holds at least "index" (parsed as an int on click) and "isSelected" ("1" or "0"),
     * which applyDateFilter rewrites.
     */
    private ArrayList<Map<String, String>> dateItems;
    private BankFlowController flowManager;

    private void initDateList() {
        dateItems = new ArrayList<>();
        // The strip reports taps back through onDateItemClick.
        dateAdapter = new ChoseDoctorDateAdapter(activity, dateItems);
        dateAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChoseDoctor.setLayoutManager(layoutManager);
        rvChoseDoctor.setAdapter(dateAdapter);
    }

    private void loadData() {

    }


    private void initDoctorList() {
        displayedDoctors = new ArrayList<>();
        doctorAdapter = new ChoseDoctorListAdapter(activity, displayedDoctors, true);
        pflChoseDoctorList.setAdapter(doctorAdapter);
        doctorAdapter.setOnDoctorItemClickListener(this);
        // Only pull-down is enabled, so only onPullDownToRefresh is wired to reload.
        pflChoseDoctorList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pflChoseDoctorList.setOnRefreshListener(this);
    }

    /**
     * Rebuilds the date highlights and the doctor list from allDatesSelected and
     * selectedDateIndex; call it after changing either.
     */
    private void applyDateFilter() {
        tvChoseDoctorAlldate.setSelected(allDatesSelected);
        // Exactly one date item, the one at selectedDateIndex, gets "1"; in all-dates mode every
        // item gets "0".
        if (!allDatesSelected) {
            for (int i = 0; i < dateItems.size(); i++) {
                if (i == selectedDateIndex) {
                    dateItems.get(i).put("isSelected", "1");
                } else {
                    dateItems.get(i).put("isSelected", "0");
                }
            }
        } else {
            for (int i = 0; i < dateItems.size(); i++) {
                dateItems.get(i).put("isSelected", "0");
            }
        }

        dateAdapter.notifyDataSetChanged();

        doctorAdapter.setAllDateMode(allDatesSelected);
        displayedDoctors.clear();
        if (allDatesSelected) {
            displayedDoctors.addAll(allDoctors);
        } else {
            // selectedDateIndex must be a valid position in dateGroups here.
            displayedDoctors.addAll(dateGroups.get(selectedDateIndex).getDoctorModels());

            // day type "1" first, the first of the rest is marked "-1"
            ArrayList<DoctorModel> dayTypeOneDoctors = new ArrayList<DoctorModel>();
            ArrayList<DoctorModel> otherDoctors = new ArrayList<DoctorModel>();
            for (int i = 0; i < displayedDoctors.size(); i++) {
                if ("1".equals(displayedDoctors.get(i).getDayType())) {
                    dayTypeOneDoctors.add(displayedDoctors.get(i));
                } else {
                    otherDoctors.add(displayedDoctors.get(i));
                }
            }
            if (otherDoctors.size() > 0) {
                // This changes the DoctorModel object itself, which is shared with its dateGroups
                // entry, so the "-1" stays on it afterwards.
                otherDoctors.get(0).setDayType("-1");
            }
            displayedDoctors.clear();
            displayedDoctors.addAll(dayTypeOneDoctors);
            displayedDoctors.addAll(otherDoctors);

        }
        doctorAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chose_doctor, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Resets the filter state and builds both lists before the first loadData call, so the
     * adapters and lists exist when loading starts.
     */
    @SuppressWarnings("ResourceType")
    protected void initViews() {
        ((StartOrderActivity) activity).setOnKeyDownListener(this);
        tvNodata.setText("加载中..");
        // The placeholder shows "加载中.." until something else hides it.
        txtNodata.setVisibility(View.VISIBLE);
        labelToolbarCenter.setText("预约挂号");
        orderHandler = new ReservationHandler(activity);
        // BankFlowController is fetched through getInstance, and every navigation below goes
        // through it using tpid.
        flowManager = BankFlowController.getInstance(activity);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        ivCancle.setVisibility(View.VISIBLE);
        ivCancle.setOnClickListener(this);
        tvChoseDoctorAlldate.setOnClickListener(this);
        dateGroups = new ArrayList<>();
        allDoctors = new ArrayList<>();
        initDateList();
        initDoctorList();
        allDatesSelected = true;
        selectedDateIndex = -1;
        tvChoseDoctorAlldate.setSelected(true);
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData();
    }

    @Override
    public void onDateItemClick(Map<String, String> dateItem) {
        // The "index" value must be a numeric string, or parseInt throws.
        int index = Integer.parseInt(dateItem.get("index"));
        allDatesSelected = false;
        selectedDateIndex = index;
        applyDateFilter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                flowManager.navigate(tpid, tpid, "goprevious");
                break;
            case R.id.iv_cancle:
                // The activity finishes whether the abort succeeds or fails, so cancel always
                // closes the screen.
                flowManager.proceedWithCallback(tpid, tpid, "goabort", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        activity.finish();
                    }
                });
                break;
            case R.id.tv_chose_doctor_alldate:
                // Switches back to the full list and clears the single-date selection.
                tvChoseDoctorAlldate.setSelected(true);
                allDatesSelected = true;
                selectedDateIndex = -1;
                applyDateFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackKeyPressed() {
        // Routes the hardware back key through the same handler as the toolbar back icon.
        ivBack.callOnClick();
    }

    @Override
    public void onDoctorItemClick(DoctorModel doctor) {
        String doctorId = doctor.getDoctorId();
        String doctorName = doctor.getDoctorName();
        String doctorGhFee = doctor.getRegFree();
        String doctorRegDate = doctor.getSchDate();
        String pbylb = doctor.getPbylb();

        // Sends the schedule date, registration fee, doctor id, name and pbylb from the tapped
        // doctor; only the success callback advances the flow with "gonext".
        orderHandler.selectDoctor(tpid, doctorRegDate, doctorGhFee, doctorId, doctorName, pbylb, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String msg) {
                flowManager.navigate(tpid, tpid, "gonext");
            }


            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


}
