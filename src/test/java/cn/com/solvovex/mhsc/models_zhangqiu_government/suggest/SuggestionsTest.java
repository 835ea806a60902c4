/*
 * Drives the suggestion screens end to end under Robolectric against canned replies given to
 * TestServer. Each test logs in through ZqGov, calls a screen's static starter, reads the Intent
 * that call queued on the caller's shadow and builds the target activity from that Intent, so
 * every screen gets the extras the app would give it. The first test goes from the mailbox to one
 * message, through the reply popup, and back to a second, anonymous row. The second opens the list
 * for type 7 and switches it to type 6 through the filter dialog.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.suggest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zhangqiu_government.ZqGov;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest.MailListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest.SuggestDetailActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest.SuggestListActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: the mailbox (querySuggestion, type 5 from the app), one message with its replies
 * (queryReplySuggestion) and a reply to it (replySuggestion), anonymous messages without a reply
 * action, and the suggestion list with its channel and type filter.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    @Test
    public void mailboxOpensAMessageAndRepliesToIt() throws Exception {
        // The mailbox reply holds two messages under type 5: S1 is not anonymous and carries a
        // phone, S2 is anonymous. The reply thread has two replies for S1. The detail list
        // therefore shows the message itself in row 0 and its two replies in rows 1 and 2, which
        // is why row 2 holds the last reply.
        TestServer.serve("{\"secure/businessQuery/querySuggestion\":[{\"type\":\"5\",\"channel\":\"app\",\"vds\":["
                + "{\"id\":\"S1\",\"content\":\"门诊报销比例咨询\",\"channel\":\"app\",\"sjhm\":\"13800000007\",\"time\":\"2026-12-01\",\"anonymous\":\"0\"},"
                + "{\"id\":\"S2\",\"content\":\"建议延长窗口时间\",\"channel\":\"app\",\"time\":\"2026-12-02\",\"anonymous\":\"1\"}]}],"
                + "\"secure/businessQuery/queryReplySuggestion\":[{\"id\":\"S1\",\"ds\":["
                + "{\"name\":\"医保局\",\"content\":\"按政策执行\",\"time\":\"2026-12-02\"},"
                + "{\"name\":\"医保局\",\"content\":\"详见公告\",\"time\":\"2026-12-03\"}]}]}");
        LoginActivity host = ZqGov.login();
        MailListActivity.start(host, "局长信箱");
        // start only queues the Intent on the host. Building MailListActivity from that Intent is
        // what delivers the title extra that the toolbar then shows.
        Intent start = shadowOf(host).getNextStartedActivity();
        MailListActivity list = Robolectric.buildActivity(MailListActivity.class, start).setup().get();
        assertEquals("局长信箱", ZqGov.text(list, R.id.label_toolbar_center));
        RecyclerView rows = ZqGov.rows(list, 2);
        assertEquals("建议延长窗口时间", ZqGov.text(rows.getChildAt(1), R.id.tv_content));

        // Row 0 is S1, the first message of the reply, so its detail is the one that has replies
        // and a phone.
        rows.getChildAt(0).performClick();
        SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView replies = ZqGov.rows((RecyclerView) detail.findViewById(R.id.rv_list), 2, 1);
        assertEquals("门诊报销比例咨询", ZqGov.text(replies.getChildAt(0), R.id.tv_content));
        assertEquals("13800000007", ZqGov.text(replies.getChildAt(0), R.id.tv_phone));
        assertEquals("详见公告", ZqGov.text(replies.getChildAt(2), R.id.tv_content));

        // The reply action is visible for S1 because it is not anonymous. The last block checks
        // that it is hidden for S2.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_toolbar_right).getVisibility());
        detail.findViewById(R.id.tv_toolbar_right).performClick();
        // The popup is looked up on the application shadow as the latest one shown. Its content
        // view is kept so the same instance can be checked again after it is reopened below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // closed at once, before the keyboard is asked for
        content.findViewById(R.id.rl_input_container).performClick();
        assertTrue(!popup.isShowing());
        // It is reopened after the dismissal above. Confirming with an empty field must produce a
        // toast instead of sending the reply.
        detail.findViewById(R.id.tv_toolbar_right).performClick();
        content.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) content.findViewById(R.id.et_discuss)).setText("已转相关科室");
        content.findViewById(R.id.btn_confirm).performClick();
        // The success toast does not appear at the moment of the click, so it is awaited with
        // TestServer.waitFor. After it appears, the popup must be closed and the input cleared, so
        // that a second reply starts empty.
        TestServer.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!popup.isShowing());
        assertEquals("", ((EditText) content.findViewById(R.id.et_discuss)).getText().toString());

        // an anonymous message cannot be answered
        rows.getChildAt(1).performClick();
        // rows still refers to the mailbox list, which stays alive behind the detail screen. Its
        // second row, S2, can therefore be clicked, and the resulting Intent is read from the
        // list's shadow.
        SuggestDetailActivity anonymous = Robolectric.buildActivity(SuggestDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, anonymous.findViewById(R.id.tv_toolbar_right).getVisibility());
    }

    @Test
    public void suggestionListFiltersByType() throws Exception {
        // querySuggestion has two entries: type 6 with one message and type 7 with two. The list
        // opened with type 7 must show the two, and after the filter switch it must show the
        // single type 6 row.
        TestServer.serve("{\"secure/businessQuery/querySuggestion\":["
                + "{\"type\":\"6\",\"vds\":[{\"id\":\"T1\",\"content\":\"窗口服务态度\",\"channel\":\"wechat\",\"time\":\"2026-12-01\",\"anonymous\":\"0\"}]},"
                + "{\"type\":\"7\",\"vds\":[{\"id\":\"C1\",\"content\":\"如何办理异地备案\",\"channel\":\"app\",\"time\":\"2026-12-02\",\"anonymous\":\"0\"},"
                + "{\"id\":\"C2\",\"content\":\"生育津贴何时发放\",\"channel\":\"app\",\"time\":\"2026-12-03\",\"anonymous\":\"0\"}]}]}");
        LoginActivity host = ZqGov.login();
        // startWithType carries both the toolbar title and the type code 7, which is also the
        // radio button preselected in the filter.
        SuggestListActivity.startWithType(host, "在线交流", 7);
        Intent start = shadowOf(host).getNextStartedActivity();
        SuggestListActivity list = Robolectric.buildActivity(SuggestListActivity.class, start).setup().get();
        assertEquals("在线交流", ZqGov.text(list, R.id.label_toolbar_center));
        RecyclerView rows = ZqGov.rows(list, 2);
        assertEquals("生育津贴何时发放", ZqGov.text(rows.getChildAt(1), R.id.tv_content));

        // The toolbar icon opens the filter dialog. Its radio button for the current type must
        // already be checked when it opens.
        list.findViewById(R.id.iv_toolbar_news).performClick();
        View filter = ZqGov.dialogView();
        assertTrue(((RadioButton) filter.findViewById(R.id.rb_type_7)).isChecked());
        filter.findViewById(R.id.rb_type_6).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        // The returned list is not kept: rows is reused, since it is the same RecyclerView, now
        // refilled with the type 6 reply.
        ZqGov.rows(list, 1);
        assertEquals("窗口服务态度", ZqGov.text(rows.getChildAt(0), R.id.tv_content));
    }
}
