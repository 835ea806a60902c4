/*
 * Opens the level step through BankSteps with two served levels, checks the person fields, and
 * checks that paying before a pick is refused. The pick runs through SelectListActivity: the
 * intent the step starts for a result is replayed into a real list activity, and its second row is
 * clicked. That activity's result is then handed back to the host, after which pay completes the
 * task with gonext.
 */
package cn.com.solvovex.mhsc.models.bank.fragment.persion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.BankSteps;
import cn.com.solvovex.mhsc.models.bank.activity.SelectListActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resident payment level step: the levels from the server are picked in the level list, saved, and
 * the flow moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLevelStepTest {

    @Test
    public void aPickedLevelIsSavedAndTheFlowMovesOn() throws Exception {
        Fragment step = BankSteps.open(SelectLevelFragment.class, "lv1", "s01",
                "\"secure/businessHandle/rgjfXzjfdc\":[{\"piid\":\"lv1\",\"data\":{\"xm\":\"周八\",\"jfnd\":\"2026\",\"jfrylb\":\"01\","
                        + "\"jfrylbmc\":\"城乡居民\",\"dsjfdc\":[{\"dcid\":\"d1\",\"dcmc\":\"一档\",\"grjnje\":\"300\"},"
                        + "{\"dcid\":\"d2\",\"dcmc\":\"二档\",\"grjnje\":\"500\"}]}}]");
        View page = step.getView();
        TextView name = page.findViewById(R.id.txt_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("周八", name.getText().toString());
        assertEquals("2026", ((TextView) page.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("城乡居民", ((TextView) page.findViewById(R.id.txt_type)).getText().toString());

        page.findViewById(R.id.btn_pay).performClick();
        // No level is picked yet, so pay only shows the pick-a-level toast.
        assertEquals("请选择缴费档次", ShadowToast.getTextOfLatestToast());

        Activity host = step.getActivity();
        page.findViewById(R.id.layout_select_level).performClick();
        // The step starts the level list for a result; the same intent is kept so that the result
        // can be handed back against it.
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        SelectListActivity list = Robolectric.buildActivity(SelectListActivity.class, opened).setup().get();
        ListView levels = list.findViewById(R.id.list_view_level);
        assertEquals(2, levels.getAdapter().getCount());
        // Row 1 is the second level, whose grjnje is 500.
        levels.performItemClick(levels.getAdapter().getView(1, null, levels), 1, 1);
        // Robolectric does not pass results between two separately built activities, so the list's
        // result code and intent are handed to the host as the reply to opened.
        shadowOf(host).receiveResult(opened, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The shown level text must carry the picked level's amount, 500.
        assertEquals(true, ((TextView) page.findViewById(R.id.txt_selected_level)).getText().toString().contains("500"));

        CardsUi.click(page.findViewById(R.id.btn_pay));
        BankSteps.waitForAction("lv1", "gonext");
    }
}
