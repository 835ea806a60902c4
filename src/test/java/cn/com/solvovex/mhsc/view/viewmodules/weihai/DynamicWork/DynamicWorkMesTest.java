/*
 * Drives the work-dynamics list and detail activities against one set of canned replies. The first
 * test waits for the list, checks a row, and lays out the RecyclerView so that a real row can be
 * clicked. It then builds the detail activity from the very intent that click started. The second
 * test builds the detail intent by hand with an id the server rejects and checks that an error
 * dialog appears and the body stays empty.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.DynamicWork;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The work-dynamics list (started by intent: nothing in the ziBo start reaches it) shows the server's
 * messages; tapping one opens its detail, which shows the message body.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicWorkMesTest {

    /**
     * The list reply's data field is itself a JSON string, which is why the quotes are escaped
     * twice. The detail path holds one reply per msgid: the tests expect m1 to get its content and
     * m3 to get errorcode 1 with its errortext.
     */
    private static final String DATA = "{\"common/businessQuery/getDynamicMessageList\":[{\"errorcode\":\"0\","
            + "\"data\":\"{\\\"dynamiclist\\\":[{\\\"msgid\\\":\\\"m1\\\",\\\"msgbt\\\":\\\"养老金上调通知\\\",\\\"fbsj\\\":\\\"2026-03-01\\\"},"
            + "{\\\"msgid\\\":\\\"m2\\\",\\\"msgbt\\\":\\\"医保年度结算\\\",\\\"fbsj\\\":\\\"2026-02-01\\\"}]}\"}],"
            + "\"common/businessQuery/queryDynamicContentByMsgid\":["
            + "{\"msgid\":\"m1\",\"errorcode\":\"0\",\"data\":\"{\\\"content\\\":\\\"自一月起上调。\\\"}\"},"
            + "{\"msgid\":\"m3\",\"errorcode\":\"1\",\"errortext\":\"消息不存在\"}]}";

    @Test
    public void listsTheMessagesAndOpensOne() throws Exception {
        TestServer.serve(DATA);
        DynamicWorkMesListActivity list = Robolectric.buildActivity(DynamicWorkMesListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The adapter may not exist yet, so the wait checks it for null before counting the two
        // served messages.
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("工作动态", ((TextView) list.findViewById(R.id.label_toolbar_center)).getText().toString());

        // Creating a holder of view type 0 and binding position 1 by hand checks the second row's
        // title without laying out the list.
        RecyclerView.ViewHolder second = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(second, 1);
        assertEquals("医保年度结算", ((TextView) second.itemView.findViewById(R.id.tv_title)).getText().toString());

        // RecyclerView only creates its child rows after measure and layout, so an exact 1080×1920
        // pass is forced. Child 0 is then the first message, m1.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DynamicWorkMesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("m1", intent.getStringExtra("mesId"));

        // Reusing the started intent carries mesId into the detail activity, and the toolbar is
        // expected to show m1's title, 养老金上调通知.
        DynamicWorkMesDetailActivity detail = Robolectric.buildActivity(DynamicWorkMesDetailActivity.class, intent).setup().get();
        TextView body = detail.findViewById(R.id.tv_mes_detail);
        TestServer.waitFor(() -> "自一月起上调。".equals(body.getText().toString()));
        assertEquals("养老金上调通知", ((TextView) detail.findViewById(R.id.label_toolbar_center)).getText().toString());
    }

    @Test
    public void aMessageTheServerDoesNotKnowShowsItsErrorMessage() throws Exception {
        TestServer.serve(DATA);
        // m3 matches the failing reply. mesTitle is supplied here because no list activity passes
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicWorkMesDetailActivity.class)
                .putExtra("mesId", "m3").putExtra("mesTitle", "旧消息");
        DynamicWorkMesDetailActivity detail = Robolectric.buildActivity(DynamicWorkMesDetailActivity.class, intent).setup().get();
        // The server's errortext is expected in a dialog, read through CardsUi.dialogMessage, and
        // the body text must stay empty.
        TestServer.waitFor(() -> "消息不存在".equals(CardsUi.dialogMessage()));
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_mes_detail)).getText().toString());
    }
}
