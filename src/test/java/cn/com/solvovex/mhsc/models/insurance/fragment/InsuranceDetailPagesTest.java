/*
 * Walks every insurance category from the summary tap to its detail tabs. Each tab's page must
 * list two rows whose first title comes from its own field. data() serves one answer for the
 * summary path and the same two records for every detail query. tapInSummary() or tap() yields the
 * intent that InsuranceDetailActivity is built with. readTabs() then selects each tab named by the
 * intent's DetailConfig and reads its rows through page(), rows() and row(). Further tests cover
 * year paging on the harm payment details, the 6105 summary variant, and tabs named only by a
 * hand-built config.
 */
package cn.com.solvovex.mhsc.models.insurance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceDetailActivity;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceSummaryActivity;
import cn.com.solvovex.mhsc.models.insurance.activity.InsuranceSummaryActivity6105;
import cn.com.solvovex.mhsc.models.insurance.categories.DetailConfig;
import cn.com.solvovex.mhsc.models.insurance.fragment.employeeharm.EHPayDetailFragment;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeRetirement;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail pages of each insurance category, opened as the summary opens them: the summary screen lists
 * the category the backend stand-in serves, a tap starts InsuranceDetailActivity, and every tab's page
 * then lists the two records the stand-in serves for its query (the first row's title is read).
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceDetailPagesTest {

    /**
     * The pages open on the current year, as harmPaymentsGoByYear shows, so every served date is
     * built from this value.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** The queries of the detail pages; each answers the same two records, every page reads its own fields. */
    static final String[] QUERIES = {
            "queryEmpAgedPayHz", "queryEmpAgedPayMx", "queryEmpAgedPayZdhz", "queryEmpAgedGivHis",
            "queryJgAgedPayHz", "queryJgAgedPayMx", "queryJgAgedPayZdhz", "queryJGAgedGivHis", "queryJGAgedPay",
            "queryJmAgeJfls", "getJmAccAged", "queryJmagedGivHis",
            "queryEmpLostPayHz", "queryEmpLostPayMx", "queryEmpLostPayZdhz", "queryEmpLostGivHis",
            "queryEmpMediPayHz", "queryEmpMediPayMx", "queryEmpMediPayZdhz", "queryEmpMediGivHis",
            "queryEmpMedi303PayHz", "queryEmpMedi303PayMx", "queryEmpMedi303PayZdhz",
            "jmMediPayhis", "getGivMedi",
            "queryEmpHarmPayHz", "queryEmpHarmPayMx", "queryEmpHarmPayZdhz", "queryEmpHarmGivHis",
            "queryEmpBirthPayHz", "queryEmpBirthPayMx", "queryEmpBirthPayZdhz", "queryEmpBirthGivHis",
            "queryZynjDetailInfo"};

    /**
     * Builds one record that carries the fields of every page, so any page can read it. For
     * example, record("02", "3", "基本养老金", "市立医院") gives ssny YEAR+"02" and zdys 3, which the
     * interrupt tab shows as "中断3个月". Its dyxm feeds the benefit tab, and its yymc feeds the
     * hospital tab.
     */
    static String record(String month, String months, String benefit, String hospital) {
        return "{\"nd\":\"" + YEAR + "\",\"jfys\":\"12\",\"grjf\":\"960.00\",\"dwjf\":\"1920.00\","
                + "\"ssny\":\"" + YEAR + month + "\",\"jfjs\":\"5000\","
                + "\"zdys\":\"" + months + "\",\"zdqsny\":\"201801\",\"zdzzny\":\"201803\",\"zdyy\":\"断缴\","
                + "\"dyxm\":\"" + benefit + "\",\"ffny\":\"" + YEAR + month + "\",\"ffje\":\"3000.00\",\"ffzt\":\"已发放\","
                + "\"jfdc\":\"一档\",\"jfje\":\"300.00\",\"jfzt\":\"已缴费\",\"zhye\":\"5000.00\",\"btje\":\"30.00\",\"lx\":\"12.00\","
                + "\"yymc\":\"" + hospital + "\",\"brjsrq\":\"" + YEAR + month + "05\",\"sjfsfyze\":\"123.40\",\"jbmc\":\"感冒\"}";
    }

    /** The person of the summary (getPerAllNatl) with the given insurance codes, and the pages' records. */
    static String data(String summaryPath, String summary) {
        // The summary answer sits alone in a one-element array under its own path. Every query in
        // QUERIES then gets the same two-record array.
        StringBuilder json = new StringBuilder("{\"" + summaryPath + "\":[" + summary + "]");
        // The month "02" record comes first, so a page listing months shows YEAR+"02" on its first
        // row.
        String rows = "[" + record("02", "3", "基本养老金", "市立医院") + "," + record("01", "2", "丧葬补助金", "中心医院") + "]";
        for (String query : QUERIES) {
            json.append(",\"secure/businessQuery/").append(query).append("\":").append(rows);
        }
        return json.append("}").toString();
    }

    /**
     * Only tblb changes between callers. Every *_maxny ends in December of YEAR, so the current
     * year lies inside each category's period.
     */
    static String person(String codes) {
        return "{\"data\":{\"tblb\":\"" + codes + "\",\"xm\":\"张三\",\"csrq\":\"19800115\",\"sfzhmtm\":\"370302********1234\","
                + "\"rydjid\":\"R001\",\"rm_rydjid\":\"RM01\",\"cbrq\":\"20050301\","
                + "\"a_minny\":\"200503\",\"a_maxny\":\"" + YEAR + "12\",\"l_minny\":\"200503\",\"l_maxny\":\"" + YEAR + "12\","
                + "\"m_minny\":\"200503\",\"m_maxny\":\"" + YEAR + "12\",\"h_minny\":\"201001\",\"h_maxny\":\"" + YEAR + "12\","
                + "\"b_minny\":\"201001\",\"b_maxny\":\"" + YEAR + "12\"}}";
    }

    /** Lists the person's one insurance on the summary screen and taps it: the intent the summary starts. */
    static Intent tapInSummary(String code) throws Exception {
        // The answers are served before login, and the summary is built after it, the same order
        // the summary test uses.
        TestServer.serve(data("secure/businessQuery/getPerAllNatl", person(code)));
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        InsuranceSummaryActivity summary = Robolectric.buildActivity(InsuranceSummaryActivity.class).setup().get();
        return tap(summary);
    }

    /**
     * Expects a summary listing exactly one insurance, taps that row, and returns the intent it
     * starts after checking that it targets InsuranceDetailActivity.
     */
    static Intent tap(Activity summary) {
        RecyclerView rv = summary.findViewById(R.id.rv);
        // The adapter can still be null before the answer arrives, so it is checked before its
        // count is read.
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(summary).getNextStartedActivity();
        assertEquals(InsuranceDetailActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Opens the details and reads each tab in turn: two rows, the first with the given title. */
    static void readTabs(Intent intent, String title, String... firstRowTitles) {
        // The intent is passed to the activity, so its title, config and data extras drive the
        // screen.
        InsuranceDetailActivity activity = Robolectric.buildActivity(InsuranceDetailActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        // The config lists the tab fragments' class names in tab order. Its size must equal the
        // number of expected titles, one title per tab.
        List<String> classes = ((DetailConfig) intent.getSerializableExtra("config")).getFragmentClasses();
        assertEquals(firstRowTitles.length, classes.size());
        ViewPager pager = activity.findViewById(R.id.vp_pages);
        // Each tab is selected without animation. The wait lasts until that tab's fragment has a
        // view whose list holds both records.
        for (int i = 0; i < classes.size(); i++) {
            pager.setCurrentItem(i, false);
            String page = classes.get(i);
            TestServer.waitFor(() -> rows(activity, page) != null && rows(activity, page).getAdapter().getItemCount() == 2);
            RecyclerView rv = rows(activity, page);
            // The page's class name is the assertion message, so a failure names the tab that
            // broke.
            assertEquals(page, firstRowTitles[i], text(row(rv, 0), R.id.tv_detail_title));
            assertEquals(page, 2, rv.getAdapter().getItemCount());
        }
    }

    /**
     * Returns null while the fragment has no view yet, which lets waitFor keep polling.
     */
    static RecyclerView rows(InsuranceDetailActivity activity, String pageClass) {
        View page = page(activity, pageClass);
        return page == null ? null : page.findViewById(R.id.rv);
    }

    static View page(InsuranceDetailActivity activity, String pageClass) {
        // Gives the view of the first fragment of that class that has created its view. If no
        // fragment matches, it gives null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getName().equals(pageClass) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Creates and binds a holder by hand instead of laying the list out. This way a row can be
     * read from a page that was never measured. The raw adapter type is why the unchecked warning
     * is suppressed.
     */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void employeeRetirement() throws Exception {
        // Code 101 gets four tabs: the year summary shows YEAR+"年", the monthly details show
        // YEAR+"02", the interruptions show "中断3个月", and the benefits show the first record's
        // dyxm.
        readTabs(tapInSummary("101"), "职工养老保险", YEAR + "年", YEAR + "02", "中断3个月", "基本养老金");
    }

    @Test
    public void officeRetirement() throws Exception {
        readTabs(tapInSummary("102"), "机关事业单位养老保险", YEAR + "年", YEAR + "02", "中断3个月", "基本养老金");
    }

    @Test
    public void residentRetirement() throws Exception {
        // The resident pension has three tabs, and the first two of them are titled by year.
        readTabs(tapInSummary("110"), "城乡居民养老保险", YEAR + "年", YEAR + "年", "基本养老金");
    }

    @Test
    public void unemployment() throws Exception {
        readTabs(tapInSummary("201"), "失业保险", YEAR + "年", YEAR + "02", "中断3个月", "基本养老金");
    }

    @Test
    public void employeeMedical() throws Exception {
        // The last tab of employee medical shows the first record's yymc, its hospital, rather
        // than a benefit.
        readTabs(tapInSummary("301"), "职工医疗保险", YEAR + "年", YEAR + "02", "中断3个月", "市立医院");
    }

    @Test
    public void largeMedical() throws Exception {
        // Large medical has three tabs and no benefit tab.
        readTabs(tapInSummary("303"), "大额医疗保险", YEAR + "年", YEAR + "02", "中断3个月");
    }

    @Test
    public void residentMedical() throws Exception {
        // Resident medical has two tabs: the year and the hospital.
        readTabs(tapInSummary("305"), "居民医疗保险", YEAR + "年", "市立医院");
    }

    @Test
    public void nurse() throws Exception {
        readTabs(tapInSummary("309"), "护理保险", YEAR + "年", YEAR + "02", "中断3个月", "市立医院");
    }

    @Test
    public void harm() throws Exception {
        readTabs(tapInSummary("401"), "工伤保险", YEAR + "年", YEAR + "02", "中断3个月", "基本养老金");
    }

    @Test
    public void birth() throws Exception {
        readTabs(tapInSummary("501"), "生育保险", YEAR + "年", YEAR + "02", "中断3个月", "基本养老金");
    }

    /** The harm payment details go by year: this year's two months show, the year before has none. */
    @Test
    public void harmPaymentsGoByYear() throws Exception {
        // Both served rows carry a qsny to zzny range covering January to December of the current
        // year.
        String year = "\"qsny\":\"" + YEAR + "01\",\"zzny\":\"" + YEAR + "12\"";
        // Only the summary and queryEmpHarmPayMx are answered, so only the details tab can fill.
        TestServer.serve("{\"secure/businessQuery/getPerAllNatl\":[" + person("401") + "],"
                + "\"secure/businessQuery/queryEmpHarmPayMx\":["
                + "{" + year + ",\"ssny\":\"" + YEAR + "02\",\"jfjs\":\"5000\",\"grjf\":\"0.00\",\"dwjf\":\"25.00\"},"
                + "{" + year + ",\"ssny\":\"" + YEAR + "01\",\"jfjs\":\"4800\",\"grjf\":\"0.00\",\"dwjf\":\"24.00\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Intent intent = tap(Robolectric.buildActivity(InsuranceSummaryActivity.class).setup().get());
        InsuranceDetailActivity activity = Robolectric.buildActivity(InsuranceDetailActivity.class, intent).setup().get();
        List<String> classes = ((DetailConfig) intent.getSerializableExtra("config")).getFragmentClasses();
        String details = EHPayDetailFragment.class.getName();
        ((ViewPager) activity.findViewById(R.id.vp_pages)).setCurrentItem(classes.indexOf(details), false);
        TestServer.waitFor(() -> rows(activity, details) != null && rows(activity, details).getAdapter().getItemCount() == 2);
        View page = page(activity, details);
        RecyclerView rv = rows(activity, details);
        // The year line sits on the page, outside the list, and starts at the current year.
        assertEquals(YEAR + "年", text(page, R.id.tv_year));
        View first = row(rv, 0);
        assertEquals(YEAR + "02", text(first, R.id.tv_detail_title));
        // The date line shows "缴费基数：" followed by jfjs, and the remark line shows "单位缴费：" followed
        // by dwjf.
        assertEquals("缴费基数：5000", text(first, R.id.tv_detail_date));
        assertEquals("单位缴费：25.00", text(first, R.id.tv_detail_remark));
        assertEquals("缴费基数：4800", text(row(rv, 1), R.id.tv_detail_date));

        // the year before: the stand-in has no rows for it, the empty view shows
        page.findViewById(R.id.iv_left).performClick();
        // The left arrow moves the year line down by one.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals((YEAR - 1) + "年", text(page, R.id.tv_year));
    }

    /** Two quick year changes: only the year shown at the end lists its rows, once. */
    @Test
    public void aQuickYearChangeListsOnlyTheYearShown() throws Exception {
        // Two rows each for last year and this year. Every chunk starts with a comma, which
        // substring(1) drops below.
        String rows = "";
        for (int y = YEAR - 1; y <= YEAR; y++) {
            String year = "\"qsny\":\"" + y + "01\",\"zzny\":\"" + y + "12\"";
            rows += ",{" + year + ",\"ssny\":\"" + y + "02\",\"jfjs\":\"5000\"},{" + year + ",\"ssny\":\"" + y + "01\",\"jfjs\":\"4800\"}";
        }
        TestServer.serve("{\"secure/businessQuery/getPerAllNatl\":[" + person("401") + "],"
                + "\"secure/businessQuery/queryEmpHarmPayMx\":[" + rows.substring(1) + "]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        Intent intent = tap(Robolectric.buildActivity(InsuranceSummaryActivity.class).setup().get());
        InsuranceDetailActivity activity = Robolectric.buildActivity(InsuranceDetailActivity.class, intent).setup().get();
        List<String> classes = ((DetailConfig) intent.getSerializableExtra("config")).getFragmentClasses();
        String details = EHPayDetailFragment.class.getName();
        ((ViewPager) activity.findViewById(R.id.vp_pages)).setCurrentItem(classes.indexOf(details), false);
        TestServer.waitFor(() -> rows(activity, details) != null && rows(activity, details).getAdapter().getItemCount() == 2);
        View page = page(activity, details);
        RecyclerView rv = rows(activity, details);

        // back a year and forward again before either answer is in
        DetailListBaseFragment<?, ?, ?> pages = (DetailListBaseFragment<?, ?, ?>) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f.getClass().getName().equals(details)).findFirst().get();
        // Calls the page's year arrows directly, one after the other. The second request goes out
        // before the first is answered.
        pages.leftClick();
        pages.rightClick();
        // With a deadline as its condition, waitFor works as a 1.5 s pause. The answer to the
        // abandoned year then has time to come in before the asserts run.
        long settled = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(YEAR + "年", text(page, R.id.tv_year));
        // Two rows, not four, and the first one from the current year, so last year's answer was
        // not added to the list.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(YEAR + "02", text(row(rv, 0), R.id.tv_detail_title));
    }

    /** Weinan (6105): the pension categories of queryPerJoinInfo open their year-filtered 6105 pages. */
    @Test
    public void weinanPensions() throws Exception {
        // Each case gives the xzbz code, the xzbzmc name (which is also the expected title), and
        // the first-row titles of the two tabs.
        String[][] cases = {
                {"101", "企业职工养老保险", YEAR + "02", "基本养老金"},
                {"102", "机关事业单位养老保险", YEAR + "02", "基本养老金"},
                {"110", "城乡居民养老保险", YEAR + "年", "基本养老金"}};
        for (String[] c : cases) {
            // The 6105 summary reads the ds list of queryPerJoinInfo. One entry means one row,
            // which tap() expects.
            TestServer.serve(data("secure/businessQuery/queryPerJoinInfo",
                    "{\"ds\":[{\"cbrq\":\"20050301\",\"xzbz\":\"" + c[0] + "\",\"xzbzmc\":\"" + c[1] + "\"}]}"));
            // The answers change for each case, so each case logs in again after serving.
            CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
            Intent details = tap(Robolectric.buildActivity(InsuranceSummaryActivity6105.class).setup().get());
            readTabs(details, c[1], c[2], c[3]);
        }
    }

    /**
     * Pages no category lists (professional pension, the Liaocheng 3709 resident pension pages) open in the
     * same detail screen when a config names them.
     */
    @Test
    public void pagesNamedByConfig() throws Exception {
        // An empty tblb gives a person with no insurances. Login and the detail queries still find
        // answers.
        TestServer.serve(data("secure/businessQuery/getPerAllNatl", person("")));
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        String pages = "cn.com.solvovex.mhsc.models.insurance.fragment.";
        // Tab titles paired with fragment class names, added in tab order.
        DetailConfig config = new DetailConfig()
                .add("缴费汇总", pages + "professionalpension.PPPaySummaryFragment")
                .add("缴费明细", pages + "professionalpension.PPPayDetailFragment")
                .add("中断汇总", pages + "professionalpension.PPInterruptSummaryFragment")
                .add("缴费历史", pages + "residentretirement.RRPayHisFragment3709")
                .add("待遇发放", pages + "residentretirement.RRGiveHisFragment3709");
        // The summary item is built directly and sent as the data extra, together with the extras
        // a summary tap would set.
        EmployeeRetirement summary = new EmployeeRetirement("职业年金", "R001", "20100101", "201001", YEAR + "12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceDetailActivity.class);
        intent.putExtra("title", summary.getTitle());
        intent.putExtra("rydjid", summary.getRydjid());
        intent.putExtra("data", summary);
        intent.putExtra("config", config);
        // Five expected titles, one for each config entry, in the same order.
        readTabs(intent, "职业年金", YEAR + "年", YEAR + "02", "中断3个月", YEAR + "年", "基本养老金");
    }
}
