/*
 * Runs Weihai feature screens under Robolectric, with each test serving its own canned answers
 * before it builds any screen. loggedIn serves the data, builds a bare BaseActivity and logs in on
 * it. tap then finds a FunctionRegister entry by id and name, calls its onClick with that
 * activity, and returns the intent it starts; the test builds the target screen from that intent.
 * rowText reads rows by binding a fresh holder, and layout forces a fixed size when a test must
 * click real child views. Some tests set shared singletons such as UserManager's login flag or
 * SegmentManager directly, and the login flag is put back in finally blocks.
 */
package cn.com.solvovex.mhsc.models_weihai;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.register.function.FunctionRegister;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.models_weihai.balancesheet.activity.BalanceSheetListActivity;
import cn.com.solvovex.mhsc.models_weihai.cardprocess.activity.WeiHaiMakeCardProcessActivity;
import cn.com.solvovex.mhsc.models_weihai.knowledge.activity.KnowledgeMainActivity;
import cn.com.solvovex.mhsc.models_weihai.knowledge.activity.KnowledgeSearchActivity;
import cn.com.solvovex.mhsc.models_weihai.video.VideoEntranceActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weihai screens, opened from their function register entries where the register has one (tapped as
 * a tile does) and by intent otherwise, with the backend stand-in serving each test's records.
 */
@RunWith(RobolectricTestRunner.class)
public class WeihaiScreensTest {

    /**
     * The answer map is served before the activity is built or logged in, so it is already in
     * place for every request either makes. The returned activity is the context from which tap
     * and the launch helpers start screens.
     */
    private static BaseActivity loggedIn(String data) throws Exception {
        TestServer.serve(data);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        return home;
    }

    /** Taps the register entry with this id and name on the home screen; returns the screen it starts. */
    private static Intent tap(BaseActivity home, String funId, String name) {
        // A new FunctionRegister is built on every call and scanned in list order. The first entry
        // matching both id and name is used, and its onClick gets a null view. The wait lets
        // entries that start their screen only later, after a reply, be handled the same way as
        // entries that start it at once.
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if (funId.equals(function.getFunId()) && name.equals(function.getFunName())) {
                function.onClick(null, home);
                TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // Reached when no entry matches both the id and the name. The message names only the id.
        throw new AssertionError("no entry " + funId);
    }

    /**
     * Text of the TextView with this id under root. A missing id gives a NullPointerException, and
     * a view that is not a TextView gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Creates a holder of the position's view type and binds it directly, so rows can be read
     * whether or not the RecyclerView has laid them out. position is an adapter position, so any
     * header items are counted too.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceSheetsListAndOpenTheirReport() throws Exception {
        // Two settlement rows are served. The report answer exists only for jshid j2, the second
        // row, which is the one clicked below.
        BaseActivity home = loggedIn("{\"secure/businessQuery/getSettleListByDate\":[{\"ds\":["
                + "{\"jshid\":\"j1\",\"yymc\":\"威海市立医院\",\"jbmc\":\"高血压\",\"jsrq\":\"2026-10-02\",\"fyze\":\"300.00\",\"zfze\":\"60.00\"},"
                + "{\"jshid\":\"j2\",\"yymc\":\"文登整骨医院\",\"jbmc\":\"骨折\",\"jsrq\":\"2026-11-12\",\"fyze\":\"1200.00\",\"zfze\":\"240.00\"}]}],"
                + "\"secure/businessQuery/getOneSettleReportBase64\":[{\"jshid\":\"j2\",\"base64\":\"JVBERi0xLjQ=\"}]}");
        Intent started = tap(home, "3710NF1008", "医保统筹结算单");
        BalanceSheetListActivity page = Robolectric.buildActivity(BalanceSheetListActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Only the adapter count is awaited, because rowText does not need laid-out children.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("医保统筹结算单", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        assertEquals("文登整骨医院", rowText(list, 1, R.id.tv_yymc));
        // Reading row 0 here and row 1 above confirms that each row binds its own served record,
        // in the served order.
        assertEquals("60.00", rowText(list, 0, R.id.tv_zfze));

        // A fresh holder bound to position 1 gives a clickable copy of the second row without any
        // layout. View type 0 is passed directly instead of being asked of the adapter.
        RecyclerView.ViewHolder second = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.btn).performClick();
        // The report screen starts only after the report reply, so the wait comes before the
        // started intent is read.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), report.getComponent().getClassName());
        // The extra named base64 is read as a byte array and compared byte for byte with the bytes
        // of the literal.
        assertArrayEquals("%PDF-1.4".getBytes(), report.getByteArrayExtra("base64"));
    }

    @Test
    public void makeCardProgressShowsTheStepsInOrder() throws Exception {
        // vds is served with sxh 2 before sxh 1. tsxx and dqjd sit beside it in the same answer.
        BaseActivity home = loggedIn("{\"secure/businessQuery/gCardProgress\":[{\"tsxx\":\"卡片已寄出\",\"dqjd\":\"1\",\"vds\":["
                + "{\"sxh\":2,\"jdmc\":\"制卡中\",\"jdsm\":\"银行制卡\"},{\"sxh\":1,\"jdmc\":\"已受理\",\"jdsm\":\"资料审核通过\"}]}]}");
        Intent started = tap(home, "3710NF3003", "社保卡制卡进度查询");
        WeiHaiMakeCardProcessActivity page = Robolectric.buildActivity(WeiHaiMakeCardProcessActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        // tv_remind is filled from the reply, so a non-empty value marks the load as done before
        // the step list is checked.
        TestServer.waitFor(() -> text(root, R.id.tv_remind).length() > 0);
        assertEquals("社保卡制卡进度查询", text(root, R.id.label_toolbar_center));
        assertEquals("卡片已寄出", text(root, R.id.tv_remind));
        RecyclerView steps = page.findViewById(R.id.rv_process);
        assertEquals(2, steps.getAdapter().getItemCount());
        // The sxh 1 step is at position 0 although it was served second, so the list is ordered by
        // sxh. Position 1's jdsm shows each row keeps its own description.
        assertEquals("已受理", rowText(steps, 0, R.id.tv_jdmc));
        assertEquals("银行制卡", rowText(steps, 1, R.id.tv_jdsm));
    }

    @Test
    public void insuranceCertificateOpensTheDecodedPdf() throws Exception {
        BaseActivity home = loggedIn("{\"secure/businessQuery/getPerShbxjfzmPrintHtmlforAgedPrint\":[{\"base64\":\"JVBERi0xLjQ=\"}]}");
        // The flag is set directly on the UserManager singleton. The finally block resets it so
        // that a failed assertion cannot leave it set for the next test.
        UserManager.getInstance().setLogin(true);
        try {
            Intent started = tap(home, "3710NF1006", "社保参保证明");
            // tap already returns the PdfViewerActivity intent, so this entry opens the viewer
            // with no screen of its own in between.
            assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("社保参保证明", started.getStringExtra("title"));
            assertArrayEquals("%PDF-1.4".getBytes(), started.getByteArrayExtra("base64"));
        } finally {
            UserManager.getInstance().setLogin(false);
        }
    }

    @Test
    public void knowledgeBaseListsTheMenuAndSearches() throws Exception {
        // Four paths feed the two screens: queryZSKList the menu, getRecommendKp the recommended
        // list, and queryKpByKeyWords and getQuestionList the results and the suggestions for the
        // keyword used.
        BaseActivity home = loggedIn("{\"common/businessQuery/queryZSKList\":[{\"segds\":["
                + "{\"segtitle\":\"养老保险\",\"ds\":[{\"segtitle\":\"退休\",\"fnds\":[{\"kpid\":\"k1\",\"itemname\":\"办理条件\"}]}]},"
                + "{\"segtitle\":\"医疗保险\",\"ds\":[{\"segtitle\":\"报销\",\"fnds\":[{\"kpid\":\"k2\",\"itemname\":\"异地就医\"}]}]}]}],"
                + "\"common/businessQuery/getRecommendKp\":[{\"ds\":[{\"kpid\":\"k1\",\"kpname\":\"退休办理条件\",\"count\":12}]}],"
                + "\"common/businessQuery/queryKpByKeyWords\":[{\"keywords\":\"异地\",\"ds\":["
                + "{\"kpid\":\"k2\",\"kpname\":\"异地就医备案\"},{\"kpid\":\"k3\",\"kpname\":\"异地转移接续\"}]}],"
                + "\"common/businessQuery/getQuestionList\":[{\"keywords\":\"异地\",\"ds\":[{\"kpid\":\"k2\",\"question\":\"<em>异地</em>就医如何备案\"}]}]}");
        Intent started = tap(home, "3710F06009", "社保知识库");
        KnowledgeMainActivity page = Robolectric.buildActivity(KnowledgeMainActivity.class, started).setup().get();
        RecyclerView segs = page.findViewById(R.id.rv_parent_segs);
        TestServer.waitFor(() -> segs.getAdapter().getItemCount() == 2);
        assertEquals("社保知识库", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        // Two rows for two top-level segtitle entries. Row 1 must carry the second one's title.
        assertEquals("医疗保险", rowText(segs, 1, R.id.tv_parent_seg_title));

        // Search runs in a separate KnowledgeSearchActivity, built from the intent that fl_search
        // starts.
        page.findViewById(R.id.fl_search).performClick();
        Intent toSearch = shadowOf(page).getNextStartedActivity();
        KnowledgeSearchActivity search = Robolectric.buildActivity(KnowledgeSearchActivity.class, toSearch).setup().get();
        // Before any search, the main container's fragment lists the recommended entries.
        // firstList reads whichever fragment is there at the time of the call, so it is called
        // again after searching.
        RecyclerView recommended = firstList(search);
        TestServer.waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 1);
        assertEquals("退休办理条件", rowText(recommended, 0, R.id.tv_knowledge_title));
        // count is served as a number and must appear as its text.
        assertEquals("12", rowText(recommended, 0, R.id.tv_recommend_number));

        // Searching with an empty box is refused with a toast.
        CardsUi.click(search.findViewById(R.id.btn_search));
        assertEquals("请输入检索内容", ShadowToast.getTextOfLatestToast());
        // typing shows the suggestions over the page
        CardsUi.click(search.findViewById(R.id.et_keywords));
        // Runs any fragment transaction the click queued, so the visibility of
        // ll_searching_container can be checked at once.
        search.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_searching_container).getVisibility());
        ((EditText) search.findViewById(R.id.et_keywords)).setText("异地");
        // The suggestion fragment is looked up by its container, and its list is taken from that
        // fragment's own view.
        Fragment suggesting = search.getSupportFragmentManager().findFragmentById(R.id.ll_searching_container);
        RecyclerView suggestions = suggesting.getView().findViewById(R.id.rv_searching);
        TestServer.waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
        // The <em> tags in the served question do not appear in the row text.
        assertEquals("异地就医如何备案", rowText(suggestions, 0, R.id.tv_knowledge_searching_title));
        CardsUi.click(search.findViewById(R.id.btn_search));
        // Runs the transaction the search queued, so that firstList finds the fragment now holding
        // the results.
        search.getSupportFragmentManager().executePendingTransactions();
        RecyclerView results = firstList(search);
        TestServer.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
        assertEquals("异地转移接续", rowText(results, 1, R.id.tv_knowledge_title));
    }

    /** The list of the fragment shown in the search screen's main container. */
    private static RecyclerView firstList(KnowledgeSearchActivity search) {
        // Throws a NullPointerException if the container holds no fragment or its view has not
        // been created yet.
        Fragment shown = search.getSupportFragmentManager().findFragmentById(R.id.ll_search_container);
        return shown.getView().findViewById(R.id.rv_knowledge_list);
    }

    @Test
    public void videoEntranceListsTheVideos() throws Exception {
        // Two items are served: one of type video and one of type web. Only the web item, at data
        // index 1, is clicked below.
        BaseActivity home = loggedIn("{\"common/businessQuery/queryVideosInfo\":[{\"ds\":["
                + "{\"videotitle\":\"社保卡申领\",\"videourl\":\"http://127.0.0.1/v1.mp4\",\"type\":\"video\"},"
                + "{\"videotitle\":\"督查公告\",\"videourl\":\"http://127.0.0.1/n.html\",\"type\":\"web\"}]}]}");
        // VideoEntranceActivity.start is called with home, and the intent it starts is used to
        // build the screen.
        VideoEntranceActivity.start(home);
        VideoEntranceActivity page = Robolectric.buildActivity(VideoEntranceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The cast to BaseQuickAdapter gives access to getData and the header count, which
        // RecyclerView.Adapter does not offer.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("互联网+督查", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        // Adapter positions count header views first, so data index 1 is at getHeaderLayoutCount()
        // + 1. With no header, that is position 1.
        assertEquals("督查公告", rowText(list, adapter.getHeaderLayoutCount() + 1, R.id.tv_video_title));
        // onItemClick is called directly with a null view. Position 1 must select the web item,
        // whose url then appears in the started intent.
        page.onItemClick(adapter, null, 1);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("http://127.0.0.1/n.html", web.getStringExtra("url"));
        // Only the end of the class name is checked, not the full package.
        assertTrue(web.getComponent().getClassName().endsWith("WebviewActivity"));
    }

    /**
     * Opens a list dialog from opener, picks item index and confirms. The dialog that was latest
     * before the click is kept so the wait ends only on a new dialog that is showing, not one left
     * from earlier. Idling the main looper afterwards runs the work the choice posted before the
     * caller reads the views.
     */
    private static void pick(android.view.View opener, int index) {
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        CardsUi.click(opener);
        TestServer.waitFor(() -> {
            android.app.AlertDialog latest = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest != before && latest.isShowing();
        });
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void fertilityAllowanceFormChecksItsFieldsAndKeepsThePickedBankCode() throws Exception {
        // checkBirthShareApply gives the piid that the list screen passes on. getBhDfjgInfo fills
        // the bank picker with the codes B01 and B02.
        BaseActivity home = loggedIn("{\"secure/businessQuery/checkBirthShareApply\":[{\"piid\":\"p9\",\"pdid\":\"whsy\",\"spbh\":\"s1\"}],"
                + "\"secure/businessQuery/getBhDfjgInfo\":[{\"ds\":[{\"code\":\"B01\",\"content\":\"工商银行\"},{\"code\":\"B02\",\"content\":\"农业银行\"}]}]}");
        cn.com.solvovex.mhsc.models_weihai.fertility.activity.AbortionAllowanceActivity list = Robolectric.buildActivity(
                cn.com.solvovex.mhsc.models_weihai.fertility.activity.AbortionAllowanceActivity.class,
                new Intent(home, cn.com.solvovex.mhsc.models_weihai.fertility.activity.AbortionAllowanceActivity.class)).setup().get();
        // The add screen starts after a reply, hence the wait. Its piid extra must equal the
        // served p9.
        CardsUi.click(list.findViewById(R.id.tv_add));
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        assertEquals("p9", toAdd.getStringExtra("piid"));
        cn.com.solvovex.mhsc.models_weihai.fertility.activity.AbortionAllowanceAddActivity add = Robolectric.buildActivity(
                cn.com.solvovex.mhsc.models_weihai.fertility.activity.AbortionAllowanceAddActivity.class, toAdd).setup().get();
        View root = add.getWindow().getDecorView();
        assertEquals("录入信息", text(root, R.id.label_toolbar_center));
        ((TextView) add.findViewById(R.id.et_lxr)).setText("周九");
        // Each commit with one more field filled brings the next validation toast: first no phone,
        // then a seven-digit phone, then no bank card number.
        CardsUi.click(add.findViewById(R.id.commit));
        assertEquals("请输入联系人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_lxr_phone)).setText("1390000");
        CardsUi.click(add.findViewById(R.id.commit));
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_lxr_phone)).setText("13900008888");
        // Index 1 is the second served bank. The field shows that bank's content and keeps its
        // code, here B02, as the view tag.
        pick(add.findViewById(R.id.et_khyh), 1);
        assertEquals("农业银行", text(root, R.id.et_khyh));
        assertEquals("B02", add.findViewById(R.id.et_khyh).getTag());
        CardsUi.click(add.findViewById(R.id.commit));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An AbsFunction with the given name and id whose onClick does nothing, so tapping it in the
     * lists starts no screen.
     */
    private static AbsFunction function(String id, String name) {
        return new AbsFunction(name, id, false, R.mipmap.ic_back, R.mipmap.ic_back) {
            @Override
            public void onClick(View view, android.content.Context context) {
            }
        };
    }

    /**
     * A Function record with the given id and name and editable set to "1". It is used both as a
     * segment child and in the saved editable list.
     */
    private static cn.com.solvovex.mhsc.base.function.Function server(String id, String name) {
        cn.com.solvovex.mhsc.base.function.Function f = new cn.com.solvovex.mhsc.base.function.Function();
        f.setFnid(id);
        f.setFnname(name);
        f.setEditable("1");
        return f;
    }

    /**
     * Measures and lays out view at exactly 1080 by 4000 pixels. This gives a RecyclerView or
     * ListView inside it real child views that getChildAt and clicks can reach.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void moreFunctionsListTheSegmentsAndTheEditorAddsOne() throws Exception {
        // the functions are those this build's register holds (FunctionHub binds the server's ids to them)
        cn.com.solvovex.mhsc.global.SegmentManager sm = cn.com.solvovex.mhsc.global.SegmentManager.getInstance();
        // SegmentManager is a shared singleton. Here it is filled by hand with three functions and
        // one segment, S01, instead of from the server.
        sm.init();
        sm.setAllFunctions(java.util.Arrays.asList(function("3703F00001", "参保信息"), function("3703F00002", "12333"), function("3703F00004", "岗位搜索")));
        cn.com.solvovex.mhsc.base.function.AbsSegment segment = new cn.com.solvovex.mhsc.base.function.AbsSegment("S01", "社保服务") {
        };
        // The segment's children list the same three ids that were given to setAllFunctions.
        segment.setChild(java.util.Arrays.asList(server("3703F00001", "参保信息"), server("3703F00002", "12333"), server("3703F00004", "岗位搜索")));
        // as the home screen does once the segments are in: each keeps the functions this build registers
        segment.setAbsChild(new cn.com.solvovex.mhsc.base.function.hub.function.FunctionHub().bindFunctions(segment.getChild())
                .getFilteredFunctions());
        sm.setFilteredSegments(java.util.Arrays.asList(segment));
        // The saved editable list starts with one function. That is why the main list shows one
        // item and the editor begins with one selected.
        cn.com.solvovex.mhsc.utils.CacheUtils.saveEditableFunctions(new cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData(
                new java.util.ArrayList<>(java.util.Arrays.asList(server("3703F00001", "参保信息")))).toJson());
        // A bare BaseActivity serves only as the context for the intents below; this test never
        // calls loggedIn.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // the segment's functions in the three-column list screen
        Intent toList = new Intent(home, cn.com.solvovex.mhsc.models_weihai.functionlist.FunctionListActivity.class)
                .putExtra("title", "社保服务").putExtra("sedid", "S01");
        cn.com.solvovex.mhsc.models_weihai.functionlist.FunctionListActivity functions = Robolectric.buildActivity(
                cn.com.solvovex.mhsc.models_weihai.functionlist.FunctionListActivity.class, toList).setup().get();
        RecyclerView grid = functions.findViewById(R.id.rv_funcs);
        assertEquals("社保服务", text(functions.getWindow().getDecorView(), R.id.label_toolbar_center));
        // The grid holds all three functions of S01, in their listed order.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("岗位搜索", rowText(grid, 2, R.id.tv_name));

        cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.activity.MoreFunctionActivity more = Robolectric.buildActivity(
                cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.activity.MoreFunctionActivity.class).setup().get();
        RecyclerView main = more.findViewById(R.id.rv_func_icon);
        // rv_func_icon holds the one saved function, while rv_all_func holds three items.
        assertEquals(1, main.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) more.findViewById(R.id.rv_all_func)).getAdapter().getItemCount());
        // The first press on tv_edit is made while logged out and is refused with a toast. The
        // flag is then set and the press repeated.
        CardsUi.click(more.findViewById(R.id.tv_edit));
        assertEquals("登录后可编辑首页应用", ShadowToast.getTextOfLatestToast());
        UserManager.getInstance().setLogin(true);
        try {
            CardsUi.click(more.findViewById(R.id.tv_edit));
            Intent toEdit = shadowOf(more).getNextStartedActivity();
            cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.activity.WHEditHomeFunctionsActivity edit = Robolectric.buildActivity(
                    cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.activity.WHEditHomeFunctionsActivity.class, toEdit).setup().get();
            RecyclerView selected = edit.findViewById(R.id.rv_main_func);
            assertEquals(1, selected.getAdapter().getItemCount());
            // The first press changes the toolbar button's label, and the second press at the end
            // of the try block is the one that stores the selection.
            CardsUi.click(edit.findViewById(R.id.tv_toolbar_right));
            assertEquals("完成", text(edit.getWindow().getDecorView(), R.id.tv_toolbar_right));
            RecyclerView segments = edit.findViewById(R.id.rv_all_func);
            // The whole window is laid out so that the segment list has children. The nested list
            // is then laid out on its own so that its third child exists for the click.
            layout(edit.getWindow().getDecorView());
            RecyclerView segmentFunctions = segments.getChildAt(0).findViewById(R.id.rv_segment_functions);
            layout(segmentFunctions);
            // The third function, 3703F00004, is added, which raises the selection from one to
            // two.
            segmentFunctions.getChildAt(2).performClick();
            assertEquals(2, selected.getAdapter().getItemCount());
            CardsUi.click(edit.findViewById(R.id.tv_toolbar_right));
        } finally {
            UserManager.getInstance().setLogin(false);
        }
        // getEdited reads back what the editor stored. The added function must follow the one that
        // was saved before.
        java.util.List<cn.com.solvovex.mhsc.base.function.Function> saved =
                cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData.getEdited().getOriginalFunctions();
        assertEquals(2, saved.size());
        assertEquals("3703F00004", saved.get(1).getFnid());
    }

    @Test
    public void placementRecordPicksAPersonAndGoesOn() throws Exception {
        // Two persons are served, and a tip text is served under mbbh ydaztsxx.
        BaseActivity home = loggedIn("{\"secure/businessQuery/getRzryList\":[{\"ds\":["
                + "{\"djrxm\":\"吴十\",\"djrsfzhm\":\"371002195001011234\",\"userid\":\"u1\"},"
                + "{\"djrxm\":\"郑一\",\"djrsfzhm\":\"371002195502021234\",\"userid\":\"u2\"}]}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"ydaztsxx\",\"tsxx\":\"请选择备案人员\"}]}");
        Intent started = tap(home, "3710NF05004", "异地安置备案");
        cn.com.solvovex.mhsc.models_weihai.placementrecord.RecordChosePersonActivity page = Robolectric.buildActivity(
                cn.com.solvovex.mhsc.models_weihai.placementrecord.RecordChosePersonActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        android.widget.ListView persons = page.findViewById(R.id.list_view);
        // The wait needs both the list and the tip text, which come from two different paths.
        TestServer.waitFor(() -> persons.getAdapter().getCount() == 2 && text(root, R.id.tv_indentify_tip_content).length() > 0);
        assertEquals("请选择备案人员", text(root, R.id.tv_indentify_tip_content));
        // Laying out the root gives the ListView child views, so that performItemClick can select
        // one.
        layout(root);
        // the first person is chosen by itself once the list is in
        TestServer.waitFor(() -> "吴十".equals(text(root, R.id.txt_current_person)));
        // Selecting position 1 updates the current person, and btn_next then passes that person's
        // sfzhm and userid on.
        shadowOf(persons).performItemClick(1);
        assertEquals("郑一", text(root, R.id.txt_current_person));
        page.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("371002195502021234", next.getStringExtra("sfzhm"));
        assertEquals("u2", next.getStringExtra("userid"));
    }

    @Test
    public void certificationThatIsNotVerifiedLeadsToTheComplaint() throws Exception {
        // An empty answer map. The only outcome this test controls is the face result fed back
        // below.
        BaseActivity home = loggedIn("{}");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent toStart = new Intent(home, cn.com.solvovex.mhsc.models_weihai.certification.activity.CertificationStartActivity.class)
                .putExtra("id", "371002195001011234").putExtra("name", "吴十").putExtra("pdid", "whzgrz");
        cn.com.solvovex.mhsc.models_weihai.certification.activity.CertificationStartActivity page = Robolectric.buildActivity(
                cn.com.solvovex.mhsc.models_weihai.certification.activity.CertificationStartActivity.class, toStart).setup().get();
        View root = page.getWindow().getDecorView();
        assertEquals("银联认证", text(root, R.id.label_toolbar_center));
        CardsUi.click(page.findViewById(R.id.btn_next));
        // the face check (a device SDK) answers without a photo: not verified
        org.robolectric.shadows.ShadowActivity.IntentForResult face = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(face.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("认证失败", text(root, R.id.tv_title));
        assertEquals("申诉", text(root, R.id.btn_next));
        // The same btn_next now asks for confirmation first. The complaint screen then receives
        // the id extra given when the flow started.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("是否要进行申诉?", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        Intent toComplaint = shadowOf(page).getNextStartedActivity();
        assertEquals("371002195001011234", toComplaint.getStringExtra("id"));
        cn.com.solvovex.mhsc.models_weihai.certification.activity.ComplaintActivity complaint = Robolectric.buildActivity(
                cn.com.solvovex.mhsc.models_weihai.certification.activity.ComplaintActivity.class, toComplaint).setup().get();
        assertEquals("认证申诉", text(complaint.getWindow().getDecorView(), R.id.label_toolbar_center));
    }

    @Test
    public void newsHomeShowsTheClassesAndArticles() throws Exception {
        // One answer supplies classds, articleds and newsds together for the fragment.
        BaseActivity home = loggedIn("{\"common/businessQuery/getInformationList\":[{"
                + "\"classds\":[{\"classid\":\"371001\",\"classname\":\"社保政策\"},{\"classid\":\"371004\",\"classname\":\"政策法规\"}],"
                + "\"articleds\":[{\"title\":\"养老金调整通知\",\"fbsj\":\"2026-07-01\",\"url\":\"http://127.0.0.1/a1\"},"
                + "{\"title\":\"医保年度结转\",\"fbsj\":\"2026-01-05\",\"url\":\"http://127.0.0.1/a2\"}],"
                + "\"newsds\":[{\"title\":\"威海人社\",\"thumbnail\":\"\",\"url\":\"http://127.0.0.1/n1\"}]}]}");
        cn.com.solvovex.mhsc.models_weihai.news.fragment.NewsWhFragment news = new cn.com.solvovex.mhsc.models_weihai.news.fragment.NewsWhFragment();
        // commitNow adds the fragment synchronously, so getView is ready on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        RecyclerView classes = news.getView().findViewById(R.id.rv_news_class);
        RecyclerView articles = news.getView().findViewById(R.id.rv_news_article);
        // Only the article count is awaited. The class list is checked straight after because both
        // come from the same reply.
        TestServer.waitFor(() -> articles.getAdapter().getItemCount() == 2);
        assertEquals(2, classes.getAdapter().getItemCount());
        assertEquals("政策法规", rowText(classes, 1, R.id.tv));
        assertEquals("医保年度结转", rowText(articles, 1, R.id.tv_article_title));
        assertEquals("2026-07-01", rowText(articles, 0, R.id.tv_article_date));
    }

    @Test
    public void aNewsClassWithNoIconStillShowsItsName() throws Exception {
        // Class 371099 is served beside 371001, with articleds and newsds empty.
        BaseActivity home = loggedIn("{\"common/businessQuery/getInformationList\":[{"
                + "\"classds\":[{\"classid\":\"371001\",\"classname\":\"社保政策\"},{\"classid\":\"371099\",\"classname\":\"就业创业\"}],"
                + "\"articleds\":[],\"newsds\":[]}]}");
        cn.com.solvovex.mhsc.models_weihai.news.fragment.NewsWhFragment news = new cn.com.solvovex.mhsc.models_weihai.news.fragment.NewsWhFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        RecyclerView classes = news.getView().findViewById(R.id.rv_news_class);
        TestServer.waitFor(() -> classes.getAdapter().getItemCount() == 2);
        // The second class must still bind its name, even though the reply has no articles or
        // news.
        assertEquals("就业创业", rowText(classes, 1, R.id.tv));
    }

    @Test
    public void segmentTilesOpenTheirListAndOneWaitsOnANotice() throws Exception {
        // The notice text is served under mbbh sbkfw_tsxx. It is what the second tile shows before
        // it moves on.
        BaseActivity home = loggedIn("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"sbkfw_tsxx\",\"tsxx\":\"社保卡业务请携带身份证\"}]}");
        cn.com.solvovex.mhsc.global.SegmentManager sm = cn.com.solvovex.mhsc.global.SegmentManager.getInstance();
        sm.init();
        cn.com.solvovex.mhsc.base.function.AbsSegment plain = new cn.com.solvovex.mhsc.base.function.AbsSegment("3710NS001", "社保服务") {
        };
        cn.com.solvovex.mhsc.base.function.AbsSegment card = new cn.com.solvovex.mhsc.base.function.AbsSegment("3710NS003", "社保卡服务") {
        };
        // Two bare segments. 3710NS001 starts its list at once, while 3710NS003 first shows the
        // notice.
        sm.setFilteredSegments(java.util.Arrays.asList(plain, card));
        android.widget.LinearLayout parent = new android.widget.LinearLayout(home);
        home.setContentView(parent);
        // setData with an empty WhSegmentData builds one tile per segment in SegmentManager, two
        // here, inside ll_container.
        new cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.module.WhSegmentModule(parent)
                .setData(new cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.module.WhSegmentData());
        android.view.ViewGroup tiles = parent.findViewById(R.id.ll_container);
        assertEquals(2, tiles.getChildCount());
        assertEquals("社保卡服务", text(tiles.getChildAt(1), R.id.tv_function_name));

        tiles.getChildAt(0).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("3710NS001", list.getStringExtra("sedid"));

        tiles.getChildAt(1).performClick();
        // The notice appears only after the queryTsxx reply, so the wait checks for a dialog that
        // is showing.
        TestServer.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("社保卡业务请携带身份证", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        TextView submit = notice.findViewById(R.id.tv_submit);
        // the button counts down before it lets the user on
        TestServer.waitFor(() -> submit.getText().toString().startsWith("("));
        // Waiting for the label to change from its bracketed countdown form to the confirm text
        // covers the whole countdown before the click.
        TestServer.waitFor(() -> "确定".equals(submit.getText().toString()));
        submit.performClick();
        Intent cardList = shadowOf(home).getNextStartedActivity();
        assertEquals("3710NS003", cardList.getStringExtra("sedid"));
    }

    @Test
    public void fertilityMaterialsMustAllBeUploadedBeforeSubmitting() throws Exception {
        // Two materials are served, and only b1 has sfbx "1".
        BaseActivity home = loggedIn("{\"common/businessQuery/queryPdPubBmdds\":[{\"piid\":\"p9\",\"bmdds\":["
                + "{\"bmiid\":\"b1\",\"bmdmc\":\"出生医学证明\",\"sm\":\"\",\"sfbx\":\"1\",\"isSelected\":\"false\"},"
                + "{\"bmiid\":\"b2\",\"bmdmc\":\"发票\",\"sm\":\"\",\"sfbx\":\"0\",\"isSelected\":\"false\"}]}]}");
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("piid", "p9");
        form.put("pdid", "whsy");
        form.put("spbh", "s1");
        form.put("lxr", "周九");
        // launch is given the form map, and the intent it starts is used to build the page.
        cn.com.solvovex.mhsc.models_weihai.fertility.activity.UploadMateriaAbortionActivity.launch(home, form);
        Intent started = shadowOf(home).getNextStartedActivity();
        cn.com.solvovex.mhsc.models_weihai.fertility.activity.UploadMateriaAbortionActivity page = Robolectric.buildActivity(
                cn.com.solvovex.mhsc.models_weihai.fertility.activity.UploadMateriaAbortionActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_cl);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("发票", rowText(list, 1, R.id.tv_material_name));
        CardsUi.click(page.findViewById(R.id.submit));
        assertEquals("请先上传所有必需材料", ShadowToast.getTextOfLatestToast());
        // The list is laid out so its first row exists as a child for performClick.
        layout(list);
        list.getChildAt(0).performClick();
        // The row click starts the upload for a result. The next line removes that same start from
        // the plain started-activity queue as well. The final check then reads the screen started
        // after submitting.
        Intent upload = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).getNextStartedActivity();
        assertEquals("b1", upload.getStringExtra("bmiid"));
        shadowOf(page).receiveResult(upload, android.app.Activity.RESULT_OK, new Intent());
        // After RESULT_OK, rowText shows the first row in its uploaded state.
        assertEquals("已上传", rowText(list, 0, R.id.tv_material_state));
        CardsUi.click(page.findViewById(R.id.submit));
        // With b1 uploaded and b2 not, submitting must finish the page, show the success toast and
        // start AbortionAllowanceActivity.
        TestServer.waitFor(page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(cn.com.solvovex.mhsc.models_weihai.fertility.activity.AbortionAllowanceActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
