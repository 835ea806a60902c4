/*
 * Drives three Gansu screens through Robolectric against a stub server whose canned JSON is keyed
 * by endpoint path. Each test first installs its data and, where a user is needed, logs in on a
 * plain BaseActivity. It then builds each screen from the intent the previous screen started,
 * waits for the asynchronous replies with TestServer.waitFor, and simulates taps. What was sent is
 * read back with MhssStubServer.records for the endpoint, so the assertions cover both the text on
 * screen and the fields of the request. The home-function test instead seeds the shared
 * SegmentManager and CacheUtils state before building its page, and sets the UserManager login
 * flag only around the save.
 */
package cn.com.solvovex.mhsc.models_gansu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.GraduateHelpActivity;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.GraduateInfoActivity;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.UploadImageActivity;
import cn.com.solvovex.mhsc.models_gansu.home_module.GSEditHomeFunctionsActivity;
import cn.com.solvovex.mhsc.models_gansu.leave_message.LeaveMessageListActivity;
import cn.com.solvovex.mhsc.models_gansu.leave_message.MessageDetailActivity;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gansu screens, started by intent (no ziBo route reaches them): the graduate registration from its
 * notice to the saved form and the attachment screen, a leave message with its replies, and the
 * home-function editor.
 */
@RunWith(RobolectricTestRunner.class)
public class GansuScreensTest {

    /**
     * Installs the canned data first, then builds a BaseActivity and logs in through it. The
     * returned activity is the context for the intents that start the screens under test.
     */
    private static BaseActivity loggedIn(String data) throws Exception {
        TestServer.serve(data);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        return home;
    }

    /**
     * Returns a TextView's text as a String. The view found under the id must be a TextView, and
     * an EditText also qualifies, or the cast fails; an id that is not in the tree gives a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the view at exactly 1080 by 1920 pixels, so a RecyclerView binds its
     * rows as child views before getChildAt is used on it.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void graduateRegistrationFromNoticeToSavedForm() throws Exception {
        // The data covers four endpoints: the notice template, the stored graduate record, the
        // upload tips and the keyword lookup of places. The lookup offers two codes, so the test
        // can pick the second one.
        BaseActivity home = loggedIn("{\"common/businessQuery/queryWxtsByMbbh\":[{\"mbbh\":\"GSBYSXYS\",\"mbnr\":\"一、如实填写<br/>二、按时提交\"}],"
                + "\"secure/businessQuery/queryCollegeGraduatesInfo\":[{\"vds\":[{\"xm\":\"马七\",\"sfzhm\":\"620102200001011234\","
                + "\"sj\":\"13900005555\",\"jtzz\":\"兰州市城关区\",\"bdlsh\":\"bd01\",\"jbjgbh\":\"sch1\"}]}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"GSGXBYS\",\"tsxx\":\"请上传清晰的附件\"}],"
                + "\"secure/businessQuery/queryGanSuList\":[{\"dmbh\":\"sydmc\",\"keywords\":\"兰州\",\"vds\":["
                + "{\"code\":\"620102\",\"content\":\"兰州市城关区\"},{\"code\":\"620103\",\"content\":\"兰州市七里河区\"}]}]}");
        GraduateHelpActivity help = Robolectric.buildActivity(GraduateHelpActivity.class,
                new Intent(home, GraduateHelpActivity.class)).setup().get();
        View helpRoot = help.getWindow().getDecorView();
        // The notice is fetched asynchronously, so the test waits until the end of its text
        // appears. The assert then shows that the <br/> in the template became a line break.
        TestServer.waitFor(() -> text(helpRoot, R.id.tv_content).contains("按时"));
        assertEquals("一、如实填写\n二、按时提交", text(helpRoot, R.id.tv_content));
        // Submitting before the agreement box is ticked is refused with a toast.
        CardsUi.click(help.findViewById(R.id.btn_submit));
        assertEquals("请先阅读注意事项", ShadowToast.getTextOfLatestToast());
        ((CheckBox) help.findViewById(R.id.cb_agree)).setChecked(true);
        CardsUi.click(help.findViewById(R.id.btn_submit));
        // Once the user agrees, the notice finishes itself and starts the registration form, and
        // the test builds the form from that started intent.
        assertTrue(help.isFinishing());
        Intent toInfo = shadowOf(help).getNextStartedActivity();
        assertEquals(GraduateInfoActivity.class.getName(), toInfo.getComponent().getClassName());

        GraduateInfoActivity info = Robolectric.buildActivity(GraduateInfoActivity.class, toInfo).setup().get();
        View root = info.getWindow().getDecorView();
        // Waits twice: first until the record from queryCollegeGraduatesInfo is held, then until
        // the phone field is in the view tree, before any field is read or edited.
        TestServer.waitFor(() -> info.getGraduateInfo() != null);
        TestServer.waitFor(() -> root.findViewById(R.id.et_phone) != null);
        // The stored name and address fill the base page. The phone is then changed so that the
        // save can show the edited value is what gets sent.
        assertEquals("马七", text(root, R.id.tv_name));
        assertEquals("兰州市城关区", text(root, R.id.et_address));
        ((EditText) root.findViewById(R.id.et_phone)).setText("13900006666");

        // the residence before school is looked up by keyword in a code dialog
        root.findViewById(R.id.tv_address_name).performClick();
        // The code dialog is added by a fragment transaction, so pending transactions are run
        // before it is looked up by its tag and its view is read.
        info.getSupportFragmentManager().executePendingTransactions();
        android.support.v4.app.DialogFragment query =
                (android.support.v4.app.DialogFragment) info.getSupportFragmentManager().findFragmentByTag("query");
        View dialog = query.getView();
        // A query with an empty keyword is refused with a toast.
        dialog.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入入学前户口所在地名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_keyword)).setText("兰州");
        dialog.findViewById(R.id.btn_query).performClick();
        RecyclerView options = dialog.findViewById(R.id.recycler_view);
        // The keyword query returns the two canned places. The list is laid out so that the second
        // row, position 1, exists as a child and can be tapped.
        TestServer.waitFor(() -> options.getAdapter().getItemCount() == 2);
        layout(options);
        options.getChildAt(1).performClick();
        // Idling the main looper runs what the tap posted. After that, the chosen place's name and
        // code appear on the form, and the code is what the save later sends as syd.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("兰州市七里河区", text(root, R.id.tv_address_name));
        assertEquals("620103", text(root, R.id.et_address_code));

        // the base page's upload row opens the attachment screen for this record
        root.findViewById(R.id.tv_upload).performClick();
        // The upload row passes the record's bdlsh to the attachment screen. That screen loads its
        // tips and refuses an upload while nothing is attached.
        Intent toUpload = shadowOf(info).getNextStartedActivity();
        assertEquals("bd01", toUpload.getStringExtra("bdlsh"));
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class, toUpload).setup().get();
        TestServer.waitFor(() -> text(upload.getWindow().getDecorView(), R.id.tv_tips).length() > 0);
        assertEquals("请上传清晰的附件", text(upload.getWindow().getDecorView(), R.id.tv_tips));
        CardsUi.click(upload.findViewById(R.id.btn_upload));
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());

        // the tabs switch the pages of the form
        ((android.widget.RadioButton) info.findViewById(R.id.rb_employ)).setChecked(true);
        // The employ tab selects the third page, index 2, and the base tab returns to index 0.
        assertEquals(2, ((android.support.v4.view.ViewPager) info.findViewById(R.id.view_pager)).getCurrentItem());
        ((android.widget.RadioButton) info.findViewById(R.id.rb_base)).setChecked(true);
        assertEquals(0, ((android.support.v4.view.ViewPager) info.findViewById(R.id.view_pager)).getCurrentItem());

        // The toolbar's right action saves after a confirm dialog. On success the action is
        // hidden, and the stub server holds exactly one save with the edited phone, the stored
        // name and the picked place code.
        info.findViewById(R.id.tv_toolbar_right).performClick();
        CardsUi.clickPositive();
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, info.findViewById(R.id.tv_toolbar_right).getVisibility());
        List<Map<String, Object>> saved = MhssStubServer.records("secure/businessQuery/saveCollegeGraduatesInfo");
        assertEquals(1, saved.size());
        assertEquals("13900006666", saved.get(0).get("sj"));
        assertEquals("马七", saved.get(0).get("xm"));
        assertEquals("620103", saved.get(0).get("syd"));
    }

    @Test
    public void messageDetailShowsTheRepliesAndSendsOne() throws Exception {
        // The stub returns one question with status 2 and, under its wtid, two replies.
        BaseActivity home = loggedIn("{\"common/businessQuery/queryQuestionList\":[{\"ds\":["
                + "{\"wtid\":\"w1\",\"title\":\"社保卡补办\",\"wtnr\":\"如何补办\",\"tjsj\":\"2026-12-01\",\"zt\":\"2\","
                + "\"twrsfzhm\":\"620102199001011234\",\"imgurl\":\"\"}]}],"
                + "\"common/businessQuery/queryAnswer\":[{\"wtid\":\"w1\",\"ds\":["
                + "{\"hfid\":\"h1\",\"hfr\":\"经办员\",\"hfsj\":\"2026-12-02\",\"hfnr\":\"携带身份证办理\"},"
                + "{\"hfid\":\"h2\",\"hfr\":\"经办员\",\"hfsj\":\"2026-12-03\",\"hfnr\":\"也可网上申请\"}]}]}");
        LeaveMessageListActivity list = Robolectric.buildActivity(LeaveMessageListActivity.class,
                new Intent(home, LeaveMessageListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> rowsAdapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        TestServer.waitFor(() -> rowsAdapter.getData().size() == 1);
        layout(rows);
        // The adapter's header views come before the data rows, so the first message sits at index
        // getHeaderLayoutCount().
        rows.getChildAt(rowsAdapter.getHeaderLayoutCount()).performClick();
        // The list starts the detail for a result, so the intent is taken from the for-result
        // queue rather than the plain one.
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MessageDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, toDetail).setup().get();
        RecyclerView replies = detail.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) replies.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == 2);
        assertEquals("留言", text(detail.getWindow().getDecorView(), R.id.label_toolbar_center));
        layout(replies);
        // The question itself is the adapter's header at child 0. The asker's ID number is masked:
        // the first six and last four characters are kept, with eight stars between them, so 18
        // characters go in and 18 come out.
        View header = replies.getChildAt(0);
        assertEquals("620102********1234", text(header, R.id.tv_sfzhm));
        assertEquals("社保卡补办", text(header, R.id.tv_title));
        // Reply rows follow the header, so the second reply is at getHeaderLayoutCount() + 1.
        assertEquals("也可网上申请", text(replies.getChildAt(adapter.getHeaderLayoutCount() + 1), R.id.tv_reply_content));

        header.findViewById(R.id.tv_reply).performClick();
        // The reply form opens in a PopupWindow, which is read from the application shadow's
        // latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = popup.getContentView();
        // the keyboard is asked for 200 ms after the popup opens (a timer), before any tap
        long opened = System.currentTimeMillis();
        // Waiting over 400 ms of wall-clock time, double that delay, lets the timer fire before
        // the checks begin.
        TestServer.waitFor(() -> System.currentTimeMillis() - opened > 400);
        // An empty reply is refused with a toast. A filled one is sent to saveAnswer with the
        // question's wtid and the text.
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_discuss)).setText("谢谢");
        form.findViewById(R.id.btn_confirm).performClick();
        TestServer.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> sent = MhssStubServer.records("secure/businessHandle/saveAnswer");
        assertEquals("w1", sent.get(0).get("wtid"));
        assertEquals("谢谢", sent.get(0).get("hfnr"));
    }

    /**
     * A function whose tap does nothing, for the SegmentManager's full list. Both icons reuse
     * ic_back, and the test later matches only on the id and the name.
     */
    private static AbsFunction function(String id, String name) {
        return new AbsFunction(name, id, false, R.mipmap.ic_back, R.mipmap.ic_back) {
            @Override
            public void onClick(View view, Context context) {
            }
        };
    }

    /**
     * Builds a function entry marked editable with "1", the form used both as a segment child and
     * in the cached editable list.
     */
    private static Function server(String id, String name) {
        Function f = new Function();
        f.setFnid(id);
        f.setFnname(name);
        f.setEditable("1");
        return f;
    }

    @Test
    public void editHomeFunctionsRemovesOneAndSavesTheRest() {
        // The editor reads the SegmentManager singleton and the cached editable functions, so both
        // are set before the page is built: two known functions, one segment holding both, and a
        // cache with both chosen.
        SegmentManager sm = SegmentManager.getInstance();
        sm.init();
        sm.setAllFunctions(Arrays.asList(function("G01", "参保查询"), function("G02", "待遇查询")));
        AbsSegment segment = new AbsSegment("S001", "社保服务") {
        };
        segment.setChild(Arrays.asList(server("G01", "参保查询"), server("G02", "待遇查询")));
        sm.setFilteredSegments(Arrays.asList(segment));
        // The chosen list is built from fresh server() entries and stored in the cache as JSON.
        CacheUtils.saveEditableFunctions(new EditableFunctionData(
                new ArrayList<>(Arrays.asList(server("G01", "参保查询"), server("G02", "待遇查询")))).toJson());

        GSEditHomeFunctionsActivity page = Robolectric.buildActivity(GSEditHomeFunctionsActivity.class).setup().get();
        assertEquals("全部应用", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        // it opens straight into edit mode
        assertEquals("完成", text(page.getWindow().getDecorView(), R.id.tv_toolbar_right));
        RecyclerView selected = page.findViewById(R.id.rv_main_func);
        // Both cached functions show as chosen. The whole window is laid out so that the grid's
        // rows exist as children.
        assertEquals(2, selected.getAdapter().getItemCount());
        layout(page.getWindow().getDecorView());
        assertEquals("参保查询", text(selected.getChildAt(0), R.id.tv_name));
        // in edit mode a tap on a chosen function takes it out
        selected.getChildAt(0).performClick();
        // One function is left after the tap.
        assertEquals(1, selected.getAdapter().getItemCount());

        // The save runs with a logged-in user. The flag is reset in finally, so later tests start
        // logged out even if the click throws.
        UserManager.getInstance().setLogin(true);
        try {
            CardsUi.click(page.findViewById(R.id.tv_toolbar_right));
        } finally {
            UserManager.getInstance().setLogin(false);
        }
        // After the save the page finishes, and the edited data holds only G02, the function that
        // was not removed.
        assertTrue(page.isFinishing());
        List<Function> saved = EditableFunctionData.getEdited().getOriginalFunctions();
        assertEquals(1, saved.size());
        assertEquals("G02", saved.get(0).getFnid());
    }
}
