/*
 * Covers the message screens by serving canned replies and building each activity from the intent
 * a caller would send. Rows are read through the bound helper, which binds a fresh holder for any
 * position without the row being on screen. The first test starts from MainActivity's home tab,
 * and the list tests pull the refresh layout with the touches from pullDown. The cancelled-refresh
 * test points the app at a port that never answers so the loading dialog stays up, cancels it,
 * restores the server URL, then pulls until a new reply lands. The hotline test checks how the
 * tip's markup is shown.
 */
package cn.com.solvovex.mhsc.models.message.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.hotline.activity.HotLineActivity;
import cn.com.solvovex.mhsc.models.new_edition_message.activity.NewEditionMessageActivity;
import cn.com.solvovex.mhsc.models.new_edition_message.activity.NewEditionMessageListActivity;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.fragment.main.ModuleHomeFragment;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message screens (opened by intent from the home and "me" tabs): the message types of the home
 * message icon, public notices, personal messages in the new list, and the 12333 hotline page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * The item's own view type is used so each position binds with its matching layout. Because
     * the holder is new, the position does not need to be laid out or visible.
     */
    private static String bound(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeMessageIconListsTheTypesAndATypeOpensItsList() throws Exception {
        // The types per and tzgg come in this order. The assertions read position 0 as the
        // personal row and position 1 as the notice row, so the list must keep the server's order.
        TestServer.serve("{\"common/businessQuery/getMessageTypeList\":["
                + "{\"xxlb\":\"per\",\"xxlbmc\":\"个人消息\",\"zxxx\":\"养老金已发放\",\"zxxxgxsj\":\"2026-03-01\"},"
                + "{\"xxlb\":\"tzgg\",\"xxlbmc\":\"通知公告\",\"zxxx\":\"春节假期服务安排\",\"zxxxgxsj\":\"2026-02-01\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is found by type among the attached fragments, and only its message
        // icon is clicked.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ModuleHomeFragment) {
                fragment.getView().findViewById(R.id.iv_message).performClick();
            }
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        // The home icon opens the message screen with msgType set to public.
        assertEquals("public", open.getStringExtra("msgType"));
        NewEditionMessageActivity activity = Robolectric.buildActivity(NewEditionMessageActivity.class, open).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_message);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Position 1 shows the xxlbmc of tzgg as its title, and position 0 shows the zxxx of per
        // as its content.
        assertEquals("通知公告", bound(rv, 1, R.id.tv_message_title));
        assertEquals("养老金已发放", bound(rv, 0, R.id.tv_message_content));

        // Pending main-looper work is run so the list has child views to click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            rv.getChildAt(i).performClick();
            Intent list = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewEditionMessageListActivity.class.getName(), list.getComponent().getClassName());
            // The row for type per opens the list with per. The row for tzgg opens it with public,
            // so tzgg is mapped and not passed through as it is.
            assertEquals(i == 0 ? "per" : "public", list.getStringExtra("msgType"));
        }
    }

    @Test
    public void publicNoticesListAndOpenTheirPage() throws Exception {
        // The first notice has tsxxlb TSURL and a url, and the second has TSWB and no url. Only
        // the first is opened below.
        TestServer.serve("{\"common/businessQuery/getMessageList\":["
                + "{\"title\":\"春节假期服务安排\",\"content\":\"2月10日至17日暂停窗口服务\",\"time\":\"2026-02-01\",\"lb\":\"pub\",\"tsxxlb\":\"TSURL\",\"url\":\"http://127.0.0.1/notice/1\"},"
                + "{\"title\":\"社保卡换发通知\",\"content\":\"请携带身份证办理\",\"time\":\"2026-01-15\",\"lb\":\"pub\",\"tsxxlb\":\"TSWB\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("msgType", "public").putExtra("title", "通知公告");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_message);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("通知公告", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("社保卡换发通知", bound(rv, 1, R.id.tv_title));
        assertEquals("2月10日至17日暂停窗口服务", bound(rv, 0, R.id.tv_content));

        // The handler is called directly with a null view, so it has to work from the position
        // alone.
        activity.onRecycleItemClick(null, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The TSURL notice at position 0 starts a page carrying its url and the title 消息详情.
        assertEquals("http://127.0.0.1/notice/1", web.getStringExtra("url"));
        assertEquals("消息详情", web.getStringExtra("title"));
    }

    @Test
    public void personalMessagesListInTheNewList() throws Exception {
        TestServer.serve("{\"secure/message/getPerMessageList\":["
                + "{\"title\":\"您的社保卡已制卡完成\",\"updatetime\":\"2026-03-02\",\"tsxxlb\":\"TSWB\"},"
                + "{\"title\":\"养老金已发放\",\"updatetime\":\"2026-03-01\",\"tsxxlb\":\"TSWB\"}]}");
        // Personal messages are under secure/, so a login follows the serve.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        NewEditionMessageListActivity activity = openList("personal", "个人消息");
        RecyclerView rv = activity.findViewById(R.id.rv_message);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("养老金已发放", bound(rv, 1, R.id.tv_title));
        // Row 0 carries 2026-03-02, the first record served, which shows the list keeps server
        // order.
        assertEquals("2026-03-02", bound(rv, 0, R.id.tv_time));
        // With rows present, the no-data view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_nodata).getVisibility());
    }

    @Test
    public void aRefreshWhoseFirstPageIsEmptyClearsTheList() throws Exception {
        TestServer.serve("{\"secure/message/getPerMessageList\":["
                + "{\"title\":\"养老金已发放\",\"updatetime\":\"2026-03-01\",\"tsxxlb\":\"TSWB\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        NewEditionMessageListActivity activity = openList("personal", "个人消息");
        RecyclerView rv = activity.findViewById(R.id.rv_message);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);

        // the messages are gone on the server (serving again forgets the account, so log in again)
        TestServer.serve("{\"secure/message/getPerMessageList\":[]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The pull reloads the first page. An empty first page must drop the old row, not keep it.
        pullDown(activity.findViewById(R.id.el_layout));
        TestServer.waitFor(() -> activity.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        // Both the visible no-data view and a zero count are checked, so the old row cannot linger
        // behind the empty view.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    private static NewEditionMessageListActivity openList(String msgType, String title) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewEditionMessageListActivity.class)
                .putExtra("msgType", msgType).putExtra("title", title);
        return Robolectric.buildActivity(NewEditionMessageListActivity.class, open).setup().get();
    }

    private static void pullDown(View layout) {
        // The layout is measured and laid out at 1080x1920 first, so the touch coordinates fall
        // inside a known size.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        long now = android.os.SystemClock.uptimeMillis();
        // on the list itself, below any header still shown
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 600, 0));
        // The small first move of 100 pixels starts the drag. The second move carries it to 1700,
        // 1100 pixels below the down point at 600.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 700, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 1700, 0));
        // The release ends the gesture at the pulled point.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 1700, 0));
    }

    @Test
    public void aRefreshWhoseLoadingIsCancelledLetsTheListBePulledAgain() throws Exception {
        TestServer.serve("{\"common/businessQuery/getMessageList\":["
                + "{\"title\":\"春节假期服务安排\",\"updatetime\":\"2026-02-01\",\"tsxxlb\":\"TSWB\"}]}");
        NewEditionMessageListActivity activity = openList("public", "通知公告");
        RecyclerView rv = activity.findViewById(R.id.rv_message);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View layout = activity.findViewById(R.id.el_layout);
        // the shared client shows its loading dialog unless an earlier screen turned it off
        HttpClient.getInstance(activity).setShowLoading(true);

        // a server that does not answer keeps the loading dialog up until the person cancels it
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The server URL is saved so the finally block can put it back even when an assertion
            // fails, because later tests depend on it.
            String server = BaseApplication.mhssUrl;
            // Port 0 lets the system choose a free port. Connections queue at the socket, but
            // nothing is ever read or written, so the request stays pending.
            BaseApplication.mhssUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/mhss/";
            try {
                pullDown(layout);
                // A ProgressDialog shows that the pull started a load and that the dialog is up
                // while the request hangs.
                assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
                // the dialog hands the cancel to its listener, and the cancelled call reports
                // back, through the main looper
                ShadowDialog.getLatestDialog().cancel();
                shadowOf(android.os.Looper.getMainLooper()).idle();
            } finally {
                BaseApplication.mhssUrl = server;
            }
        }

        // The new reply adds a newer notice ahead of the old one.
        TestServer.serve("{\"common/businessQuery/getMessageList\":["
                + "{\"title\":\"社保卡换发通知\",\"updatetime\":\"2026-02-03\",\"tsxxlb\":\"TSWB\"},"
                + "{\"title\":\"春节假期服务安排\",\"updatetime\":\"2026-02-01\",\"tsxxlb\":\"TSWB\"}]}");
        // the cancelled call reports back on the main looper in its own time, so pull until a
        // pull is taken
        TestServer.waitFor(() -> {
            pullDown(layout);
            return rv.getAdapter().getItemCount() == 2;
        });
        // Row 0 is the notice absent from the first reply, so a list left over from before the
        // cancellation cannot pass.
        assertEquals("社保卡换发通知", bound(rv, 0, R.id.tv_title));
    }

    @Test
    public void theHotlineShowsTheServerTip() throws Exception {
        // The tip carries a <br/> between its two parts.
        TestServer.serve("{\"common/businessQuery/queryHotLine\":[{\"rxlx\":\"fwdh\",\"tellnum\":\"0533-12333\","
                + "\"tsxx\":\"工作日 9:00-17:00<br/>节假日休息\"}]}");
        HotLineActivity activity = Robolectric.buildActivity(HotLineActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        // The content is polled for its first word because it stays empty until the reply arrives.
        TestServer.waitFor(() -> content.getText().toString().startsWith("工作日"));
        // The <br/> comes out as a newline, so the tip is shown as markup and not as plain text.
        assertEquals("工作日 9:00-17:00\n节假日休息", content.getText().toString());
        // The toolbar reads 12333 even though the intent carries no title extra.
        assertEquals("12333", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
    }
}
