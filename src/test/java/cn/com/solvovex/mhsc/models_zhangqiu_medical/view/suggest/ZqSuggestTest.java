/*
 * Tests the suggestion screens with a guest and with a logged-in user, reading what the stub
 * server recorded for each submission. The page's int type extra is sent as a string type code,
 * and the same code is passed on to the "我的" list. The list's rows open a detail page through a
 * parcelled Suggest whose id selects the stubbed replies. Login state is set before each page is
 * built, because the page decides at setup whether to show the phone row and the "我的" button.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.suggest;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Suggestions: a guest submits anonymously, a logged-in user by name with a phone number; "我的"
 * lists the user's own suggestions of the category, and one opens with its replies under it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZqSuggestTest {

    /**
     * Same debounce reset as in the other suites: pending posts run first, then the static enabled
     * flag is set back before the click.
     */
    private static void click(View view) throws Exception {
        // ButterKnife's click listeners take one click until a posted runnable re-enables them; a
        // runnable left over from an earlier test never runs, so the flag is set back here
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    private static int accounts;

    /** Logs a new account on as the login screen does (name, ID number, logged-in flag). */
    private static void logIn(BaseActivity home, String name, String idCard) throws Exception {
        // The phone number is "137", then the last 7 digits of nanoTime, then the counter's last
        // digit, giving a fresh 11-digit account for each login.
        String n = String.valueOf(System.nanoTime());
        LoginAccounts.login(home, "137" + n.substring(n.length() - 7) + (accounts++ % 10), name, idCard);
    }


    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * An exact 1080×1920 spec makes the RecyclerView lay out its rows, so that getChildAt returns
     * real row views.
     */
    private static void layout(View view) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The int type is not sent as it stands: 1 is recorded as "6" in the guest test, and 0 as "5"
     * in the user test.
     */
    private static Intent suggest(BaseActivity home, int type) {
        Intent intent = new Intent(home, SuggestActivity.class);
        intent.putExtra("title", "投诉建议");
        intent.putExtra("type", type);
        return intent;
    }

    @Test
    public void guestSubmitsAnonymously() throws Exception {
        // An empty stub: the save request is answered and recorded by the stub server itself.
        TestServer.serve("{}");
        // Guest state must be set before the page is built; with it, the phone row and the "我的"
        // button are hidden.
        UserManager.getInstance().setLogin(false);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SuggestActivity page = Robolectric.buildActivity(SuggestActivity.class, suggest(home, 1)).setup().get();
        assertEquals("投诉建议", text(page.getWindow().getDecorView(), R.id.label_toolbar_center));
        assertEquals(View.GONE, page.findViewById(R.id.ll_phone).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_toolbar_right).getVisibility());

        // nothing typed: the code asks for the content
        click(page.findViewById(R.id.tv_submit));
        assertEquals("请输入要提交的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_content)).setText("窗口排队时间太长");
        click(page.findViewById(R.id.tv_submit));
        TestServer.waitFor(page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Each record is the saved request's parameters as a map.
        List<Map<String, Object>> saved = MhssStubServer.records("common/businessQuery/saveSuggestion");
        assertEquals(1, saved.size());
        assertEquals("窗口排队时间太长", saved.get(0).get("content"));
        assertEquals("6", saved.get(0).get("type"));
        // A guest submission is flagged anonymous with "1", and no phone was asked for.
        assertEquals("1", saved.get(0).get("anonymous"));
    }

    @Test
    public void userSubmitsByNameAndReadsTheReplies() throws Exception {
        // The reply list for type "5" holds two suggestions, and the reply thread is keyed by the
        // id of the second one.
        TestServer.serve("{\"secure/businessQuery/queryReply\":["
                + "{\"type\":\"5\",\"ds\":[{\"id\":\"S1\",\"content\":\"报销材料有哪些\",\"time\":\"2024-05-01\"},"
                + "{\"id\":\"S2\",\"content\":\"定点药店怎么查\",\"time\":\"2024-05-02\"}]}],"
                + "\"secure/businessQuery/queryReplySuggestion\":[{\"id\":\"S2\",\"ds\":["
                + "{\"name\":\"医保局\",\"content\":\"可在定点医疗机构页面查询\",\"time\":\"2024-05-03\"},"
                + "{\"name\":\"医保局\",\"content\":\"也可拨打热线\",\"time\":\"2024-05-04\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        logIn(home, "张三", "370181199001011234");
        SuggestActivity page = Robolectric.buildActivity(SuggestActivity.class, suggest(home, 0)).setup().get();
        assertEquals("我的", text(page.getWindow().getDecorView(), R.id.tv_toolbar_right));

        ((EditText) page.findViewById(R.id.et_content)).setText("希望延长周末办公时间");
        click(page.findViewById(R.id.tv_submit));
        // Logged in, the phone number is required before submitting, unlike for the guest.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000009");
        click(page.findViewById(R.id.tv_submit));
        TestServer.waitFor(page::isFinishing);
        Map<String, Object> saved = MhssStubServer.records("common/businessQuery/saveSuggestion").get(0);
        // A user submission is sent with anonymous "0", together with the phone number typed.
        assertEquals("0", saved.get("anonymous"));
        assertEquals("13900000009", saved.get("sjhm"));
        assertEquals("5", saved.get("type"));

        click(page.findViewById(R.id.tv_toolbar_right));
        Intent mine = shadowOf(page).getNextStartedActivity();
        // The list receives the type as the string code, not the page's int extra.
        assertEquals("5", mine.getStringExtra("type"));
        MySuggestActivity list = Robolectric.buildActivity(MySuggestActivity.class, mine).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Waits for at least the two stubbed suggestions, since the adapter may hold more rows.
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        layout(rows);
        assertEquals("报销材料有哪些", text(rows.getChildAt(0), R.id.tv_content));
        // The second row opens the detail page with that row's Suggest in a parcel.
        click(rows.getChildAt(1));
        Intent detail = shadowOf(list).getNextStartedActivity();
        Suggest picked = detail.getParcelableExtra("suggest");
        assertNotNull(picked);
        assertEquals("S2", picked.getId());

        MySuggestDetailActivity thread = Robolectric.buildActivity(MySuggestDetailActivity.class, detail).setup().get();
        RecyclerView replies = thread.findViewById(R.id.rv_list);
        // getData counts only the replies. The header row holding the suggestion is extra, so the
        // laid-out children are header, reply, reply.
        TestServer.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) replies.getAdapter()).getData().size() == 2);
        layout(replies);
        // the header holds the suggestion, the rows its replies
        assertEquals("定点药店怎么查", text(replies.getChildAt(0), R.id.tv_content));
        assertEquals("可在定点医疗机构页面查询", text(replies.getChildAt(1), R.id.tv_content));
        // Only part of the text is checked, because the row may show more than the raw content.
        assertTrue(text(replies.getChildAt(2), R.id.tv_content).contains("热线"));
    }
}
