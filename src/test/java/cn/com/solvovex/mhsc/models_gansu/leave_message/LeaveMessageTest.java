/*
 * Checks the Gansu leave-message list and its add form through Robolectric against a stub server
 * keyed by endpoint path. Each test serves the message list first, builds the list from an intent
 * whose context is a plain BaseActivity, and waits for the adapter to fill. The second test taps
 * the add action before and after CardsLogin.login, so the login state decides whether the login
 * screen or the form starts. The stored request is then read back from MhssStubServer.records.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gansu leave messages, started by intent: the user's messages are listed from the server; the list's
 * add button asks a guest to log in and opens the message form for a user, which refuses an empty
 * title with the code's own message and stores a filled-in message.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageTest {

    @Test
    public void listsTheUsersMessages() throws Exception {
        // Two messages with statuses 1 and 2. The second row is expected to show the replied
        // status text, so zt 2 maps to that text.
        TestServer.serve("{\"common/businessQuery/queryQuestionList\":[{\"ds\":["
                + "{\"wtid\":\"1\",\"title\":\"社保卡补办\",\"wtnr\":\"如何补办\",\"tjsj\":\"2026-12-01\",\"zt\":\"1\"},"
                + "{\"wtid\":\"2\",\"title\":\"医保转移\",\"wtnr\":\"转移流程\",\"tjsj\":\"2026-12-02\",\"zt\":\"2\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);

        LeaveMessageListActivity page = Robolectric.buildActivity(LeaveMessageListActivity.class,
                new Intent(home, LeaveMessageListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == 2);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, and the layout at 1080 by 1920 then
        // gives the rows their child views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Header views come before the data rows, so the first message sits at index
        // getHeaderLayoutCount().
        int first = adapter.getHeaderLayoutCount();
        assertEquals("社保卡补办", ((TextView) list.getChildAt(first).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已回复", ((TextView) list.getChildAt(first + 1).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void aMessageAddedFromTheListIsStored() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryQuestionList\":[{\"ds\":["
                + "{\"wtid\":\"1\",\"title\":\"社保卡补办\",\"wtnr\":\"如何补办\",\"tjsj\":\"2026-12-01\",\"zt\":\"1\"}]}]}");
        // Nobody logs in before the list is built, and the list still fills for a guest.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LeaveMessageListActivity page = Robolectric.buildActivity(LeaveMessageListActivity.class,
                new Intent(home, LeaveMessageListActivity.class)).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == 1);
        // nobody is logged in yet: adding asks for the login first
        CardsUi.click(page.findViewById(R.id.iv_toolbar_news));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Logging in through the same home activity changes the outcome of the same tap: the form
        // now starts, for a result.
        CardsLogin.login(home);
        CardsUi.click(page.findViewById(R.id.iv_toolbar_news));
        Intent toAdd = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AddMessageActivity.class.getName(), toAdd.getComponent().getClassName());
        AddMessageActivity add = Robolectric.buildActivity(AddMessageActivity.class, toAdd).setup().get();
        assertEquals("添加留言", ((TextView) add.findViewById(R.id.label_toolbar_center)).getText().toString());
        ((TextView) add.findViewById(R.id.et_content)).setText("社保卡丢了怎么补办");
        CardsUi.click(add.findViewById(R.id.btn_submit));
        assertEquals("请输入留言标题", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.et_title)).setText("补办社保卡");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13900001234");
        // With title, content and phone filled, the submit succeeds. The form finishes after the
        // request, so the test waits on isFinishing and only then checks the toast and the
        // RESULT_OK result.
        CardsUi.click(add.findViewById(R.id.btn_submit));
        TestServer.waitFor(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The single stored request carries the title, the content as wtnr and the phone as lxfs.
        List<Map<String, Object>> stored = MhssStubServer.records("secure/businessHandle/saveQuestion");
        assertEquals(1, stored.size());
        assertEquals("补办社保卡", stored.get(0).get("title"));
        assertEquals("社保卡丢了怎么补办", stored.get(0).get("wtnr"));
        assertEquals("13900001234", stored.get(0).get("lxfs"));
    }
}
