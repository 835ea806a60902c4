/*
 * Shows one person's enrolment details and a list of their insurance records. On creation it binds
 * the views and sets up a pull-to-refresh list whose adapter wraps a shared linked list, then
 * calls loadData. loadData posts one request, and its success callback parses the JSON into
 * WorkerInterestBean. It fills the header fields (name, sex, birth date, ID number, enrolled
 * types), then appends one WorkerInterListBean per recognised type code in the comma-separated
 * code list and notifies the adapter. Tapping a row copies that row's fields into extras and opens
 * MyResident1Activity33305, with a title chosen from the row's type code.
 */
package cn.com.solvovex.mhsc.models.personal_interests.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.personal_interests.adapter.WorkerInterAdapter;
import cn.com.solvovex.mhsc.models.personal_interests.bean.WorkerInterBase;
import cn.com.solvovex.mhsc.models.personal_interests.bean.WorkerInterListBean;
import cn.com.solvovex.mhsc.models.personal_interests.bean.WorkerInterestBean;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

/**
 * Registers itself as the list's item click listener, so onItemClick below receives row taps from
 * the pull-to-refresh list.
 */
public class WorkerInterestsActivity3305 extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.llayout_wcb)
    LinearLayout llayout_wcb;
    @BindView(R.id.txt_sex)
    TextView sexTxt;
    @BindView(R.id.txt_idCard)
    TextView idCardTxt;
    @BindView(R.id.txt_name)
    TextView nameTxt;
    @BindView(R.id.txt_brith_day)
    TextView brithDayTxt;
    @BindView(R.id.ptr_worker_inter)
    PullToRefreshListView workerInterPtr;
    @BindView(R.id.txt_type)
    TextView typeTxt;

    private Context appContext;
    /**
     * The one list the adapter renders; onSuccess appends rows to it in place and then calls
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private List<WorkerInterListBean> workerInterList;
    private WorkerInterAdapter adapter;
    /**
     * Set to -1 on pull down and on first load, and to 1 on pull up; only logged here and not sent
     * with the request.
     */
    private int refreshDirection = -1;
    /**
     * Reset to 1 on first load and pull down and only logged; the request itself carries no
     * parameters.
     */
    private int pageNo = 1;
    /**
     * Starts as the "title" extra and is overwritten by onItemClick whenever the tapped row's type
     * matches a case, so a type with no case reuses the last value.
     */
    private String title;

    private String logTag = "Debug_" + WorkerInterestsActivity3305.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_interests);
        ButterKnife.bind(this);
        appContext = getApplicationContext();
        // With mode DISABLED the pull gestures do not start, so the refresh listener set below
        // does not fire until the mode is changed.
        workerInterPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView actualListView = workerInterPtr.getRefreshableView();
        // Created before the adapter, because the adapter is built over this exact list.
        workerInterList = new LinkedList<>();
        adapter = new WorkerInterAdapter(this, workerInterList);
        workerInterPtr.setAdapter(adapter);

        // The "title" extra only seeds the title field; the "type" extra is checked but the label
        // ends up with the same text either way.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        if (intent != null) {
            if (intent.getStringExtra("type") != null) {
                typeTxt.setText("参加险种:");
            }
        }
        typeTxt.setText("参加险种:");
        labelToolbarCenter.setText("参保信息");
        // Pull down resets to page 1 and pull up marks the direction; both stamp the current time
        // as the last-updated label and reload.
        workerInterPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(appContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LogUtils.debug(logTag, "label:" + label);
                refreshDirection = -1;
                pageNo = 1;
                LogUtils.debug(logTag, "onPullDownToRefresh:" + refreshDirection);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(appContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshDirection = 1;
                LogUtils.debug(logTag, "onPullUpToRefresh:" + refreshDirection);
                loadData();
            }
        });

        workerInterPtr.setOnItemClickListener(this);
        // Same reset as a pull down, so the first load behaves like a fresh refresh.
        refreshDirection = -1;
        pageNo = 1;
        // The layout stays hidden unless the response has an empty code list, which onSuccess
        // shows.
        llayout_wcb.setVisibility(View.GONE);
        loadData();
    }

    @OnClick({R.id.toolbar})
    public void onClick() {
    }

    /**
     * Delegates to DateFormatUtil, whose output is used for the min and max extras while the raw
     * values go into the time text.
     */
    private String formatDate(String dateTime) {
        return DateFormatUtil.format(dateTime);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts one header row ahead of the data, so position 1 maps to
        // index 0 of workerInterList.
        WorkerInterListBean bean = workerInterList.get(position - 1);
        String min = bean.getMin();
        String max = bean.getMax();
        LogUtils.debug(logTag, "max+min:" + max + "|" + min);
        Intent intent = new Intent(WorkerInterestsActivity3305.this, MyResident1Activity33305.class);
        String type = bean.getType();
        LogUtils.debug(logTag, "max+min+type1:" + max + "|" + min + "|" + type);
        // For type "801", min and max hold the enrolment category names set in the "305" branch
        // rather than dates, so they are not passed as "max" and "min".
        if (max != null && !"".equals(max)) {
            if (!"801".equals(type)) {
                intent.putExtra("max", max);
            }
        }
        if (min != null && !"".equals(min)) {
            if (!"801".equals(type)) {
                intent.putExtra("min", min);
            }
        }
        // Each optional field becomes an extra only when non-null, so the next screen has to
        // handle any of them being absent.
        if (bean.getType() != null) {
            intent.putExtra("type", bean.getType());
        }
        if (bean.getFee() != null) {
            intent.putExtra("fee", bean.getFee());
        }
        if (bean.getInterupt() != null) {
            intent.putExtra("interupt", bean.getInterupt());
        }
        if (bean.getTime() != null) {
            intent.putExtra("time", bean.getTime());
        }
        if (bean.getMonth() != null) {
            intent.putExtra("month", bean.getMonth());
        }
        // Each listed type code picks a fixed title string; "102", a null type and any unlisted
        // code leave title unchanged.
        if (type != null) {
            switch (type) {
                case "101":
                    title = "我的养老";
                    break;
                case "201":
                    title = "我的失业";
                    break;
                case "301":
                    title = "我的医疗";
                    break;
                case "401":
                    title = "我的工伤";
                    break;
                case "501":
                    title = "我的生育";
                    break;
                case "601":
                    title = "居民养老";
                    break;
                case "701":
                    title = "居民养老";
                    break;
                case "801":
                    title = "居民医疗";
                    // Only "801" rows carry the registration id, copied from the "305" branch in
                    // onSuccess.
                    String rm_rydjid = bean.getRm_rydjid();
                    intent.putExtra("rydjid", rm_rydjid);
                    LogUtils.debug(logTag, "rydjid:" + rm_rydjid);
                    break;
                default:
                    break;
            }
        }
        // Always sent, even when it is still the value from the launching intent.
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Rows are only appended here and never removed. The base class's onFinish and onLoading
     * bracket the request, and each callback calls onFinish again.
     */
    public void loadData() {
        onFinish();
        onLoading("数据加载中....");
        // Built on the base URL held in BaseApplication; the logged page number is informational
        // only.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/getPerAllNatl";
        LogUtils.debug(logTag, "url:" + url + "?classid=|page=" + pageNo);
        // Posts with null parameters, using this activity as the context and callback host.
        HttpClient.getInstance(this).post(this, true, url, null, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh indicator is stopped on error too, or the list would keep showing a
                // loading header; the view can be null once the activity is torn down.
                onFinish();
                LogUtils.debug(logTag, "onErrorStartLoginActivity");
                if (workerInterPtr != null) {
                    workerInterPtr.onRefreshComplete();
                }
            }

            @Override
            public void onComplete() {
                // Runs as a separate callback, so the refresh indicator and loading state are
                // cleared even on paths that skip the lines at the end of onSuccess.
                if (workerInterPtr != null) {
                    workerInterPtr.onRefreshComplete();
                }
                WorkerInterestsActivity3305.this.onFinish();
            }

            @Override
            public void onSuccess(String response) {
                // Parsing runs inside a try block, so malformed JSON or a null data object is only
                // logged and leaves the list as it was.
                onFinish();
                LogUtils.debug("Debug_HttpUtils", pageNo + "|response:" + response);
                try {
                    WorkerInterestBean bean = new Gson().fromJson(response, WorkerInterestBean.class);
                    WorkerInterBase data = bean.getData();
                    LogUtils.debug(logTag, "data:" + data);
                    // An empty or null code list shows the llayout_wcb section and becomes "",
                    // which splits to a single empty string that matches no case, so no rows are
                    // added.
                    String btlbdm_jfls5201 = data.getTblb();
                    if (btlbdm_jfls5201 == null || btlbdm_jfls5201.equals("")) {
                        llayout_wcb.setVisibility(View.VISIBLE);
                        btlbdm_jfls5201 = "";
                    }
                    String btlbmc_jfls5201 = data.getTblbmc();
                    if (btlbmc_jfls5201 == null) {
                        btlbmc_jfls5201 = "";
                    }
                    // replace removes every "303," occurrence; for example "101,303,301" becomes
                    // "101,301". A trailing "303" with no comma is left, but it matches no case
                    // below.
                    btlbdm_jfls5201 = btlbdm_jfls5201.replace("303,", "");
                    btlbmc_jfls5201 = btlbmc_jfls5201.replace("大额,", "");
                    String sex = data.getXbmc();
                    String brith = data.getCsrq();
                    // Reformats only values of eight or more characters, for example "19800512"
                    // becomes "1980.05.12"; shorter or null values are shown as they are.
                    if (brith != null && brith.length() >= 8) {
                        brith = brith.substring(0, 4) + "." + brith.substring(4, 6) + "." + brith.substring(6, 8);
                    }
                    String name = data.getXm();
                    // Views are null-checked because the response can arrive after the activity's
                    // views are gone.
                    if (typeTxt != null) {
                        typeTxt.setText("参加险种:  " + btlbmc_jfls5201);
                    }
                    if (sexTxt != null) {
                        sexTxt.setText("  " + sex);
                    }
                    if (brithDayTxt != null) {
                        brithDayTxt.setText("  " + brith);
                    }
                    if (nameTxt != null) {
                        nameTxt.setText("  " + name);
                    }
                    // The ID line is set only when a number is present, so otherwise the layout's
                    // own text remains.
                    if (data.getSfzhm() != null) {
                        if (idCardTxt != null) {
                            idCardTxt.setText("身份证号:    " + data.getSfzhm());
                        }
                    }
                    // Codes drive the rows; the name list is split but only the joined name string
                    // is shown.
                    String[] btldm_jfls = btlbdm_jfls5201.split(",");
                    String[] btlmc_jfls = btlbmc_jfls5201.split(",");
                    for (int i = 0; i < btldm_jfls.length; i++) {
                        // Each recognised code appends one row, so a code listed twice yields two
                        // rows and unknown codes are skipped.
                        switch (btldm_jfls[i]) {
                            case "101":
                            // "102" shares the "101" row layout but keeps "102" as its type.
                            case "102":
                                WorkerInterListBean bean101 = new WorkerInterListBean();
                                bean101.setFee(MoneyUtils.formatMoney(data.getAgedaccsum()));
                                // min and max stay null unless both bounds exist, so the row then
                                // has no time and onItemClick adds no range extras.
                                String minny101 = null, maxny101 = null;
                                if (data.getA_minny() != null && data.getA_maxny() != null) {
                                    // time keeps the raw bounds joined by "-", for example "A" and
                                    // "B" give "A-B", while min and max hold the formatDate
                                    // versions.
                                    bean101.setTime(data.getA_minny() + "-" + data.getA_maxny());
                                    minny101 = data.getA_minny();
                                    maxny101 = data.getA_maxny();
                                    minny101 = formatDate(minny101);
                                    maxny101 = formatDate(maxny101);
                                    bean101.setMin(minny101);
                                    bean101.setMax(maxny101);
                                }
                                bean101.setMonth(data.getA_jfys());
                                bean101.setInterupt(data.getA_zdqk());
                                bean101.setType(btldm_jfls[i]);
                                workerInterList.add(bean101);
                                break;
                            // Like "101" but with no fee, and with the formatted end date also
                            // stored as the current month.
                            case "201":
                                WorkerInterListBean bean201 = new WorkerInterListBean();
                                String minny201 = null, maxny201 = null;
                                if (data.getL_minny() != null && data.getL_maxny() != null) {
                                    bean201.setTime(data.getL_minny() + "-" + data.getL_maxny());
                                    minny201 = data.getL_minny();
                                    maxny201 = data.getL_maxny();
                                    minny201 = formatDate(minny201);
                                    maxny201 = formatDate(maxny201);
                                    bean201.setMin(minny201);
                                    bean201.setMax(maxny201);
                                    bean201.setCurrentMonth(maxny201);
                                }
                                bean201.setMonth(data.getL_jfys());
                                bean201.setInterupt(data.getL_zdqk());
                                bean201.setType(btldm_jfls[i]);
                                workerInterList.add(bean201);
                                break;
                            // Carries the fee from the second account sum and has no current
                            // month, like "101".
                            case "301":
                                WorkerInterListBean bean301 = new WorkerInterListBean();
                                bean301.setFee(MoneyUtils.formatMoney(data.getMediaccsum()));
                                String minny301 = null, maxny301 = null;
                                if (data.getM_minny() != null && data.getM_maxny() != null) {
                                    bean301.setTime(data.getM_minny() + "-" + data.getM_maxny());
                                    minny301 = data.getM_minny();
                                    maxny301 = data.getM_maxny();
                                    minny301 = formatDate(minny301);
                                    maxny301 = formatDate(maxny301);
                                    bean301.setMin(minny301);
                                    bean301.setMax(maxny301);
                                }
                                bean301.setMonth(data.getM_jfys());
                                bean301.setInterupt(data.getM_zdqk());
                                bean301.setType(btldm_jfls[i]);
                                workerInterList.add(bean301);
                                break;
                            // Same shape as "201", reading the H_ fields.
                            case "401":
                                WorkerInterListBean bean401 = new WorkerInterListBean();
                                String minny401 = null, maxny401 = null;
                                if (data.getH_minny() != null && data.getH_maxny() != null) {
                                    bean401.setTime(data.getH_minny() + "-" + data.getH_maxny());
                                    minny401 = data.getH_minny();
                                    maxny401 = data.getH_maxny();
                                    minny401 = formatDate(minny401);
                                    maxny401 = formatDate(maxny401);
                                    bean401.setMin(minny401);
                                    bean401.setMax(maxny401);
                                    bean401.setCurrentMonth(maxny401);
                                }
                                bean401.setMonth(data.getH_jfys());
                                bean401.setInterupt(data.getH_zdqk());
                                bean401.setType(btldm_jfls[i]);
                                workerInterList.add(bean401);
                                break;
                            // Fills min, max and current month with names and status text rather
                            // than dates, from the Rg_ fields.
                            case "110":
                                WorkerInterListBean beanrg = new WorkerInterListBean();
                                LogUtils.debug(logTag, "WorkerInterListBean:601:" + data);
                                beanrg.setMin(data.getRg_cbrq());
                                beanrg.setMax(data.getRg_cbrylbmc());
                                beanrg.setCurrentMonth(data.getRg_dyffztmc());
                                beanrg.setMonth(data.getRg_ljjfns());
                                beanrg.setFfzt(data.getRg_dyffztmc());
                                String rg_cbrq = data.getRg_cbrq();
                                rg_cbrq = formatDate(rg_cbrq);
                                beanrg.setRg_cbrq(rg_cbrq);
                                beanrg.setRg_grzhze(data.getRg_grzhze());
                                // Type becomes "701" or "601" only for the three listed category
                                // values; any other value leaves it null, so tapping the row keeps
                                // the previous title.
                                if (data.getRg_cbrylb() != null) {
                                    if (data.getRg_cbrylb().equals("C0C")) {
                                        beanrg.setType("701");
                                    } else if (data.getRg_cbrylb().equals("C0A") || data.getRg_cbrylb().equals("C0E")) {
                                        beanrg.setType("601");//居民养老
                                    }
                                }
                                LogUtils.debug(logTag, "WorkerInterListBean:601:" + beanrg);
                                workerInterList.add(beanrg);
                                break;
                            // Stored with type "801" so onItemClick adds the registration id and
                            // skips min and max.
                            case "305":
                                WorkerInterListBean beanrm = new WorkerInterListBean();
                                beanrm.setMin(data.getRm_cbrylbmc());
                                beanrm.setMax(data.getRm_jfrylbmc());
                                // Current month comes from the B_ end date and status from the Rg_
                                // field, not from Rm_ fields.
                                beanrm.setCurrentMonth(data.getB_maxny());
                                beanrm.setMonth(data.getRm_zhjfnd());
                                beanrm.setFfzt(data.getRg_dyffztmc());
                                beanrm.setRm_rydjid(data.getRm_rydjid());
                                beanrm.setType("801");
                                workerInterList.add(beanrm);
                                break;
                            // Same shape as "201", reading the B_ fields.
                            case "501":
                                WorkerInterListBean bean501 = new WorkerInterListBean();
                                String minny501 = null, maxny501 = null;
                                if (data.getB_minny() != null && data.getB_maxny() != null) {
                                    bean501.setTime(data.getB_minny() + "-" + data.getB_maxny());
                                    minny501 = data.getB_minny();
                                    maxny501 = data.getB_maxny();
                                    minny501 = formatDate(minny501);
                                    maxny501 = formatDate(maxny501);
                                    bean501.setMin(minny501);
                                    bean501.setMax(maxny501);
                                    bean501.setCurrentMonth(maxny501);
                                }
                                bean501.setMonth(data.getB_jfys());
                                bean501.setInterupt(data.getB_zdqk());
                                bean501.setType(btldm_jfls[i]);
                                workerInterList.add(bean501);
                                break;
                        }
                    }
                    // One notify after the loop redraws all rows appended in this response.
                    adapter.notifyDataSetChanged();
                    workerInterPtr.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug(logTag, "Exception:" + e);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request adds no rows, so this only redraws what the list already
                // holds.
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
    }
}
