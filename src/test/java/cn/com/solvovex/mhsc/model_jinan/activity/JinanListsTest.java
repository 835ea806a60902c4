/*
 * Drives the Jinan list screens through Robolectric, using answers registered per endpoint with
 * TestServer. A guide list started from a host activity leads to a category list and then to a
 * news list. Each step takes the Intent the previous screen started and builds the next activity
 * from it. The function grid tests fill the shared static tables in Constant and
 * ConstantRuningFunction before opening JiNanFuncListActivity, and the @After method empties those
 * tables again. Rows are first counted from adapter data, then read from child views once laidOut
 * has laid the list out.
 */
package cn.com.solvovex.mhsc.model_jinan.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jinan lists: the three article levels (guide, categories, news) from getCode and queryArticInfo,
 * one segment's functions sorted by sxh, and the quick-service grid.
 */
@RunWith(RobolectricTestRunner.class)
public class JinanListsTest {

    /**
     * These tables are static, so they outlive a single test in the same JVM; clearing them here
     * means each function test starts from empty tables and no other test sees its functions.
     */
    @After
    public void forgetFunctions() {
        ConstantRuningFunction.allfunctionList.clear();
        // The three arrays are read together by index (id, icon, login flag for one function), so
        // they are reset together to length zero and stay the same length.
        Constant.governmentFunctionIds = new String[0];
        Constant.governmentFunctionIcons = new int[0];
        Constant.governmentFunctionLogins = new boolean[0];
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out; a 1080x1920 frame
     * is enough room for the two rows these tests read, so getChildAt(0) and getChildAt(1) return
     * real rows.
     */
    private static RecyclerView laidOut(android.app.Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Counts rows from the adapter's data list rather than from child views, so it works before
     * layout; the waitFor polls use it to wait for the asynchronous answer.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The served codes hold two levels: JNZN rows are the guide entries, W02 rows are the
     * categories under the second guide entry, and both articles carry webid W0202, the second
     * category, so clicking the second row at each level reaches the next level's data.
     */
    @Test
    public void guideLeadsToCategoriesAndThenToNews() throws Exception {
        TestServer.serve("{\"common/businessQuery/getCode\":["
                + "{\"dmbh\":\"JNZN\",\"code\":\"W01\",\"content\":\"社保政策\"},"
                + "{\"dmbh\":\"JNZN\",\"code\":\"W02\",\"content\":\"办事指南\"},"
                + "{\"dmbh\":\"W02\",\"code\":\"W0201\",\"content\":\"养老保险\"},"
                + "{\"dmbh\":\"W02\",\"code\":\"W0202\",\"content\":\"医疗保险\"}],"
                + "\"common/businessQuery/queryArticInfo\":["
                + "{\"webid\":\"W0202\",\"title\":\"门诊慢特病办理\",\"updatetime\":\"2026-12-01\"},"
                + "{\"webid\":\"W0202\",\"title\":\"异地就医备案\",\"updatetime\":\"2026-12-02\"}]}");
        // A bare BaseActivity only serves as the context for start; the Intent it starts is caught
        // with getNextStartedActivity and built by hand rather than run.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        JnGuideListActivity.start(home, "办事指南", "JNZN");
        Intent guideIntent = shadowOf(home).getNextStartedActivity();
        JnGuideListActivity guide = Robolectric.buildActivity(JnGuideListActivity.class, guideIntent).setup().get();
        assertEquals("办事指南", text(guide.getWindow().getDecorView(), R.id.label_toolbar_center));
        RecyclerView guideList = guide.findViewById(R.id.rv_list);
        // The list fills asynchronously, so the test waits for two data rows before laying it out
        // and reading them.
        TestServer.waitFor(() -> rows(guideList) == 2);
        laidOut(guide);
        assertEquals("社保政策", text(guideList.getChildAt(0), R.id.tv_title));
        // The second row is code W02, the only guide entry with categories in the served data, so
        // it is the one that leads on.
        guideList.getChildAt(1).performClick();

        Intent titleIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(JnArticleTitleListActivity.class.getName(), titleIntent.getComponent().getClassName());
        JnArticleTitleListActivity titles = Robolectric.buildActivity(JnArticleTitleListActivity.class, titleIntent).setup().get();
        assertEquals("办事指南", text(titles.getWindow().getDecorView(), R.id.label_toolbar_center));
        RecyclerView titleList = titles.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rows(titleList) == 2);
        laidOut(titles);
        assertEquals("养老保险", text(titleList.getChildAt(0), R.id.tv_title));
        titleList.getChildAt(1).performClick();

        Intent newsIntent = shadowOf(titles).getNextStartedActivity();
        assertEquals(JnNewsListActivity.class.getName(), newsIntent.getComponent().getClassName());
        JnNewsListActivity news = Robolectric.buildActivity(JnNewsListActivity.class, newsIntent).setup().get();
        // On the news screen the toolbar shows the tapped category's name, while the two earlier
        // screens both show the guide title passed to start.
        assertEquals("医疗保险", text(news.getWindow().getDecorView(), R.id.label_toolbar_center));
        RecyclerView newsList = news.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rows(newsList) == 2);
        laidOut(news);
        assertEquals("门诊慢特病办理", text(newsList.getChildAt(0), R.id.tv_title));
        // Reading the second row's time shows that each row keeps its own updatetime instead of
        // repeating the first row's.
        assertEquals("2026-12-02", text(newsList.getChildAt(1), R.id.tv_time));
        newsList.getChildAt(0).performClick();
        assertEquals(JnNewsActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewsItemStaysShownWhenItsScreenIsRecreated() throws Exception {
        // recreate() destroys JnNewsActivity and builds it again from the same Intent and saved
        // state, so title, time and content must all survive; the served row includes content so
        // the item screen has a body to show.
        TestServer.serve("{\"common/businessQuery/queryArticInfo\":["
                + "{\"webid\":\"W0301\",\"title\":\"养老金调整\",\"updatetime\":\"2026-12-03\",\"content\":\"今年调整\"}]}");
        // Opens the list directly with the extras it needs: title for the toolbar and webid for
        // the queryArticInfo lookup.
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), JnNewsListActivity.class)
                .putExtra("title", "政策").putExtra("webid", "W0301");
        JnNewsListActivity news = Robolectric.buildActivity(JnNewsListActivity.class, listIntent).setup().get();
        RecyclerView newsList = news.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rows(newsList) == 1);
        laidOut(news).getChildAt(0).performClick();
        // the user rotates the device while the item is shown
        ActivityController<JnNewsActivity> item = Robolectric.buildActivity(JnNewsActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().recreate();
        View page = item.get().getWindow().getDecorView();
        assertEquals("养老金调整", text(page, R.id.tv_title));
        assertEquals("2026-12-03", text(page, R.id.tv_time));
        assertEquals("今年调整", text(page, R.id.tv_content));
    }

    @Test
    public void segmentFunctionsShowSortedBySxh() {
        // The segment holds F001 with sxh 10, F009 with sxh 1 and F002 with sxh 2; F009 is not in
        // governmentFunctionIds, so only two cells remain, ordered F002 (2) before F001 (10).
        Constant.governmentFunctionIds = new String[]{"3701F001", "3701F002", "3701F003"};
        Constant.governmentFunctionIcons = new int[]{R.mipmap.img_banner_mbsx, R.mipmap.img_banner_mbsx, R.mipmap.img_banner_mbsx};
        Constant.governmentFunctionLogins = new boolean[]{false, false, false};
        AllFunction segment = new AllFunction();
        segment.setSegid("3701S005");
        segment.setSegment(Arrays.asList(function("3701F001", "个人权益单", "10"),
                function("3701F009", "未登记的功能", "1"), function("3701F002", "参保证明", "2")));
        ConstantRuningFunction.allfunctionList.add(segment);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiNanFuncListActivity.class)
                .putExtra("title", "业务办理").putExtra("segid", "3701S005");
        JiNanFuncListActivity page = Robolectric.buildActivity(JiNanFuncListActivity.class, intent).setup().get();
        assertEquals("业务办理", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        GridView grid = page.findViewById(R.id.gridv_contioner);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("参保证明", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        assertEquals("个人权益单", text(grid.getAdapter().getView(1, null, grid), R.id.tv_name));

        // No segment with id 3701S015 is in allfunctionList, so the screen shows its placeholder
        // text in tv_more instead of filled cells.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), JiNanFuncListActivity.class)
                .putExtra("title", "企业服务").putExtra("segid", "3701S015");
        JiNanFuncListActivity emptyPage = Robolectric.buildActivity(JiNanFuncListActivity.class, empty).setup().get();
        assertEquals("本功能正在建设中", text(emptyPage.getWindow().getDecorView(), R.id.tv_more));
    }

    @Test
    public void aFunctionWithoutSxhIsListedLast() {
        // F001 has a null sxh and F002 has "2"; both stay in the grid, and the one without sxh
        // comes after.
        Constant.governmentFunctionIds = new String[]{"3701F001", "3701F002"};
        Constant.governmentFunctionIcons = new int[]{R.mipmap.img_banner_mbsx, R.mipmap.img_banner_mbsx};
        Constant.governmentFunctionLogins = new boolean[]{false, false};
        AllFunction segment = new AllFunction();
        segment.setSegid("3701S005");
        segment.setSegment(Arrays.asList(function("3701F001", "个人权益单", null), function("3701F002", "参保证明", "2")));
        ConstantRuningFunction.allfunctionList.add(segment);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiNanFuncListActivity.class)
                .putExtra("title", "业务办理").putExtra("segid", "3701S005");
        JiNanFuncListActivity page = Robolectric.buildActivity(JiNanFuncListActivity.class, intent).setup().get();
        GridView grid = page.findViewById(R.id.gridv_contioner);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("参保证明", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        assertEquals("个人权益单", text(grid.getAdapter().getView(1, null, grid), R.id.tv_name));
    }

    @Test
    public void quickServicesShowNoSegmentOutsideJinanAndBinzhou() {
        // Unlike JNMapActivityTest, this class sets no application that reports the Jinan package,
        // so the quick-service list is expected to have no items.
        MBSXFunctionActivity page = Robolectric.buildActivity(MBSXFunctionActivity.class).setup().get();
        assertEquals("秒办事项", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_funcs)).getAdapter().getItemCount());
    }

    /**
     * Sets only id, name and sxh; a null sxh is passed through as is, which is what
     * aFunctionWithoutSxhIsListedLast relies on.
     */
    private static Commonfunction function(String id, String name, String sxh) {
        Commonfunction function = new Commonfunction();
        function.setId(id);
        function.setName(name);
        function.setSxh(sxh);
        return function;
    }
}
