/*
 * Lists a hospital department's doctors for booking, with a horizontal strip of schedule dates
 * above a pull-to-refresh doctor list. onCreate reads the hospital and department from the intent
 * and registers a receiver for "reserve_finish"; initView then builds both adapters and starts
 * loadDoctorList. The success callback rebuilds three shared lists (allDoctors, dateList,
 * dateModels), and refreshDoctorViews copies either every doctor or one date's doctors into
 * doctorList, the list the doctor adapter displays. allDateSelected, selectedIndex and selectDate
 * hold the current choice, and tapping a doctor passes its details and schedule slots to
 * ChoseDoctorTimeTabActivity.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.nymph.reservation.handles.ReservationHandler;
import cn.com.solvovex.mhsc.nymph.reservation.handles.ReservationReceiver;
import cn.com.solvovex.mhsc.nymph.reservation.models.ChoseDoctorModel;
import cn.com.solvovex.mhsc.nymph.reservation.models.DoctorModel;
import cn.com.solvovex.mhsc.nymph.reservation.views.adapter.ChoseDoctorDateAdapter;
import cn.com.solvovex.mhsc.nymph.reservation.views.adapter.ChoseDoctorListAdapter;
import cn.com.solvovex.mhsc.platform.trustee.menu.TrusteeMenu;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.solvovex.framework.util.DataObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChoseDoctorActivity extends BaseActivity implements View.OnClickListener,
        ChoseDoctorDateAdapter.OnDateItemClickListener,
        PullToRefreshBase.OnRefreshListener2,
        ChoseDoctorListAdapter.OnDoctorItemClickListener {

    private String logTag = "Debug_" + ChoseDoctorActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_chose_doctor)
    RecyclerView rvChoseDoctor;
    @BindView(R.id.tv_chose_doctor_alldate)
    TextView tvChoseDoctorAlldate;
    @BindView(R.id.pfl_chose_doctor_list)
    PullToRefreshListView pflChoseDoctorList;
    @BindView(R.id.txt_nodata)
    RelativeLayout txtNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_hosp_name)
    TextView tvHospName;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * When true, doctorList shows every doctor from allDoctors and selectedIndex is -1; when
     * false, it shows the doctors of dateModels at selectedIndex.
     */
    private boolean allDateSelected = true;
    private int selectedIndex = -1;
    /**
     * Each map holds the keys date, isSelected, selectDate and index; dateAdapter holds this same
     * list, so maps are edited in place and the adapter is then notified.
     */
    private ArrayList<Map<String, String>> dateList;
    /**
     * This is the instance handed to doctorAdapter, so it is cleared and refilled rather than
     * replaced.
     */
    private ArrayList<DoctorModel> doctorList;
    /**
     * Parallel to dateList: position i in both lists refers to the same schedule date.
     */
    private ArrayList<ChoseDoctorModel> dateModels;
    private ChoseDoctorListAdapter doctorAdapter;
    private ChoseDoctorDateAdapter dateAdapter;
    private ReservationHandler requestHandler;
    /**
     * One model per doctor from "ds_all"; its dateStr and dateWeek collect slots from every date
     * in which that doctor appears.
     */
    private ArrayList<DoctorModel> allDoctors;
    private String hospId;
    private String deptId;
    private ReservationReceiver receiver;
    /**
     * Empty string while all dates are shown; otherwise the chosen date, sent on as the
     * "select_date" extra.
     */
    private String selectDate;
    private String hospName;
    private String deptName;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_doctor);
        ButterKnife.bind(this);
        // getStringExtra returns null for any extra the caller did not supply.
        hospId = getIntent().getStringExtra("bee_hosp_id");
        deptId = getIntent().getStringExtra("dept_id");
        hospName = getIntent().getStringExtra("bee_hosp_name");
        deptName = getIntent().getStringExtra("dept_name");
        // Reserve type 1 gets the shorter title; loadDoctorList also branches on this cached type.
        if (1 == CacheUtils.getReserveType()) {
            tvHospName.setText("预约");
        } else {
            tvHospName.setText("预约挂号");
        }
        tvLeft.setText(CacheUtils.getLeftTitle());
        tvLeft.setVisibility(View.VISIBLE);
        // The receiver is registered for the whole life of the activity and unregistered in
        // onDestroy.
        receiver = new ReservationReceiver(this);
        IntentFilter filter = new IntentFilter("reserve_finish");
        registerReceiver(receiver, filter);
        ivBack.setOnClickListener(this);
        ivMenu.setVisibility(View.GONE);
        selectDate = "";
        // Choosing an entry in this menu stores its name and id in CacheUtils and shows the name
        // on tvMenu.
        final TrusteeMenu trusteeMenu = new TrusteeMenu(this, tvMenu);
        trusteeMenu.setOnTrusteeItemClickListener(new TrusteeMenu.OnTrusteeItemClickListener() {
            @Override
            public void onTrusteeItemClick(Map<String, String> map) {
                tvMenu.setText(map.get("name"));
                CacheUtils.setTrusteeName(map.get("name"));
                CacheUtils.setTrusteeId(map.get("id"));
            }
        });
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trusteeMenu.show(tvMenu);
            }
        });

        // Must follow ButterKnife.bind, because initView uses the bound views.
        initView();
    }

    /**
     * Glide requires clearDiskCache to run off the main thread, hence the separate thread.
     */
    private void clearGlideDiskCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ChoseDoctorActivity.this).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Exceptions from cleanup, such as unregisterReceiver on a receiver that is not
        // registered, are caught so super.onDestroy still runs.
        try {
            unregisterReceiver(receiver);
            Glide.get(this).clearMemory();
            clearGlideDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadDoctorList();
    }

    /**
     * Left empty because the list is set to PULL_FROM_START, so pull-up is not enabled.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onDateItemClick(Map<String, String> map) {
        // The index string was written when dateList was built, so it matches the position in
        // dateModels; Integer.parseInt throws if it is absent.
        int pos = Integer.parseInt(map.get("index"));
        allDateSelected = false;
        selectedIndex = pos;
        selectDate = map.get("selectDate");
        refreshDoctorViews();
    }


    private void loadDoctorList() {
        // Reserve type 0 sends "isReserveAndRegister"; any other value, such as 1, sends
        // "isReserve".
        final String rTypeId = CacheUtils.getReserveType()==0?"isReserveAndRegister":"isReserve";
        requestHandler.queryDoctorList(hospId, deptId,rTypeId, new HttpCallbacks.ResponseCallback() {

            @Override
            public void onFailure(Response response) {
                // On failure the spinner stops and the error text shows, while the lists keep
                // their previous contents.
                pflChoseDoctorList.onRefreshComplete();
                tvNodata.setText("服务器异常");
                txtNodata.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(Response response, String json) {

                try {
                    // The placeholder is hidden first and shown again below if the data is empty
                    // or parsing throws.
                    txtNodata.setVisibility(View.GONE);
                    DataObject o = DataObject.parseJSON(json);
                    ArrayList<DataObject> listDoc = o.getDataStore("ds_all");
                    ArrayList<DataObject> listDate = o.getDataStore("ds_date");
                    // All three lists are cleared before parsing so a refresh replaces data rather
                    // than appending to it, even when the response turns out to be empty.
                    allDoctors.clear();
                    dateList.clear();
                    dateModels.clear();
                    // Both data stores must be non-empty; otherwise the lists stay empty and the
                    // no-doctor message is shown.
                    if (listDate != null && listDate.size() > 0 && listDoc != null && listDoc.size() > 0) {
                        for (int i = 0; i < listDoc.size(); i++) {

                            DoctorModel m = new DoctorModel();
                            DataObject doctor = listDoc.get(i);
                            String doctorName = doctor.getString("doctorname");
                            // String concatenation turns a numeric id into text, and a missing
                            // value into the text "null".
                            String doctorId = doctor.get("doctorid") + "";
                            String post = doctor.getString("rsrctype");
                            String info = doctor.getString("goodat", "");
                            String photo = doctor.getString("headphoto");
                            String schDate = doctor.getString("schdate");
                            String cost = "" + doctor.get("cost");
                            m.setRsrctype(doctor.get("rsrctype") + "");
                            m.setCost(cost);
                            m.setSchDate(schDate);

                            m.setPost(post);
                            m.setPhotoUrl(photo);
                            m.setInfo(info);
                            m.setDoctorName(doctorName);
                            m.setDoctorId(doctorId);
                            // Fresh buffers are filled later by the date loop below whenever a
                            // per-date doctor has a matching id.
                            m.setDateStr(new StringBuffer());
                            m.setDateWeek(new StringBuffer());
                            allDoctors.add(m);
                        }
                        for (int i = 0; i < listDate.size(); i++) {
                            DataObject dateObject = listDate.get(i);
                            ChoseDoctorModel dateModel = new ChoseDoctorModel();
                            String date = dateObject.getString("sch_date");
                            String week = dateObject.getString("week");
                            dateModel.setDate(date);
                            dateModel.setWeek(week);

                            ArrayList<DataObject> dos = dateObject.getDataStore("ds_doc");
                            Map<String, String> mapDate = new HashMap<>();
                            // A week W and date D give the label "W\nD", shown on two lines in the
                            // date strip.
                            mapDate.put("date", week + "\n" + date);
                            mapDate.put("isSelected", "0");
                            mapDate.put("selectDate", date);
                            mapDate.put("index", i + "");
                            dateList.add(mapDate);
                            ArrayList<DoctorModel> dModels = new ArrayList<>();
                            // These models are separate from the allDoctors entries; each one's
                            // dateWeek holds only this single date's slot.
                            for (int d = 0; d < dos.size(); d++) {
                                DoctorModel m = new DoctorModel();
                                DataObject doctor = dos.get(d);
                                String doctorName = doctor.getString("doctorname");
                                String doctorId = doctor.get("doctorid") + "";
                                String info = doctor.getString("goodat", "");
                                String photo = doctor.getString("headphoto");
                                String cost = "" + doctor.get("cost");
                                m.setRsrctype(doctor.get("rsrctype") + "");
                                m.setSchDate(doctor.getString("schdate"));
                                String workTime = "";
                                // workTime stays empty when "daytype" is absent, and any value
                                // other than "am", empty included, is treated as afternoon.
                                if (doctor.containsKey("daytype")) {
                                    workTime = doctor.getString("daytype");
                                }
                                m.setLeftNum("可预约");
                                m.setWorkTime(workTime);
                                m.setPhotoUrl(photo);
                                m.setInfo(info);
                                m.setDoctorName(doctorName);
                                m.setDoctorId(doctorId);
                                m.setCost(cost);
                                m.setDateWeek(new StringBuffer());

                                // Each slot becomes text like {"type":1,"week":W,"date":D}
                                // followed by ";", so dateWeek is a semicolon-separated run of
                                // JSON objects.
                                JSONObject slot = new JSONObject();
                                if ("am".equals(workTime)) {
                                    slot.put("type", 1);
                                } else {
                                    slot.put("type", 2);
                                }

                                slot.put("week", week);
                                slot.put("date", date);
                                m.getDateWeek().append(slot);
                                m.getDateWeek().append(";");
                                // add this schedule slot to the matching doctor in the "all dates" list
                                for (DoctorModel dm : allDoctors) {
                                    // Matching is by id string; every allDoctors entry with that
                                    // id gets the slot, and an id absent from "ds_all" adds
                                    // nothing there.
                                    if (dm.getDoctorId().equals(doctorId)) {
                                        JSONObject doctorSlot = new JSONObject();
                                        if ("am".equals(workTime)) {
                                            // dateStr builds readable text such as "W 上午、W 下午、",
                                            // one morning or afternoon label per slot, each ending
                                            // with a separator.
                                            dm.getDateStr().append(week + " 上午" + "、");
                                            doctorSlot.put("type", 1);
                                        } else {
                                            dm.getDateStr().append(week + " 下午" + "、");
                                            doctorSlot.put("type", 2);
                                        }


                                        doctorSlot.put("week", week);
                                        doctorSlot.put("date", date);
                                        dm.getDateWeek().append(doctorSlot);
                                        dm.getDateWeek().append(";");
                                    }
                                }
                                dModels.add(m);
                            }
                            dateModel.setDoctorModels(dModels);
                            dateModels.add(dateModel);

                        }
                    } else {
                        tvNodata.setText("暂无医生信息");
                        txtNodata.setVisibility(View.VISIBLE);
                    }
                    // Called on empty data too, so the displayed list is emptied instead of
                    // showing stale doctors.
                    refreshDoctorViews();

                } catch (Exception e) {
                    e.printStackTrace();
                    tvNodata.setText("数据解析异常");
                    txtNodata.setVisibility(View.VISIBLE);
                }
                // Reached after both a successful parse and a caught parsing exception.
                pflChoseDoctorList.onRefreshComplete();
            }

            @Override
            public void onCancel() {
                pflChoseDoctorList.onRefreshComplete();
                // On cancel the placeholder is shown only when no dates were ever loaded; its text
                // is left as it was.
                if (ChoseDoctorActivity.this.dateModels != null && ChoseDoctorActivity.this.dateModels.size() > 0) {
                    txtNodata.setVisibility(View.GONE);
                } else {
                    txtNodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void refreshDoctorViews() {
        // A reload can return fewer dates; for example selectedIndex 4 with 3 dates falls back to
        // all dates, keeping the get at selectedIndex in range.
        if (!allDateSelected && selectedIndex >= dateModels.size()) {
            allDateSelected = true;
            selectedIndex = -1;
            selectDate = "";
        }
        tvChoseDoctorAlldate.setSelected(allDateSelected);
        if (!allDateSelected) {
            // With a date chosen, only the map at selectedIndex is flagged "1".
            for (int i = 0; i < dateList.size(); i++) {
                if (i == selectedIndex) {
                    dateList.get(i).put("isSelected", "1");
                } else {
                    dateList.get(i).put("isSelected", "0");
                }
            }
        } else {
            for (int i = 0; i < dateList.size(); i++) {
                dateList.get(i).put("isSelected", "0");
            }
        }
        dateAdapter.notifyDataSetChanged();
        // The adapter is told the mode before it is notified of the new list below.
        doctorAdapter.setAllDateMode(allDateSelected);
        doctorList.clear();
        if (allDateSelected) {
            doctorList.addAll(allDoctors);
        } else {
            doctorList.addAll(dateModels.get(selectedIndex).getDoctorModels());
            // Doctors are split by session while keeping order within each group; for example [pm
            // A, am B, pm C] becomes [B, A, C].
            ArrayList<DoctorModel> amList = new ArrayList<>();
            ArrayList<DoctorModel> pmList = new ArrayList<>();
            for (int i = 0; i < doctorList.size(); i++) {
                if ("am".equals(doctorList.get(i).getWorkTime())) {
                    amList.add(doctorList.get(i));
                } else {
                    pmList.add(doctorList.get(i));
                }
            }
            // mark the first afternoon entry
            if (pmList.size() > 0) {
                // The flag is set on the model stored in dateModels, so it stays on that object
                // until the next load builds new models.
                pmList.get(0).setDayType("-1");
            }
            doctorList.clear();
            doctorList.addAll(amList);
            doctorList.addAll(pmList);
        }
        // Notified once, after doctorList holds its final order.
        doctorAdapter.notifyDataSetChanged();

    }

    private void setupDateList() {
        // Created before loadDoctorList runs, since the success callback clears and fills this
        // list.
        dateList = new ArrayList<>();
        dateAdapter = new ChoseDoctorDateAdapter(this, dateList);
        dateAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal layout makes the dates scroll sideways as a strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvChoseDoctor.setLayoutManager(layoutManager);
        rvChoseDoctor.setAdapter(dateAdapter);
    }

    private void setupDoctorList() {
        doctorList = new ArrayList<>();
        doctorAdapter = new ChoseDoctorListAdapter(this, doctorList, true);
        pflChoseDoctorList.setAdapter(doctorAdapter);
        doctorAdapter.setOnDoctorItemClickListener(this);
        // Only pull-down from the top is enabled, which is why onPullUpToRefresh does nothing.
        pflChoseDoctorList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pflChoseDoctorList.setOnRefreshListener(this);
    }

    /**
     * The lists, both adapters and requestHandler must all exist before loadDoctorList, whose
     * callback clears and refreshes them.
     */
    protected void initView() {
        tvNodata.setText("加载中..");
        txtNodata.setVisibility(View.VISIBLE);
        requestHandler = new ReservationHandler(this);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvChoseDoctorAlldate.setOnClickListener(this);
        // dateModels must exist before any refresh, since refreshDoctorViews reads its size.
        dateModels = new ArrayList<>();
        allDoctors = new ArrayList<>();
        setupDateList();
        setupDoctorList();
        allDateSelected = true;
        selectedIndex = -1;
        tvChoseDoctorAlldate.setSelected(allDateSelected);
        loadDoctorList();
    }

    @Override
    public void onDoctorItemClick(DoctorModel doctor) {
        // In all-dates mode the tapped model is an allDoctors entry whose dateWeek lists every
        // slot; in date mode it carries only that date's slot.
        String docId = doctor.getDoctorId();
        String docName = doctor.getDoctorName();
        String photo = doctor.getPhotoUrl();
        String post = doctor.getPost();
        String rsType = doctor.getRsrctype();
        String rsTypeId = doctor.getRsrctypeid();
        String info = doctor.getInfo();
        // The semicolon-separated slot text built during loading is passed on as one string.
        String dateWeek = doctor.getDateWeek().toString();
        Intent intent = new Intent(this, ChoseDoctorTimeTabActivity.class);
        intent.putExtra("doc_id", docId);
        intent.putExtra("date_week", dateWeek);
        intent.putExtra("hosp_id", hospId);
        intent.putExtra("doc_name", docName);
        intent.putExtra("photo", photo);
        // selectDate is empty when all dates are shown, letting the next screen tell the two modes
        // apart.
        intent.putExtra("select_date", selectDate);
        intent.putExtra("post", post);
        intent.putExtra("goodat", info);
        intent.putExtra("dept_name", deptName);
        intent.putExtra("hosp_name", hospName);
        intent.putExtra("dept_id", deptId);
        intent.putExtra("rsrc_type", rsType);
        intent.putExtra("rsrc_type_id", rsTypeId);
        intent.putExtra("cost", doctor.getCost());
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_chose_doctor_alldate:
                // Choosing all dates resets the index and date, then refreshDoctorViews clears
                // every date flag and shows allDoctors.
                tvChoseDoctorAlldate.setSelected(true);
                allDateSelected = true;
                selectedIndex = -1;
                selectDate="";
                refreshDoctorViews();
                break;
            default:
                break;
        }
    }
}
