package cn.com.solvovex.mhsc.models_gansu.leave_message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * Gansu leave messages, started by intent: the user's messages are listed from the server, and the
 * message form refuses an empty title with the code's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageTest {

    @Test
    public void listsTheUsersMessages() throws Exception {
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
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int first = adapter.getHeaderLayoutCount();
        assertEquals("社保卡补办", ((TextView) list.getChildAt(first).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已回复", ((TextView) list.getChildAt(first + 1).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void emptyTitleIsRefused() {
        AddMessageActivity page = Robolectric.buildActivity(AddMessageActivity.class).setup().get();
        ((TextView) page.findViewById(R.id.et_content)).setText("内容");
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入留言标题", ShadowToast.getTextOfLatestToast());
    }
}
