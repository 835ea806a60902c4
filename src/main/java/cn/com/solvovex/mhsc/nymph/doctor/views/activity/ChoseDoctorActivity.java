/*
 * Lets the user choose a doctor for a hospital and department passed in the intent, using a
 * horizontal strip of dates above a pull-to-refresh doctor list. Two states, allDateSelected and
 * selectedDateIndex, decide what the list shows, and both the "all dates" label and the date strip
 * change them and then call refreshDoctorList. That method marks the chosen date, tells the doctor
 * adapter which mode is active, and rebuilds doctorList either from allDoctors or from the doctors
 * of the chosen date, with morning doctors first. The date, per-date and all-doctor lists are
 * created empty in onCreate.
 */
package cn.com.solvovex.mhsc.nymph.doctor.views.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.nymph.doctor.models.ChoseDoctorModel;
import cn.com.solvovex.mhsc.nymph.doctor.models.DoctorModel;
import cn.com.solvovex.mhsc.nymph.doctor.views.adapter.ChoseDoctorDateAdapter;
import cn.com.solvovex.mhsc.nymph.doctor.views.adapter.ChoseDoctorListAdapter;
import cn.com.solvovex.mhsc.presenter.doctor.impl.DoctorPresenter;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

public class ChoseDoctorActivity extends BaseActivity implements View.OnClickListener, ChoseDoctorDateAdapter.OnDateSelectedListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private String logTag = "Debug_" + ChoseDoctorActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivToolbarNews;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToobar;
    @BindView(R.id.llayout_city)
    LinearLayout llayoutCity;
    @BindView(R.id.txt_city)
    TextView txtCity;
    @BindView(R.id.rv_chose_doctor)
    RecyclerView rvChoseDoctor;
    @BindView(R.id.tv_chose_doctor_alldate)
    TextView tvChoseDoctorAlldate;
    @BindView(R.id.pfl_chose_doctor_list)
    PullToRefreshListView pflChoseDoctorList;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    /**
     * Each date item is a string map: "index" gives its position and "isSelected" holds "1" or "0"
     * for the adapter.
     */
    private ChoseDoctorDateAdapter dateAdapter;
    private ArrayList<Map<String, String>> dateItems;
    private ChoseDoctorListAdapter doctorAdapter;
    /**
     * This is the doctor adapter's backing list and is rebuilt in place by refreshDoctorList.
     */
    private ArrayList<DoctorModel> doctorList;
    private String defaultId = "111";
    private ArrayList<ChoseDoctorModel> choseDoctorModels;//按日期排序医生
    private ArrayList<DoctorModel> allDoctors;//全部医生
    /**
     * allDateSelected true together with selectedDateIndex -1 is the all-dates state. Otherwise
     * the index points into both dateItems and choseDoctorModels, so those two lists must stay
     * aligned.
     */
    private boolean allDateSelected = true;
    private int selectedDateIndex = -1;
    private String hospitalId;
    private String departmentId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_doctor);
        ButterKnife.bind(this);

        // The no-data view is shown from the start.
        txtNodata.setVisibility(View.VISIBLE);

        String title = getIntent().getStringExtra("title");
        hospitalId = getIntent().getStringExtra("hospitalId");
        departmentId = getIntent().getStringExtra("departmentId");
        if (StringUtils.isEmpty(title))
            title = "选择医生";
        // mutate gives this toolbar its own copy of the drawable, so changing its alpha does not
        // affect other views that share the same background.
        toolbar.getBackground().mutate().setAlpha(255);
        labelToolbarCenter.setText(title);
        DoctorPresenter presenter = new DoctorPresenter(this);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvChoseDoctorAlldate.setOnClickListener(this);
        choseDoctorModels = new ArrayList();
        allDoctors = new ArrayList<>();
        initDateList();
        initDoctorList();
        // The all-dates state is set again here and the label is marked selected, but
        // refreshDoctorList is not called, so the lists start empty.
        allDateSelected = true;
        selectedDateIndex = -1;
        tvChoseDoctorAlldate.setSelected(true);
    }

    /**
     * The strip scrolls horizontally; the activity is given to the adapter as its listener and
     * receives taps in onDateSelected.
     */
    private void initDateList() {
        dateItems = new ArrayList<>();
        dateAdapter = new ChoseDoctorDateAdapter(this, dateItems);
        dateAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChoseDoctor.setLayoutManager(layoutManager);
        rvChoseDoctor.setAdapter(dateAdapter);
    }

    private void initDoctorList() {
        doctorList = new ArrayList<>();
        doctorAdapter = new ChoseDoctorListAdapter(this, doctorList, true);
        pflChoseDoctorList.setAdapter(doctorAdapter);
        pflChoseDoctorList.setOnItemClickListener(this);

        // Only pull-down from the top is enabled, and this activity handles the refresh callbacks.
        pflChoseDoctorList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pflChoseDoctorList.setOnRefreshListener(this);
    }


    /**
     * The back icon closes the screen; the "all dates" label clears the date choice and rebuilds
     * the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_chose_doctor_alldate:
                tvChoseDoctorAlldate.setSelected(true);
                allDateSelected = true;
                selectedDateIndex = -1;
                refreshDoctorList();
                break;
        }
    }

    @Override
    public void onDateSelected(Map<String, String> item) {
        // The index comes from the item's "index" string; Integer.parseInt throws
        // NumberFormatException if it is missing or not a number.
        int index = Integer.parseInt(item.get("index"));
        allDateSelected = false;
        selectedDateIndex = index;
        refreshDoctorList();
    }


    private void refreshDoctorList() {
        tvChoseDoctorAlldate.setSelected(allDateSelected);
        if (!allDateSelected) {
            // Exactly one date, the one at selectedDateIndex, is marked "1"; in all-dates mode
            // every date is marked "0".
            for (int index = 0; index < dateItems.size(); index++) {
                if (index == selectedDateIndex)
                    dateItems.get(index).put("isSelected", "1");
                else
                    dateItems.get(index).put("isSelected", "0");
            }
        } else {
            for (int index = 0; index < dateItems.size(); index++) {
                dateItems.get(index).put("isSelected", "0");
            }
        }
        dateAdapter.notifyDataSetChanged();
        // The adapter is told the mode before the list changes, so it can lay out rows for that
        // mode.
        doctorAdapter.setAllDateSelected(allDateSelected);

        doctorList.clear();
        if (allDateSelected) {
            doctorList.addAll(allDoctors);
        } else {
            // Doctors with workTime "1" go first and every other value, including null, follows.
            // For example, A("1"), B("2"), C("1") becomes A, C, B.
            doctorList.addAll(choseDoctorModels.get(selectedDateIndex).getDoctorModels());
            //按上午和下午设置分界线
            ArrayList list1 = new ArrayList();
            ArrayList list2 = new ArrayList();
            for (int i = 0; i < doctorList.size(); i++) {
                if ("1".equals(doctorList.get(i).getWorkTime())) {
                    list1.add(doctorList.get(i));
                } else {
                    list2.add(doctorList.get(i));
                }
            }
            // The first doctor after the morning group gets dayType "-1", which marks the divider
            // row. This changes the shared model object, so the mark stays on it in later
            // rebuilds.
            if (list2.size() > 0) {
                ((DoctorModel) list2.get(0)).setDayType("-1");
            }
            doctorList.clear();
            doctorList.addAll(list1);
            doctorList.addAll(list2);
        }
        doctorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
