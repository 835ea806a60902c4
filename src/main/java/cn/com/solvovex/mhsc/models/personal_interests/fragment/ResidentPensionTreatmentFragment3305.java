/*
 * Shows one year of a resident's pension or treatment records in a list, with arrows to step back
 * a year or forward up to the calendar year. At view creation and after each arrow press,
 * loadByType picks one of two request paths from treatmentType. Both paths post serviceCode with
 * the resident id and a yyyyMM month range built by updateYearDisplay. Each parses the JSON reply
 * into DsFFXMBean entries in dataList, which ResidentPensionAdapter displays, and sets the
 * empty-state panel and its status text. The arrows are disabled while a request is pending and
 * re-enabled in every callback.
 */
package cn.com.solvovex.mhsc.models.personal_interests.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.payquery.EmpPayQueryApiAlt;
import cn.com.solvovex.mhsc.models.personal_interests.adapter.ResidentPensionAdapter;
import cn.com.solvovex.mhsc.models.personal_interests.bean.DsFFXMBean;
import cn.com.solvovex.mhsc.models.personal_interests.bean.FFMBean;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.solvovex.framework.util.DataStoreUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * serviceCode, residentId and treatmentType are never assigned in this class, so they keep
 * whatever values they hold when the view is created; treatmentType is read then both to build the
 * adapter and to choose the request path.
 */
public class ResidentPensionTreatmentFragment3305 extends BankBaseFragment implements View.OnClickListener {


    private String logTag = "Debug_" + ResidentPensionTreatmentFragment3305.class.getSimpleName();
    public String serviceCode;
    /**
     * startMonth and endMonth hold the request range in yyyyMM form and are rewritten by
     * updateYearDisplay; for currentYear 2023 they become 202301 and 202312. A request adds them
     * only when neither is null.
     */
    public String startMonth;
    public String endMonth;
    /**
     * Sent as rydjid, and only when non-null.
     */
    public String residentId;
    public String treatmentType;

    /**
     * Sends every request of this fragment; it is built in onCreateView with the host activity.
     */
    private EmpPayQueryApiAlt dataRequester;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rv_rsident_list)
    PullToRefreshListView rvRsidentList;
    @BindView(R.id.tv_resident_year)
    TextView tvResidentYear;
    @BindView(R.id.tv_txt)
    TextView tvTxt;
    @BindView(R.id.txt_nodata)
    LinearLayout txtNodata;
    /**
     * One entry per month or record. The list is passed to the adapter in onCreateView, and each
     * successful reply clears and refills it.
     */
    private ArrayList<DsFFXMBean> dataList;
    private ResidentPensionAdapter adapter;
    /**
     * Maps reply keys of a hospital record to display labels; it is rebuilt on each
     * loadHospitalData call.
     */
    private Map<String, String> fieldNames;
    /**
     * maxYear is the calendar year when the view was created and caps forward navigation;
     * currentYear is the year shown and requested.
     */
    int maxYear, currentYear;
    /**
     * Year shown before the latest arrow press, so onCancel can put the label and range back to
     * it.
     */
    private int selectedYear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resident_pension_3305, container, false);
        ButterKnife.bind(this, view);
        dataRequester = new EmpPayQueryApiAlt(activity);
        // Pull-to-refresh is off, so the year arrows are the only way to reload.
        rvRsidentList.setMode(PullToRefreshBase.Mode.DISABLED);
        Calendar calendar = Calendar.getInstance();
        maxYear = calendar.get(Calendar.YEAR);
        currentYear = maxYear;
        // All three years start equal, so iv_next does nothing until iv_pre has been pressed.
        selectedYear = maxYear;
        updateYearDisplay();
        // The empty-state panel acts as a loading indicator until the first reply arrives.
        txtNodata.setVisibility(View.VISIBLE);
        tvTxt.setText("加载中...");
        dataList = new ArrayList<>();
        // treatmentType is given to the adapter once here; later reloads reuse this adapter and
        // this list.
        adapter = new ResidentPensionAdapter(activity, treatmentType, dataList);
        rvRsidentList.setAdapter(adapter);
        loadByType();
        ivNext.setOnClickListener(this);
        ivPre.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //按待遇类型选择费用项目查询或明细查询
    private void loadByType() {
        // typeIndex stays -1 for any other code. Neither branch below runs, so no request is made.
        int typeIndex = -1;
        switch (treatmentType) {
            case "1073":
                typeIndex = 0;
                break;
            case "1044":
                typeIndex = 1;
                break;
            case "1014":
                typeIndex = 2;
                break;
            case "1082":
                typeIndex = 3;
                break;
            case "1034":
                typeIndex = 4;
                break;
            case "1054":
                typeIndex = 5;
                break;
        }
        // Codes 1073, 1044 and 1014 use the fee-item query. Codes 1082, 1034 and 1054 use the
        // record query.
        switch (typeIndex) {
            case 0:
            case 1:
            case 2:
                loadFeeItems();
                break;
            case 3:
            case 4:
            case 5:
                loadHospitalData();
                break;
        }
    }

    /**
     * Builds one entry per payment month from the reply's ds_ffxm store, each with its fee items
     * by name and code. It then fills amounts from ds_ffxx and groups vds rows by month; the
     * stores are linked only by the ffny month text and the item code.
     */
    private void loadFeeItems() {
        Map<String, String> map = new HashMap<>();
        if (null != residentId) {
            map.put("rydjid", residentId);
        }
        if (null != startMonth && null != endMonth) {
            map.put("qsny", startMonth);
            map.put("zzny", endMonth);
        }
        // Both arrows stay unclickable until a callback runs, so only one arrow-triggered request
        // is pending at a time.
        ivPre.setClickable(false);
        ivNext.setClickable(false);
        dataRequester.postRequest(serviceCode, map, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                ivPre.setClickable(true);
                ivNext.setClickable(true);
                txtNodata.setVisibility(View.VISIBLE);
                tvTxt.setText("服务器异常");
            }

            @Override
            public void onSuccess(Response response, String result) {
                ivPre.setClickable(true);
                ivNext.setClickable(true);
                try {
                    // Clearing first makes each reply replace the previous year's rows instead of
                    // appending to them.
                    if (null != dataList && dataList.size() > 0) {
                        dataList.clear();
                    }
                    DataObject m = DataObject.parseJSON(result);
                    ArrayList<DataObject> ds_ffxx = m.getDataStore("ds_ffxm");
                    if (null != ds_ffxx && ds_ffxx.size() > 0) {
                        for (int i = 0; i < ds_ffxx.size(); i++) {
                            DsFFXMBean bean = new DsFFXMBean();
                            DataObject dataObject = ds_ffxx.get(i);
                            // The month is kept as text, so later lookups are string comparisons;
                            // an entry for 202401 only matches rows whose month reads 202401.
                            bean.setFfny("" + dataObject.get("ffny"));
                            ArrayList<DataObject> ds_ffmx = dataObject.getDataStore("ffxm");
                            ArrayList<FFMBean> mlist = new ArrayList<>();
                            if (null != ds_ffmx && ds_ffmx.size() > 0) {
                                for (int j = 0; j < ds_ffmx.size(); j++) {
                                    FFMBean ffmBean = new FFMBean();
                                    DataObject o = ds_ffmx.get(j);
                                    String qmname = o.getString("ffxmmc");
                                    String qmcode = o.getString("ffxmbh");
                                    ffmBean.setFfcmbh(qmcode);
                                    ffmBean.setFfxmmc(qmname);
                                    mlist.add(ffmBean);
                                }
                            }
                            bean.setFfmBeen(mlist);
                            dataList.add(bean);
                        }
                    }
                    //按发放年月和项目编号填入补贴金额
                    ArrayList<DataObject> ffxxs = m.getDataStore("ds_ffxx");
                    if (null != ffxxs && ffxxs.size() > 0) {
                        for (int i = 0; i < ffxxs.size(); i++) {
                            DataObject dataObject = ffxxs.get(i);
                            String ffny = "" + dataObject.get("ffny");
                            String btbh = dataObject.getString("btbh");
                            double btje = dataObject.getDouble("btje");
                            // An amount goes to every item whose code equals btbh, in every entry
                            // whose month equals ffny. For example, a row with ffny 202401, btbh A
                            // and btje 50 sets 50 on item A of the 202401 entry; a row that
                            // matches no entry is dropped.
                            if (null != dataList && dataList.size() > 0) {
                                for (int j = 0; j < dataList.size(); j++) {
                                    if (dataList.get(j).getFfny().equals(ffny)) {
                                        if (null != dataList.get(j).getFfmBeen() && dataList.get(j).getFfmBeen().size() > 0) {
                                            for (int k = 0; k < dataList.get(j).getFfmBeen().size(); k++) {
                                                if (dataList.get(j).getFfmBeen().get(k).getFfcmbh().equals(btbh)) {
                                                    dataList.get(j).getFfmBeen().get(k).setBtje(btje);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    //按年月把 vds 行归到对应条目
                    ArrayList<DataObject> vds = m.getDataStore("vds");
                    if (null != vds && vds.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            DataStore ds = new DataStore();
                            for (int j = 0; j < vds.size(); j++) {
                                DataObject dataObject = vds.get(j);
                                // The sfny and bfny checks are independent, so a row carrying
                                // both, each equal to this month, is added twice.
                                if (dataObject.containsKey("sfny")) {
                                    String sfny = "" + dataObject.get("sfny");
                                    if (sfny.equals(dataList.get(i).getFfny())) {
                                        ds.addRow(dataObject);
                                    }
                                }
                                if (dataObject.containsKey("bfny")) {
                                    String bfny = "" + dataObject.get("bfny");
                                    if (bfny.equals(dataList.get(i).getFfny())) {
                                        ds.addRow(dataObject);
                                    }
                                }
                            }
                            // Each entry gets only its matching rows as JSON, or an empty store
                            // when none match.
                            dataList.get(i).setVds(ds.toJSON());
                        }
                    }
                    // The adapter is notified once, after all three passes, so the list redraws
                    // with amounts and vds already in place.
                    adapter.notifyDataSetChanged();
                    if (null != dataList && dataList.size() > 0) {
                        txtNodata.setVisibility(View.GONE);
                    } else {
                        txtNodata.setVisibility(View.VISIBLE);
                        tvTxt.setText("暂无数据");
                    }
                } catch (Exception e) {
                    // Any failure while parsing shows the system-error text; rows added before the
                    // failure stay in dataList.
                    e.printStackTrace();
                    txtNodata.setVisibility(View.VISIBLE);
                    tvTxt.setText("系统异常");
                }
            }

            @Override
            public void onCancel() {
                // With rows on screen, the label and range go back to selectedYear but currentYear
                // is left as is. Example: shown 2024, iv_pre makes currentYear 2023, and a cancel
                // then shows 2024 with range 202401 to 202412 while currentYear stays 2023.
                ivPre.setClickable(true);
                ivNext.setClickable(true);
                if (null != dataList && dataList.size() > 0) {
                    tvResidentYear.setText(selectedYear + "");
                    startMonth = selectedYear + "01";
                    endMonth = selectedYear + "12";
                } else {
                    txtNodata.setVisibility(View.VISIBLE);
                    tvTxt.setText("数据获取已取消，请重试");
                }
            }
        });
    }

    /**
     * Record query: the reply's rows sit under data or, failing that, under ds. Each row becomes
     * one entry whose items hold a labelled value for each fieldNames key present in the row.
     */
    private void loadHospitalData() {
        fieldNames = new HashMap<>();
        fieldNames.put("yymc", "医院名称");
        fieldNames.put("yltclbmc", "医疗统筹类别");
        fieldNames.put("grfdje", "自付金额");
        fieldNames.put("s", "报销金额");
        fieldNames.put("syjt", "生育津贴");
        fieldNames.put("syylf", "生育医疗费");
        fieldNames.put("tclb", "统筹类别");
        // Two keys share each of the labels 自付金额 and 报销金额, so a row with both grfdje and zfje
        // shows two items with the same label.
        fieldNames.put("zfje", "自付金额");
        fieldNames.put("bxje", "报销金额");

        Map<String, String> map = new HashMap<>();
        if (null != residentId) {
            map.put("rydjid", residentId);
        }
        if (null != startMonth && null != endMonth) {
            map.put("qsny", startMonth);
            map.put("zzny", endMonth);
        }
        ivPre.setClickable(false);
        ivNext.setClickable(false);
        dataRequester.postRequest(serviceCode, map, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                ivPre.setClickable(true);
                ivNext.setClickable(true);
                // Shows the server's error text when there is one and falls back to a generic
                // message.
                if (StringUtils.isEmpty(response.getErrorText())) {
                    tvTxt.setText("服务器异常");
                } else {
                    tvTxt.setText(response.getErrorText());
                }
                txtNodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response response, String result) {
                ivPre.setClickable(true);
                ivNext.setClickable(true);
                try {
                    if (null != dataList && dataList.size() > 0) {
                        dataList.clear();
                        // Unlike the fee-item path, the adapter is notified right after clearing,
                        // so the old rows disappear before parsing starts.
                        adapter.notifyDataSetChanged();
                    }
                    DataObject m = DataObject.parseJSON(result);
                    ArrayList<DataObject> ds_ffxx = null;
                    // data wins over ds. If neither key exists, the list stays empty and the
                    // no-data text is shown.
                    if (m.containsKey("data"))
                        ds_ffxx = DataStoreUtil.parseJSON(m.get("data") + "");
                    else if (m.containsKey("ds"))
                        ds_ffxx = DataStoreUtil.parseJSON(m.get("ds") + "");

                    if (null != ds_ffxx && ds_ffxx.size() > 0) {
                        for (int i = 0; i < ds_ffxx.size(); i++) {
                            DsFFXMBean bean = new DsFFXMBean();
                            DataObject dataObject = ds_ffxx.get(i);
                            // Later checks overwrite earlier ones: the total comes from zje if
                            // present, else fyze, else sjfsfyze, and the date comes from brjsrq,
                            // else ffny, else jssj.
                            if (dataObject.containsKey("sjfsfyze"))
                                bean.setOldezje(dataObject.get("sjfsfyze") + "");
                            if (dataObject.containsKey("fyze"))
                                bean.setOldezje(dataObject.get("fyze") + "");
                            if (dataObject.containsKey("zje"))
                                bean.setOldezje(dataObject.get("zje") + "");
                            if (dataObject.containsKey("jssj"))
                                bean.setFfny(dataObject.get("jssj") + "");
                            if (dataObject.containsKey("ffny"))
                                bean.setFfny(dataObject.get("ffny") + "");
                            if (dataObject.containsKey("brjsrq"))
                                bean.setFfny(dataObject.get("brjsrq") + "");
                            ArrayList<FFMBean> mlist = new ArrayList<>();
                            // HashMap key order is unspecified, so the order of items within an
                            // entry is not fixed.
                            for (String field : fieldNames.keySet()) {
                                if (dataObject.containsKey(field)) {
                                    FFMBean ffmBean = new FFMBean();
                                    ffmBean.setFfxmmc(fieldNames.get(field));
                                    // Keys containing je, such as grfdje, zfje and bxje, go
                                    // through MoneyUtils.formatMoney before display.
                                    if (field.contains("rq"))
                                        ffmBean.setFfxmvalue(DateFormatUtil.formatDate(dataObject.get(field) + ""));
                                    else if (field.contains("je"))
                                        ffmBean.setFfxmvalue(MoneyUtils.formatMoney(dataObject.get(field) + ""));
                                    else
                                        ffmBean.setFfxmvalue(dataObject.get(field) + "");
                                    mlist.add(ffmBean);
                                }
                            }
                            bean.setFfmBeen(mlist);
                            dataList.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (null != dataList && dataList.size() > 0) {
                        txtNodata.setVisibility(View.GONE);
                    } else {
                        txtNodata.setVisibility(View.VISIBLE);
                        tvTxt.setText("暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    txtNodata.setVisibility(View.VISIBLE);
                    tvTxt.setText("系统异常");
                }
            }

            @Override
            public void onCancel() {
                ivPre.setClickable(true);
                ivNext.setClickable(true);
                if (null != dataList && dataList.size() > 0) {
                    tvResidentYear.setText(selectedYear + "");
                    startMonth = selectedYear + "01";
                    endMonth = selectedYear + "12";
                } else {
                    txtNodata.setVisibility(View.VISIBLE);
                    tvTxt.setText("数据获取已取消，请重试");
                }
            }
        });
    }

    /**
     * Keeps the label and the request range in step with currentYear. It must run before
     * loadByType so that the request uses the new year.
     */
    private void updateYearDisplay() {
        tvResidentYear.setText(currentYear + "");
        startMonth = currentYear + "01";
        endMonth = currentYear + "12";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // selectedYear records the year being left before the step; going back has no lower
            // bound.
            case R.id.iv_pre:
                selectedYear = currentYear;
                currentYear--;
                updateYearDisplay();
                loadByType();
                break;
            case R.id.iv_next:
                // Forward steps stop at maxYear, so no year after the creation year is ever
                // requested.
                if (currentYear < maxYear) {
                    selectedYear = currentYear;
                    currentYear++;
                    updateYearDisplay();
                    loadByType();
                }
                break;
        }
    }
}
