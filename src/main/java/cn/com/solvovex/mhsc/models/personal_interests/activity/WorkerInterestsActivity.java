/*
 * Shows a person's insurance participation. onCreate wires a pull-to-refresh list to a
 * WorkerInterAdapter that shares interestList, then calls loadInterests. loadInterests requests
 * getPerAllNatl from BaseApplication.mhssUrl through HttpClient. onResponse parses the JSON with
 * Gson into a WorkerInterBase, fills the header TextViews with name, sex, birth date, ID number
 * and insurance types, and turns each comma-separated code in tblb into a WorkerInterListBean row
 * appended to interestList before notifying the adapter. Tapping a row makes onItemClick copy that
 * row's fields into extras and open MyResident1Activity with a title picked from the row's type.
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
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.personal_interests.adapter.WorkerInterAdapter;
import cn.com.solvovex.mhsc.models.personal_interests.bean.WorkerInterBase;
import cn.com.solvovex.mhsc.models.personal_interests.bean.WorkerInterListBean;
import cn.com.solvovex.mhsc.models.personal_interests.bean.WorkerInterestBean;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

/**
 * Registers itself as the list's item listener, so taps on workerInterPtr rows arrive in
 * onItemClick.
 */
public class WorkerInterestsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Set to -1 by onCreate and by a pull-down, and to 1 by a pull-up.
     */
    private int loadDirection = -1;
    /**
     * Reset to 1 by onCreate and by each pull-down; loadInterests writes it to the debug log.
     */
    private int pageNo = 1;

    private String logTag = "Debug_" + WorkerInterestsActivity.class.getSimpleName();
    /**
     * Application context taken in onCreate and used by both refresh callbacks to format the
     * last-updated label.
     */
    private Context appContext;

    private WorkerInterAdapter adapter;
    /**
     * Shared by reference with the adapter: rows are appended here in onResponse and read back by
     * index in onItemClick, so both must see the same instance.
     */
    private List<WorkerInterListBean> interestList;
    /**
     * Starts as the title extra of the launching intent. onItemClick overwrites it for the row
     * types its switch knows and forwards it as the next screen's title, so a row whose type
     * matches no case reuses the value left from earlier.
     */
    private String pageTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_type)
    TextView typeTxt;
    @BindView(R.id.txt_name)
    TextView nameTxt;
    @BindView(R.id.txt_sex)
    TextView sexTxt;
    @BindView(R.id.txt_idCard)
    TextView idCardTxt;
    @BindView(R.id.txt_brith_day)
    TextView brithDayTxt; // 出生日期
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.ptr_worker_inter)
    PullToRefreshListView workerInterPtr;
    @BindView(R.id.ll_cbdw)
    LinearLayout llCbdw;
    @BindView(R.id.txt_cbdw)
    TextView tvCbdw;//单位名称
    @BindView(R.id.ll_jbjg)
    LinearLayout llJbjg;
    @BindView(R.id.txt_jbjg)
    TextView tvJbjg;//经办机构

    @BindView(R.id.llayout_wcb)
    LinearLayout llayout_wcb;//未参保布局

    /**
     * Applied to every start and end month pair and to the 110 registration date before they are
     * stored on a row; the formatting itself lives in DateFormatUtil.
     */
    private String convertDate(String date) {
        return DateFormatUtil.formatDate(date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_interests);
        // Binding must come before any use of the @BindView fields below, otherwise they are still
        // null.
        ButterKnife.bind(this);
        appContext = getApplicationContext();

        // With the mode disabled the user cannot pull, so the list is filled by the loadInterests
        // call at the end of onCreate; the listener set below handles pulls only when a mode
        // allows them.
        workerInterPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView listView = workerInterPtr.getRefreshableView();
        interestList = new LinkedList<>();
        // The adapter gets the same LinkedList instance, so rows appended later become visible
        // after notifyDataSetChanged.
        adapter = new WorkerInterAdapter(this, interestList);
        workerInterPtr.setAdapter(adapter);

        // The title extra seeds pageTitle, which onItemClick may later replace; without an intent
        // pageTitle stays null.
        Intent intent = getIntent();
        if (intent != null) {
            pageTitle = intent.getStringExtra("title");
        }
        if (intent != null && intent.getStringExtra("type")!=null) {
            typeTxt.setText("参加险种:");
        }
        typeTxt.setText("参加险种:");
        labelToolbarCenter.setText("参保信息");
        workerInterPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with date and time shown in abbreviated form and sets
                // it as the last-updated label.
                String label = DateUtils.formatDateTime(appContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LogUtils.debug(logTag, "label:" + label);
                // A pull-down starts over at page one before reloading.
                loadDirection = -1;
                pageNo = 1;
                LogUtils.debug(logTag, "onPullDownToRefresh:" + loadDirection);
                loadInterests();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(appContext, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-up changes only the direction; pageNo keeps its current value.
                loadDirection = 1;
                LogUtils.debug(logTag, "onPullUpToRefresh:" + loadDirection);
                loadInterests();
            }
        });

        workerInterPtr.setOnItemClickListener(this);

        // The first load uses the same state as a pull-down; the not-insured layout stays hidden
        // until a response arrives with an empty tblb.
        loadDirection = -1;
        pageNo = 1;
        llayout_wcb.setVisibility(View.GONE);
        loadInterests();
    }


    @OnClick(R.id.iv_toolbar_left)
    public void onClick() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions are offset by one from interestList, so the first data row arrives as position
        // 1; this relies on exactly one view sitting ahead of the rows.
        WorkerInterListBean interBean = interestList.get(position - 1);
        final String min = interBean.getMin();
        final String max = interBean.getMax();
        LogUtils.debug(logTag, "max+min:" + max + "|" + min);
        Intent intent = new Intent(WorkerInterestsActivity.this, MyResident1Activity.class);
        final String itemId = interBean.getType();
        LogUtils.debug(logTag, "max+min+type1:" + max + "|" + min + "|" + itemId);

        // Rows of type 801, built from code 305, hold category names in min and max instead of
        // dates, so those two extras are not sent for that type; empty strings are skipped as
        // well.
        if (max != null && !"".equals(max) && !"801".equals(itemId)) {
            intent.putExtra("max", max);
        }
        if (min != null && !"".equals(min) && !"801".equals(itemId)) {
            intent.putExtra("min", min);
        }

        String type1 = interBean.getType();
        if (type1 != null) {
            intent.putExtra("type", type1);
        }
        final String fee = interBean.getFee();
        final String interupt = interBean.getInterupt();
        final String time = interBean.getTime();
        final String month = interBean.getMonth();
        // Each optional field is added only when present, so the next screen sees a missing key
        // rather than a null extra.
        if (fee != null) {
            intent.putExtra("fee", fee);
        }
        if (interupt != null) {
            intent.putExtra("interupt", interupt);
        }
        if (time != null) {
            intent.putExtra("time", time);
        }
        if (month != null) {
            intent.putExtra("month", month);
        }
        if (itemId != null) {
            // Maps the row type to the next screen's title. 601 and 701, both produced from code
            // 110, share one title, and 801 also passes the row's rm_rydjid value as the rydjid
            // extra.
            switch (itemId) {
                case "201":
                    pageTitle = "我的失业";
                    break;
                case "301":
                    pageTitle = "我的医疗";
                    break;
                case "401":
                    pageTitle = "我的工伤";
                    break;
                case "501":
                    pageTitle = "我的生育";
                    break;
                case "601":
                    pageTitle = "居民养老";
                    break;
                case "701":
                    pageTitle = "居民养老";
                    break;
                case "801":
                    pageTitle = "居民医疗";
                    final String rm_rydjid = interBean.getRm_rydjid();
                    intent.putExtra("rydjid", rm_rydjid);
                    LogUtils.debug(logTag, "rydjid:" + rm_rydjid);
                    break;
                case "101":
                    pageTitle = "我的养老";
                    break;
            }
        }
        intent.putExtra("title", pageTitle);
        startActivity(intent);
    }

    public void loadInterests() {
        // onFinish runs before onLoading, and onError, onFailure and onResponse each call it
        // again; onCancel only refreshes the adapter.
        onFinish();
        onLoading("数据加载中....");
        String path = BaseApplication.mhssUrl + "secure/businessQuery/getPerAllNatl";
        LogUtils.debug(logTag, "url:" + path + "?classid=|page=" + pageNo);
        HttpClient client = HttpClient.getInstance(this);
        // Sent with null parameters; results come back through the four HttpCallback methods
        // below.
        client.request(this, true, path, null, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both error paths end the pull-to-refresh state so the list does not keep showing
                // a refresh in progress.
                onFinish();
                LogUtils.debug(logTag, "onErrorStartLoginActivity");

                if (workerInterPtr != null) {
                    workerInterPtr.onRefreshComplete();
                }
            }

            @Override
            public void onFailure() {
                if (workerInterPtr != null) {
                    workerInterPtr.onRefreshComplete();
                }
                onFinish();
            }

            @Override
            public void onResponse(String response) {
                onFinish();
                LogUtils.debug("Debug_HttpUtils", pageNo + "|response:" + response);
                try {
                    Gson gson = new Gson();
                    // The body is parsed into a WorkerInterestBean and its data object taken. If
                    // the data is null or the JSON is malformed, the exception is caught below and
                    // logged, and neither the list nor the refresh state is updated.
                    WorkerInterBase act = gson.fromJson(response, WorkerInterestBean.class).getData();
                    LogUtils.debug(logTag, "data:" + act);

                    String tblb = act.getTblb();
                    // An absent or empty tblb shows the not-insured layout, and parsing continues
                    // so the personal fields are still filled.
                    if(tblb==null || tblb.equals("")) {
                        llayout_wcb.setVisibility(View.VISIBLE);
                    }
                    // Organisation and employer rows are shown only for the binZhou flavor and
                    // only when their names are non-empty; otherwise their layouts keep the
                    // visibility set in the layout file.
                    if (Flavor.binZhou.match()) {
                        String jbjgmc = act.getJbjgmc();//经办机构
                        String dwmc = act.getDwmc();//单位名称

                        if (!StringUtils.isEmpty(jbjgmc)) {
                            tvJbjg.setText("经办机构:    " + jbjgmc);
                            llJbjg.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtils.isEmpty(dwmc)) {
                            tvCbdw.setText("单位名称:    " + dwmc);
                            llCbdw.setVisibility(View.VISIBLE);
                        }
                    }

                    String tblbmc = act.getTblbmc();
                    // Removes the 303 code and the matching 大额 name before use, with null becoming
                    // empty; for example "101,303,201" becomes "101,201".
                    tblb = tblb == null ? "" : tblb.replace("303,","");
                    tblbmc = tblbmc == null ? "" : tblbmc.replace("大额,","");
                    String xbmc = act.getXbmc();
                    String cSRQ = act.getCsrq();// 出生日期
                    // A yyyyMMdd value of eight or more characters becomes dotted, so "19800102"
                    // turns into "1980.01.02"; shorter values are shown unchanged.
                    if (cSRQ != null && cSRQ.length() >= 8) {
                        cSRQ = cSRQ.substring(0, 4) + "." + cSRQ.substring(4, 6) + "." + cSRQ.substring(6, 8);
                    }

                    String xm = act.getXm();// 姓名
                    if (typeTxt != null) {
                        typeTxt.setText("参加险种:  " + tblbmc);// 参保类别
                    }
                    if (sexTxt != null) {
                        sexTxt.setText("  " + xbmc); // 性别
                    }
                    if (brithDayTxt != null) {
                        brithDayTxt.setText("  " + cSRQ);
                    }
                    if (nameTxt != null) {
                        // Name and ID number pass through MaskUtil.mask with the given numeric
                        // arguments before display, and the ID row is updated only when a number
                        // is present.
                        nameTxt.setText("  " + MaskUtil.mask(xm, 0, 1));
                    }

                    // 身份证号码
                    if (act.getSfzhm() != null) {
                        if (idCardTxt != null) {
                            idCardTxt.setText("身份证号:    " + MaskUtil.mask(act.getSfzhm(), 6, 4));
                        }
                    }

                    // Each code yields at most one row, so "101,201" gives a 101 row and a 201
                    // row. An empty tblb splits into one empty string, which matches no case and
                    // adds nothing.
                    String[] tblbs = tblb.split(",");
                    String[] tblbmcs = tblbmc.split(",");
                    for (int i = 0; i < tblbs.length; i++) {
                        WorkerInterListBean interBean = null;
                        switch (tblbs[i]) {
                            // 101 and 102 share one branch. The fee comes from the formatted
                            // getAgedaccsum, time keeps the raw start and end joined by a dash,
                            // min and max hold the converted values, and the row type stays the
                            // original code.
                            case "101":
                            case "102":
                                interBean = new WorkerInterListBean();
                                interBean.setFee(MoneyUtils.format(act.getAgedaccsum()));
                                // Time, min and max are set only when both ends are present, so a
                                // row missing either end carries none of them.
                                if (act.getA_minny() != null && act.getA_maxny() != null) {
                                    interBean.setTime(act.getA_minny() + "-" + act.getA_maxny());
                                    final String val = act.getA_minny();
                                    final String val2 = act.getA_maxny();
                                    final String min = convertDate(val);
                                    final String max = convertDate(val2);
                                    interBean.setMin(min);
                                    interBean.setMax(max);
                                }

                                interBean.setMonth(act.getA_jfys());
                                interBean.setInterupt(act.getA_zdqk());
                                interBean.setType(tblbs[i]);

                                interBean.setJbjgmczg(act.getJbjgmczg());
                                interBean.setJbjgmcmedi(act.getJbjgmcmedi());
                                interBean.setJbjgmcage(act.getJbjgmcage());

                                interestList.add(interBean);
                                break;
                            // 110 builds a row whose type depends on rg_cbrylb: C0C gives 701, C0A
                            // or C0E gives 601, and any other value or null sets no type on the
                            // row.
                            case "110":
                                interBean = new WorkerInterListBean();

                                LogUtils.debug(logTag, "WorkerInterListBean:601:"+act);
                                // min holds the raw rg_cbrq and max a category name, while rg_cbrq
                                // is also stored after convertDate.
                                interBean.setMin(act.getRg_cbrq());
                                interBean.setMax(act.getRg_cbrylbmc());
                                interBean.setCurrentMonth(act.getRg_dyffztmc());
                                interBean.setMonth(act.getRg_ljjfns());
                                interBean.setFfzt(act.getRg_dyffztmc());

                                final String valDate601 = act.getRg_cbrq();
                                interBean.setRg_cbrq(convertDate(valDate601));
                                interBean.setRg_grzhze(act.getRg_grzhze());
                                final String rg_cbrylb = act.getRg_cbrylb();
                                if (rg_cbrylb != null) {
                                    if (rg_cbrylb.equals("C0C")) {
                                        interBean.setType("701");
                                    } else if (rg_cbrylb.equals("C0A") || rg_cbrylb.equals("C0E")) {
                                        interBean.setType("601");
                                    }
                                }

                                LogUtils.debug(logTag, "WorkerInterListBean:601:"+interBean);
                                interBean.setJbjgmczg(act.getJbjgmczg());
                                interBean.setJbjgmcmedi(act.getJbjgmcmedi());
                                interBean.setJbjgmcage(act.getJbjgmcage());
                                interestList.add(interBean);
                                break;
                            // Follows the 101 pattern without a fee; currentMonth also gets the
                            // converted end value.
                            case "201":
                                interBean = new WorkerInterListBean();
                                if (act.getL_minny() != null && act.getL_maxny() != null) {
                                    interBean.setTime(act.getL_minny() + "-" + act.getL_maxny());
                                    final String val = act.getL_minny();
                                    final String val2 = act.getL_maxny();
                                    final String min = convertDate(val);
                                    final String max = convertDate(val2);
                                    interBean.setMin(min);
                                    interBean.setMax(max);
                                    interBean.setCurrentMonth(max);
                                }
                                interBean.setMonth(act.getL_jfys());
                                interBean.setInterupt(act.getL_zdqk());
                                interBean.setType(tblbs[i]);

                                interBean.setJbjgmczg(act.getJbjgmczg());
                                interBean.setJbjgmcmedi(act.getJbjgmcmedi());
                                interBean.setJbjgmcage(act.getJbjgmcage());

                                interestList.add(interBean);
                                break;
                            // Follows the 101 pattern, with the fee taken from getMediaccsum and
                            // no currentMonth.
                            case "301":
                                interBean = new WorkerInterListBean();
                                interBean.setFee(MoneyUtils.format(act.getMediaccsum()));
                                if (act.getM_minny() != null && act.getM_maxny() != null) {
                                    interBean.setTime(act.getM_minny() + "-" + act.getM_maxny());
                                    final String val = act.getM_minny();
                                    final String val2 = act.getM_maxny();
                                    final String min = convertDate(val);
                                    final String max = convertDate(val2);
                                    interBean.setMin(min);
                                    interBean.setMax(max);
                                }

                                interBean.setMonth(act.getM_jfys());
                                interBean.setInterupt(act.getM_zdqk());
                                interBean.setType(tblbs[i]);

                                interBean.setJbjgmczg(act.getJbjgmczg());
                                interBean.setJbjgmcmedi(act.getJbjgmcmedi());
                                interBean.setJbjgmcage(act.getJbjgmcage());

                                interestList.add(interBean);
                                break;

                            // 305 is stored as type 801. min and max get category names,
                            // currentMonth gets getB_maxny, and the row keeps the rm_rydjid value
                            // that onItemClick forwards for 801.
                            case "305":

                                interBean = new WorkerInterListBean();
                                interBean.setMin(act.getRm_cbrylbmc());
                                interBean.setMax(act.getRm_jfrylbmc());
                                interBean.setCurrentMonth(act.getB_maxny());
                                interBean.setMonth(act.getRm_zhjfnd());
                                interBean.setFfzt(act.getRg_dyffztmc());
                                interBean.setRm_rydjid(act.getRm_rydjid());
                                interBean.setType("801");

                                interBean.setJbjgmczg(act.getJbjgmczg());
                                interBean.setJbjgmcmedi(act.getJbjgmcmedi());
                                interBean.setJbjgmcage(act.getJbjgmcage());

                                interestList.add(interBean);
                                break;
                            // Follows the 201 pattern using the h_ fields.
                            case "401":
                                interBean = new WorkerInterListBean();

                                if (act.getH_minny() != null && act.getH_maxny() != null) {
                                    interBean.setTime(act.getH_minny() + "-" + act.getH_maxny());
                                    final String val = act.getH_minny();
                                    final String val2 = act.getH_maxny();
                                    final String min = convertDate(val);
                                    final String max = convertDate(val2);
                                    interBean.setMin(min);
                                    interBean.setMax(max);
                                    interBean.setCurrentMonth(max);
                                }

                                interBean.setMonth(act.getH_jfys());
                                interBean.setInterupt(act.getH_zdqk());
                                interBean.setType(tblbs[i]);

                                interBean.setJbjgmczg(act.getJbjgmczg());
                                interBean.setJbjgmcmedi(act.getJbjgmcmedi());
                                interBean.setJbjgmcage(act.getJbjgmcage());

                                interestList.add(interBean);

                                break;
                            // Follows the 201 pattern using the b_ fields.
                            case "501":
                                interBean = new WorkerInterListBean();

                                if (act.getB_minny() != null && act.getB_maxny() != null) {
                                    interBean.setTime(act.getB_minny() + "-" + act.getB_maxny());
                                    final String val = act.getB_minny();
                                    final String val2 = act.getB_maxny();
                                    final String min = convertDate(val);
                                    final String max = convertDate(val2);
                                    interBean.setMin(min);
                                    interBean.setMax(max);
                                    interBean.setCurrentMonth(max);
                                }

                                interBean.setMonth(act.getB_jfys());
                                interBean.setInterupt(act.getB_zdqk());
                                interBean.setType(tblbs[i]);

                                interBean.setJbjgmczg(act.getJbjgmczg());
                                interBean.setJbjgmcmedi(act.getJbjgmcmedi());
                                interBean.setJbjgmcage(act.getJbjgmcage());

                                interestList.add(interBean);
                                break;
                        }
                    }

                    // Appended rows appear only after this notify, and onRefreshComplete then ends
                    // any running refresh state.
                    adapter.notifyDataSetChanged();
                    workerInterPtr.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug(logTag, "Exception:" + e);
                }
            }

            @Override
            public void onCancel() {
                // Only the adapter is refreshed on cancel; onFinish is not called here.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
