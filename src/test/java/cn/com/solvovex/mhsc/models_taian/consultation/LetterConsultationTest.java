/*
 * Exercises both tabs of LetterConsultationActivity against JSON replies prepared with
 * TestServer.serve. open logs in and starts the screen with a title extra; page switches the
 * ViewPager by clicking a tab and returns the view of the fragment of the requested class. The
 * writing test fills the form, trips the missing-type check, picks type and department through
 * single-choice dialogs found by choiceList and driven by chooseInDialog, then inspects the last
 * saveWstsMessage record. The query test trips the missing-code check, lists two letters and opens
 * the first in LetterDetailActivity from the Intent its row started.
 */
package cn.com.solvovex.mhsc.models_taian.consultation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_taian.consultation.activity.LetterConsultationActivity;
import cn.com.solvovex.mhsc.models_taian.consultation.activity.LetterDetailActivity;
import cn.com.solvovex.mhsc.models_taian.consultation.fragment.QueryLetterFragment;
import cn.com.solvovex.mhsc.models_taian.consultation.fragment.WriteLetterFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Letters to the bureau, on the two pages of LetterConsultationActivity: writing one (type and
 * department picked from their code lists, saved with saveWstsMessage) and looking letters up by name
 * and query code (queryWstsMessage), with the reply shown on the letter's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterConsultationTest {

    @Test
    public void writesALetterWithPickedTypeAndDepartment() throws Exception {
        // getCode returns two code lists told apart by dmbh: tslx feeds the type picker and zxks
        // the department picker, each item pairing the code sent to the server with the content
        // shown.
        TestServer.serve("{\"common/businessQuery/queryWxtsByMbbh\":[{\"mbbh\":\"wtzxwxts\",\"mbnr\":\"工作日内答复<br/>请留意\"}],"
                + "\"common/businessQuery/getCode\":["
                + "{\"dmbh\":\"tslx\",\"ds\":[{\"code\":\"1\",\"content\":\"咨询\"},{\"code\":\"2\",\"content\":\"建议\"}]},"
                + "{\"dmbh\":\"zxks\",\"ds\":[{\"code\":\"A01\",\"content\":\"医保科\"},{\"code\":\"A02\",\"content\":\"养老科\"}]}]}");
        LetterConsultationActivity host = open();
        assertEquals("问题咨询", ((TextView) host.findViewById(R.id.label_toolbar_center)).getText().toString());
        View form = page(host, 0, WriteLetterFragment.class);
        TextView tips = form.findViewById(R.id.tv_tips);
        // The tips load after setup, so the test waits; the expected text shows the reply's <br/>
        // rendered as a newline after the screen's own prefix.
        TestServer.waitFor(() -> tips.getText().toString().equals("温馨提示:工作日内答复\n请留意"));

        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_code)).setText("8866");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000002");
        // no type picked: the form's check
        form.findViewById(R.id.tv_submit).performClick();
        // Name, code and phone are filled, so this toast comes from the missing type; it is read
        // with no wait, so the check runs directly on the click.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_type).performClick();
        // The picker dialog shows only after its code list is fetched, so the test waits until
        // choiceList finds a showing list.
        TestServer.waitFor(() -> choiceList() != null);
        // Position 1 of tslx is code 2, content 建议: the label shows the content while the saved
        // record later carries the code.
        chooseInDialog(1);
        assertEquals("建议", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        form.findViewById(R.id.tv_department).performClick();
        TestServer.waitFor(() -> choiceList() != null);
        // Position 0 of zxks is code A01, shown as 医保科.
        chooseInDialog(0);
        assertEquals("医保科", ((TextView) form.findViewById(R.id.tv_department)).getText().toString());

        ((EditText) form.findViewById(R.id.et_title)).setText("异地就医报销");
        ((EditText) form.findViewById(R.id.et_content)).setText("报销比例是多少");
        form.findViewById(R.id.tv_submit).performClick();
        // The success toast marks the point where the save request has been recorded.
        TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> saved = MhssStubServer.records("secure/businessHandle/saveWstsMessage");
        // The last record is taken, so earlier saveWstsMessage calls recorded in the same run do
        // not affect the checks.
        Map<String, Object> letter = saved.get(saved.size() - 1);
        assertEquals("2", letter.get("type"));
        assertEquals("A01", letter.get("zxks"));
        assertEquals("异地就医报销", letter.get("title"));
        // the form is emptied for the next letter
        assertEquals("", ((TextView) form.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void findsLettersByNameAndCodeAndShowsTheReply() throws Exception {
        // The single reply carries the name and query code the test types, and vds holds two
        // letters: the first with a reply (hfnr, hfsj) and the second with none.
        TestServer.serve("{\"secure/businessQuery/queryWstsMessage\":[{\"name\":\"李四\",\"cxm\":\"1234\",\"vds\":["
                + "{\"title\":\"养老金调整\",\"content\":\"何时调整\",\"tjsj\":\"2026-11-02\",\"hfnr\":\"每年七月\",\"hfsj\":\"2026-11-05\"},"
                + "{\"title\":\"医保转移\",\"content\":\"如何转移\",\"tjsj\":\"2026-12-01\"}]}]}");
        LetterConsultationActivity host = open();
        View page = page(host, 1, QueryLetterFragment.class);

        ((EditText) page.findViewById(R.id.et_name)).setText("李四");
        ((EditText) page.findViewById(R.id.et_code)).setText("");
        // The code field is emptied, so the query click shows the missing-code toast, read at
        // once.
        page.findViewById(R.id.tv_query).performClick();
        assertEquals("请输入查询码", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_code)).setText("1234");
        page.findViewById(R.id.tv_query).performClick();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // Both the adapter count and the laid-out child count are awaited, because rows are read
        // through getChildAt below.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        assertEquals("医保转移", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // The second letter has no hfnr, so its status reads 未答复.
        assertEquals("未答复", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());

        // Robolectric records the started Intent without launching it, so the test builds
        // LetterDetailActivity itself from that Intent.
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        LetterDetailActivity detail = Robolectric.buildActivity(LetterDetailActivity.class, opened).setup().get();
        assertEquals("养老金调整", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The detail page shows the first letter's hfnr in tv_reply.
        assertEquals("每年七月", ((TextView) detail.findViewById(R.id.tv_reply)).getText().toString());
    }

    /** Logs in and opens the letter screen by intent, as the other Taian screens start. */
    private static LetterConsultationActivity open() {
        // Login is run against a plain BaseActivity before the letter screen is built.
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterConsultationActivity.class);
        // This extra becomes the toolbar label asserted in the writing test.
        intent.putExtra("title", "问题咨询");
        return Robolectric.buildActivity(LetterConsultationActivity.class, intent).setup().get();
    }

    /** Taps the page's tab and returns the view of the page shown. */
    private static View page(LetterConsultationActivity host, int tab, Class<? extends Fragment> type) {
        TabLayout tabs = host.findViewById(R.id.tabs_pages);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        // Idling the main looper lets the page switch and fragment attachment settle before the
        // current item and fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, ((ViewPager) host.findViewById(R.id.vp_pages)).getCurrentItem());
        // The fragment is matched by class, so the lookup does not depend on the order
        // getFragments returns.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // No attached fragment of the requested class fails the test here.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The list of the single-choice dialog on screen, or null. */
    private static android.widget.ListView choiceList() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // An absent or dismissed dialog gives null, which the waits before chooseInDialog read as
        // not yet shown.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Both the platform and the support AlertDialog are handled; any other dialog gives null.
        if (dialog instanceof AlertDialog) {
            return ((AlertDialog) dialog).getListView();
        }
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            return ((android.support.v7.app.AlertDialog) dialog).getListView();
        }
        return null;
    }

    private static void chooseInDialog(int position) {
        // The dialog is taken before the click so the wait below watches that same dialog close.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // choiceList must be non-null here, or this throws; the item click passes the position as
        // both position and id with no view.
        choiceList().performItemClick(null, position, position);
        TestServer.waitFor(() -> !dialog.isShowing());
    }
}
