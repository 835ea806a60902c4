/*
 * Shows a person's insurance enrollment: one HTTP request fills a header of personal details and a
 * list with one row per enrolled insurance code, and tapping a row opens a detail screen. onCreate
 * binds the views, attaches an adapter that holds interestList and calls loadWorkerInterests once.
 * The success callback parses the JSON with Gson and splits the comma-separated code string tblb.
 * For each recognized code it builds a WorkerInterListBean from that code's own fields in the
 * response. interestList is shared state: the loader appends rows to it and onItemClick reads them
 * back, using the row's type to choose the extras and title sent to MyResident1Activity371721.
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

public class WorkerInterestsActivity371721 extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_name)
    TextView nameTxt;//姓名
    @BindView(R.id.txt_idCard)
    TextView idCardTxt;//身份证号
    @BindView(R.id.txt_sex)
    TextView sexTxt;//性别
    @BindView(R.id.txt_brith_day)
    TextView brithDayTxt;//出生年月
    @BindView(R.id.txt_type)
    TextView typeTxt;//参加险种
    /**
     * Wrapper around the ListView that shows interestList; onCreate sets its pull mode to
     * DISABLED.
     */
    @BindView(R.id.ptr_worker_inter)
    PullToRefreshListView workerInterPtr;
    private WorkerInterAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onCreate, so rows appended by the loader
     * appear once notifyDataSetChanged runs, and onItemClick indexes into it.
     */
    private List<WorkerInterListBean> interestList;
    private Context context;
    /**
     * Set to -1 by the pull-down callback and onCreate, and to 1 by the pull-up callback.
     */
    private int pullDirection = -1;  // 1：上拉    -1：下拉
    /**
     * Reset to 1 on pull-down and in onCreate; pull-up leaves it unchanged.
     */
    private int currentPage = 1;// 当前加载页
    /**
     * Hidden in onCreate and shown only when a response carries a null or empty tblb.
     */
    @BindView(R.id.llayout_wcb)
    LinearLayout llayout_wcb;
    private String logTag = "Debug_" + WorkerInterestsActivity371721.class.getSimpleName();
    /**
     * Starts as the launching intent's "title" extra and is overwritten in onItemClick when the
     * row's code maps to a known title; otherwise the last value is sent on.
     */
    private String title;//跳转目标页面title

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_interests);
        ButterKnife.bind(this);
        context = getApplicationContext();
        // With Mode.DISABLED the library ignores pull gestures, so the refresh listener below gets
        // no pulls and data comes from the direct call at the end of onCreate.
        workerInterPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        final ListView lv = workerInterPtr.getRefreshableView();
        interestList = new LinkedList<>();
        // The adapter receives this activity and the empty list; it fills only as the success
        // callback appends rows.
        adapter = new WorkerInterAdapter(this,interestList);
        workerInterPtr.setAdapter(adapter);

        Intent intent = getIntent();
        // The intent's title serves as the fallback title in onItemClick for rows whose code
        // matches no case there.
        if(intent!=null){
            title = intent.getStringExtra("title");
        }
        if(intent!=null && intent.getStringExtra("type")!=null){

            typeTxt.setText("参加险种:");

        }
        typeTxt.setText("参加险种:");
        labelToolbarCenter.setText("参保信息");
        workerInterPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Builds a label from the current time showing both date and time in abbreviated
                // form, used as the last-updated text of the refresh header.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LogUtils.debug(logTag,"label:"+label);
                // A pull-down starts again from page 1 before loading.
                pullDirection = -1;//下拉动作
                currentPage = 1;
                LogUtils.debug(logTag,"onPullDownToRefresh:"+pullDirection);
                loadWorkerInterests();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-up keeps currentPage as it is; only the direction flag changes.
                pullDirection = 1;//上拉动作
                LogUtils.debug(logTag,"onPullUpToRefresh:"+pullDirection);
                loadWorkerInterests();
            }


        });


        // Item clicks go to onItemClick below, with positions counted by the wrapped list.
        workerInterPtr.setOnItemClickListener(this);
        pullDirection = -1;//下拉动作
        currentPage = 1;
        // Stays hidden unless the response reports no insurance codes.
        llayout_wcb.setVisibility(View.GONE);
        loadWorkerInterests();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Stays -1 when the row's code matches none of the first switch's cases, so the second
        // switch hits default and title keeps its previous value.
        int type = -1;//标题序号，由条目的业务类型决定
        // The position is reduced by one before indexing, so a tap reporting position 1 reads
        // interestList index 0 and position 0 would give index -1.
        WorkerInterListBean bean = interestList.get(position-1);
        String min = bean.getMin();
        String max = bean.getMax();
        LogUtils.debug(logTag,"max+min:"+max+"|"+min);
        Intent intent = new Intent(this, MyResident1Activity371721.class);
        String type1 = bean.getType();
        LogUtils.debug(logTag,"max+min+type1:"+max+"|"+min+"|"+type1);
        // Rows of type 801 are built in case 305 with the rm_ fields in min and max rather than
        // formatted dates, so neither extra is sent for them.
        if(max!=null && !"".equals(max) && !"801".equals(type1)){//居民医疗不传
            intent.putExtra("max",max);//参保结束日期
        }
        if(min!=null && !"".equals(min) && !"801".equals(type1)){//居民医疗不传
             intent.putExtra("min",min);//参保起始日期
        }
        if(type1!=null){
            intent.putExtra("type",type1);//业务类型，例如101到801
        }
        String fee = bean.getFee();//账户总额
        String interupt = bean.getInterupt();//中断情况
        String time = bean.getTime();//缴费起止年月
        String month = bean.getMonth();//缴费月数
        // Null fields are left out, so the intent carries no key at all for them instead of a null
        // value.
        if(fee!=null){
            intent.putExtra("fee",fee);
        }
        if(interupt!=null){
            intent.putExtra("interupt",interupt);
        }
        if(time!=null){
            intent.putExtra("time",time);
        }
        if(month!=null){
            intent.putExtra("month",month);
        }



        if(type1!=null){
            // Maps the row's code to an index that the next switch turns into a title; for example
            // "201" gives 1, which gives the title string of case 1.
            switch (type1){
                case "401":
                      type = 0;
                    break;
                case "201":
                    type = 1;
                    break;
                case "501":
                    type = 2;
                    break;
                case "301":
                    type = 3;
                    break;
                case "601":
                    type = 4;
                    break;
                case "101":
                    type = 5;
                    break;
                case "701":
                    type = 6;
                    break;
                case "801":
                    type = 7;
                    break;
                default:
                    break;
            }
            switch (type){
                case 0:
                    title = "我的工伤";
                    break;
                case 1:
                    title = "我的失业";
                    break;
                case 2:
                    title = "我的生育";
                    break;
                case 3:
                    title = "我的医疗";
                    break;
                // Codes 601 and 701 both come from case 110 of the loader and share one title.
                case 4://601
                case 6://701
                    title = "居民养老";
                    break;
                case 5:
                    title = "我的养老";
                    break;
                case 7:
                    title = "居民医疗";
                    // Only 801 rows carry rydjid; the loader copied it from the response into the
                    // row in case 305.
                    String rm_rydjid = bean.getRm_rydjid();
                    intent.putExtra("rydjid",rm_rydjid);
                    LogUtils.debug(logTag,"rydjid:"+rm_rydjid);
                    break;


                default:
                    break;
            }
        }

        // Always put, even when no branch set it; it can be the intent's title, a title from an
        // earlier click, or null if neither exists.
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * Formats one date string through DateFormatUtil; the loader uses it for each min/max value
     * before storing it on a row.
     */
    private String formatDate(String s){
        return DateFormatUtil.formatDate(s);
    }
    @OnClick(R.id.llayout_wcb)
    public void onClick() {



    }

    /**
     * 加载参保信息
     *
     */

        public void loadWorkerInterests() {

            // Calls onFinish before onLoading on each run, ahead of the request.
            onFinish();
            onLoading("数据加载中....");

            // The endpoint is appended to BaseApplication.mhssUrl, and the request below passes
            // null as its parameter argument.
            String url = BaseApplication.mhssUrl + "secure/businessQuery/getPerAllNatl";
            LogUtils.debug(logTag, "url:" + url +"?"+"classid="+"|page="+currentPage);

            // The callbacks below end the refresh state and the loading call, and fill
            // interestList when a response arrives.
            HttpClient.getInstance(this).request(this, true, url,null,new HttpClient.HttpCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On error no rows are added; the refresh indicator is stopped if the view is
                    // still bound.
                    onFinish();
                    LogUtils.debug(logTag,"onErrorStartLoginActivity");
                    if(workerInterPtr!=null){
                        workerInterPtr.onRefreshComplete();
                    }
                }

                @Override
                public void onAfter() {
                    // Null-checks the list view before stopping its refresh state, then calls
                    // onFinish.
                    if(workerInterPtr!=null){
                        workerInterPtr.onRefreshComplete();
                    }
                    onFinish();
                }

                @Override
                public void onSuccess(final String response) {
                    // Calls onFinish first, before parsing.
                    onFinish();
                    LogUtils.debug("Debug_HttpUtils", currentPage + "|response:" + response);

                    try {
                        Gson gson = new Gson();
                        // Any parse error, null field access or other exception below jumps to the
                        // catch at the end, so rows already appended stay in the list without an
                        // adapter refresh.
                        WorkerInterestBean base = gson.fromJson(response, WorkerInterestBean.class);
                        WorkerInterBase data =  base.getData();
                        LogUtils.debug(logTag,"data:"+data);
                        // A null data throws here. The catch at the end absorbs it, leaving any
                        // rows added so far and no notifyDataSetChanged call; onAfter still stops
                        // the refresh indicator.
                        String tblb = data.getTblb();
                        // A null or empty tblb shows llayout_wcb; parsing goes on, and the empty
                        // string later yields no rows.
                        if(tblb == null || tblb.equals("")){

                            llayout_wcb.setVisibility(View.VISIBLE);
                        }
                        String tblbmc = data.getTblbmc();
                        //去掉303险种
                        tblb = tblb == null ? "" : tblb.replace("303,","");
                        tblbmc = tblbmc == null ? "" : tblbmc.replace("大额,", "");
                        String xbmc = data.getXbmc();

                        String csrq = data.getCsrq();
                        // Turns an 8-digit date into a dotted one, for example "19800101" into
                        // "1980.01.01"; shorter values are shown as received.
                        if(csrq!=null && csrq.length()>=8){
                            csrq = csrq.substring(0,4)+"."+csrq.substring(4,6)+"."+csrq.substring(6,8);
                        }
                        String xm = data.getXm();
                        // Each header view is null-checked before its text is set.
                        if(typeTxt!=null){
                            typeTxt.setText("参加险种:  "+tblbmc);
                        }

                        if(sexTxt!=null){
                            sexTxt.setText("  "+xbmc);
                        }
                        if(brithDayTxt!=null){
                            brithDayTxt.setText("  "+csrq);
                        }
                        if(nameTxt!=null){
                            nameTxt.setText("  "+xm);
                        }
                        // The ID card line is written only when the response has a value for it;
                        // otherwise the layout's text stays.
                        if(data.getSfzhm() !=null){
                            if(idCardTxt!=null){
                                idCardTxt.setText("身份证号:    "+data.getSfzhm());

                            }

                        }
                        // "".split(",") gives a single empty element, so an empty tblb matches no
                        // case and adds no row.
                        String[] tblbArr = tblb.split(",");
                        String[] tblbmcArr = tblbmc.split(",");

                        // Rows are appended in the order the codes appear in tblb, after any rows
                        // already in the list; a code listed twice produces two rows.
                        for(int i=0;i<tblbArr.length;i++){
                            switch (tblbArr[i]){
                                case "401":
                                    WorkerInterListBean listBean4 = new WorkerInterListBean();

                                    // The period is set only when both ends are present; time
                                    // joins the raw values with "-", while min and max get the
                                    // formatted ones and currentMonth repeats max.
                                    if(data.getH_minny()!=null && data.getH_maxny()!=null){
                                        listBean4.setTime(data.getH_minny()+"-"+data.getH_maxny());

                                        String h_minny = data.getH_minny();
                                        String h_maxny = data.getH_maxny();

                                        h_minny = formatDate(h_minny);
                                        h_maxny = formatDate(h_maxny);
                                        listBean4.setMin(h_minny);
                                        listBean4.setMax(h_maxny);
                                        listBean4.setCurrentMonth(h_maxny);
                                    }

                                    listBean4.setMonth(data.getH_jfys());
                                    listBean4.setInterupt(data.getH_zdqk());
                                    listBean4.setType(tblbArr[i]);
                                    interestList.add(listBean4);
                                    break;
                                // Codes 101 and 102 build the same kind of row from the a_ fields
                                // and keep their own code as the type.
                                case "101":
                                case "102":
                                    WorkerInterListBean listBean = new WorkerInterListBean();

                                    // Only the 101/102 and 301 rows carry a fee, each formatted by
                                    // MoneyUtils from its own account sum.
                                    listBean.setFee(MoneyUtils.formatMoney(data.getAgedaccsum()));
                                    if(data.getA_minny()!=null && data.getA_maxny()!=null){

                                        listBean.setTime(data.getA_minny()+"-"+data.getA_maxny());

                                        String a_minny = data.getA_minny();
                                        String a_maxny = data.getA_maxny();
                                        a_minny = formatDate(a_minny);
                                        a_maxny = formatDate(a_maxny);
                                        listBean.setMin(a_minny);
                                        listBean.setMax(a_maxny);
                                    }


                                    listBean.setMonth(data.getA_jfys());
                                    listBean.setInterupt(data.getA_zdqk());
                                    listBean.setType(tblbArr[i]);
                                    interestList.add(listBean);
                                    break;
                                case "501":
                                    WorkerInterListBean listBean5 = new WorkerInterListBean();
                                    if(data.getB_minny()!=null && data.getB_maxny()!=null){
                                    listBean5.setTime(data.getB_minny()+"-"+data.getB_maxny());
                                        String b_minny = data.getB_minny();
                                        String b_maxny = data.getB_maxny();
                                        b_minny = formatDate(b_minny);
                                        b_maxny = formatDate(b_maxny);
                                    listBean5.setMin(b_minny);
                                    listBean5.setMax(b_maxny);
                                    listBean5.setCurrentMonth(b_maxny);
                                }
                                    listBean5.setMonth(data.getB_jfys());
                                    listBean5.setInterupt(data.getB_zdqk());
                                    listBean5.setType(tblbArr[i]);
                                    interestList.add(listBean5);
                                    break;
                                case "201":
                                    WorkerInterListBean listBean2 = new WorkerInterListBean();
                                    if(data.getL_minny()!=null && data.getL_maxny()!=null){
                                    listBean2.setTime(data.getL_minny()+"-"+data.getL_maxny());
                                         String l_minny = data.getL_minny();
                                         String l_maxny = data.getL_maxny();
                                         l_minny = formatDate(l_minny);
                                         l_maxny = formatDate(l_maxny);
                                    listBean2.setMin(l_minny);
                                    listBean2.setMax(l_maxny);
                                    listBean2.setCurrentMonth(l_maxny);
                                }
                                    listBean2.setMonth(data.getL_jfys());
                                    listBean2.setInterupt(data.getL_zdqk());
                                    listBean2.setType(tblbArr[i]);
                                    interestList.add(listBean2);
                                    break;
                                case "301":
                                    WorkerInterListBean listBean3 = new WorkerInterListBean();
                                    listBean3.setFee(MoneyUtils.formatMoney(data.getMediaccsum()));
                                    if(data.getM_minny()!=null && data.getM_maxny()!=null){
                                        listBean3.setTime(data.getM_minny()+"-"+data.getM_maxny());
                                        String m_minny = data.getM_minny();
                                        String m_maxny = data.getM_maxny();
                                        m_minny = formatDate(m_minny);
                                        m_maxny = formatDate(m_maxny);
                                        listBean3.setMin(m_minny);
                                        listBean3.setMax(m_maxny);


                                    }
                                    listBean3.setMonth(data.getM_jfys());
                                    listBean3.setInterupt(data.getM_zdqk());
                                    listBean3.setType(tblbArr[i]);
                                    interestList.add(listBean3);
                                    break;
                                // Code 110 yields one row whose type is 601 or 701, depending on
                                // rg_cbrylb.
                                case "110"://601/701
                                    WorkerInterListBean listBean6 = new WorkerInterListBean();
                                    LogUtils.debug(logTag,"WorkerInterListBean:601:"+data);
                    // Unlike the dated rows, min holds the raw rg_cbrq and max holds a category
                    // name, as the inline comments note; the formatted date goes to rg_cbrq
                    // instead.
                    listBean6.setMin(data.getRg_cbrq());// 参保日期
                    listBean6.setMax(data.getRg_cbrylbmc());// 参保人员类别名称
                    listBean6.setCurrentMonth(data.getRg_dyffztmc());// 当月发放状态名称
                    listBean6.setMonth(data.getRg_ljjfns());// 累计缴费年数
                    listBean6.setFfzt(data.getRg_dyffztmc());// 发放状态名称


                    String rg_cbrq = data.getRg_cbrq();//参保日期
                    rg_cbrq = formatDate(rg_cbrq);
                    listBean6.setRg_cbrq(rg_cbrq);
                    listBean6.setRg_grzhze(data.getRg_grzhze());// 个人帐户总额
                    // "C0C" gives 701, and "C0A" or "C0E" gives 601; any other value, or null,
                    // sets no type, so onItemClick picks no title for that row.
                    if(data.getRg_cbrylb()!=null){
                        if(data.getRg_cbrylb().equals("C0C")){
                            listBean6.setType("701");
                        }else if(data.getRg_cbrylb().equals("C0A")){
                            listBean6.setType("601");
                        }else if(data.getRg_cbrylb().equals("C0E")){
                            listBean6.setType("601");
                        }

                    }


                    LogUtils.debug(logTag,"WorkerInterListBean:601:"+listBean6);
                    interestList.add(listBean6);
                    break;

                                // Code 305 becomes a row of type 801, which onItemClick handles by
                                // sending rydjid and withholding min and max.
                                case "305"://居民医疗

                                    WorkerInterListBean listBean8 = new WorkerInterListBean();
                                    listBean8.setMin(data.getRm_cbrylbmc());
                                    listBean8.setMax(data.getRm_jfrylbmc());
                                    // currentMonth is taken from b_maxny, the same field that the
                                    // 501 row uses as its end date.
                                    listBean8.setCurrentMonth(data.getB_maxny());
                                    listBean8.setMonth(data.getRm_zhjfnd());
                                    listBean8.setFfzt(data.getRg_dyffztmc());
                                    listBean8.setRm_rydjid(data.getRm_rydjid());
                                    listBean8.setType("801");
                                    interestList.add(listBean8);
                                    break;


                            }
                        }

                        // The adapter is told once, after every code has been processed, so the
                        // list redraws with all new rows together.
                        adapter.notifyDataSetChanged();
                        workerInterPtr.onRefreshComplete();




                        } catch (Exception e) {
                            // The failure is only printed and logged; nothing is shown to the
                            // user, and the header keeps whatever text was set before the
                            // exception.
                            e.printStackTrace();
                            LogUtils.debug(logTag,"Exception:"+e);
                        }
                }

                @Override
                public void onCancel() {
                    // On cancel the adapter is refreshed with whatever interestList holds at that
                    // point.
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }
            });





    }



}
