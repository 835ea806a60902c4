/*
 * Checks the card-progress search. The reminder text is fetched on opening, a wrong ID number is
 * refused on the screen, and a good one is sent to the server. The server's current step and step
 * list then open ZaoZhuangMakeCardProcessActivity, which is laid out so its rows can be read.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 社保卡制卡进度 (zaoZhuang): the reminder from the server, a malformed ID number refused, and the
 * steps of a found card shown in order with the current one marked.
 */
@RunWith(RobolectricTestRunner.class)
public class ZaoZhuangMakeCardProcessSearchActivityTest {

    @Test
    public void searchesAndShowsTheSteps() throws Exception {
        // The steps are served out of order by sxh, 2 then 1 then 3, so the rows below show they
        // are sorted ascending: sxh 1 first, then 2, then 3.
        TestServer.serve("{\"common/businessQuery/queryWxtsByMbbh\":[{\"mbbh\":\"zkjd_wxts\",\"mbnr\":\"请输入身份证号<br/>查询制卡进度\"}],"
                + "\"common/businessQuery/gCardProgress\":[{\"sfzhm\":\"370402199001051234\",\"dqjd\":\"1\",\"vds\":["
                + "{\"sxh\":2,\"jdmc\":\"制卡中\",\"jdsm\":\"银行制卡\"},{\"sxh\":1,\"jdmc\":\"已受理\",\"jdsm\":\"申请已受理\"},"
                + "{\"sxh\":3,\"jdmc\":\"已发放\",\"jdsm\":\"可到网点领取\"}]}]}");
        ZaoZhuangMakeCardProcessSearchActivity page =
                Robolectric.buildActivity(ZaoZhuangMakeCardProcessSearchActivity.class, new Intent()).setup().get();
        TextView remind = page.findViewById(R.id.tv_remind);
        // The reminder arrives in the background, and its <br/> is shown as a line break.
        TestServer.waitFor(() -> "请输入身份证号\n查询制卡进度".contentEquals(remind.getText()));

        EditText number = page.findViewById(R.id.et_number);
        // Fourteen digits are refused with a toast and no screen starts; the eighteen-digit number
        // below passes the check.
        number.setText("37040219900105");
        page.findViewById(R.id.bt_search).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        number.setText("370402199001051234");
        page.findViewById(R.id.bt_search).performClick();
        // A one-element array lets the lambda both poll for the intent and keep it, since
        // getNextStartedActivity removes the intent when it reads it.
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(ZaoZhuangMakeCardProcessActivity.class.getName(), next[0].getComponent().getClassName());
        // The served dqjd value 1 travels as the int extra process; -1 here would mean the extra
        // was missing.
        assertEquals(1, next[0].getIntExtra("process", -1));

        ZaoZhuangMakeCardProcessActivity steps = Robolectric.buildActivity(ZaoZhuangMakeCardProcessActivity.class, next[0]).setup().get();
        RecyclerView rows = steps.findViewById(R.id.rv_process);
        // A RecyclerView makes its row views only on layout, so it is measured and laid out in a
        // phone-sized frame before getChildAt is used.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("已受理", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_jdmc)).getText().toString());
        assertEquals("制卡中", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_jdmc)).getText().toString());
        assertEquals("已发放", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_jdmc)).getText().toString());
        int done = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_jdmc)).getCurrentTextColor();
        int todo = ((TextView) rows.getChildAt(2).findViewById(R.id.tv_jdmc)).getCurrentTextColor();
        assertEquals(steps.getResources().getColor(R.color.cities_step_done), done);
        assertEquals(steps.getResources().getColor(R.color.cities_step_todo), todo);
    }
}
