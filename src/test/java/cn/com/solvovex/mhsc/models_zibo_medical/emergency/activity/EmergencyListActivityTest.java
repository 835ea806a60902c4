/*
 * Opens the emergency record list against stubbed replies and checks two things. First, the
 * records from querySwjzba fill the RecyclerView in server order. Second, the add button calls
 * checkSwjzbaxx and then starts the form with the piid that call returned.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The emergency record list, started by intent: the user's records from the server; a new record
 * starts after the residence archive check, with the piid it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyListActivityTest {

    @Test
    public void listsTheRecordsAndStartsANewOneAfterTheCheck() throws Exception {
        // Two records are served, the second with a different blzt, so checking the second row's
        // status tells the rows apart. The check endpoint answers with piid PI77.
        TestServer.serve("{\"secure/businessQuery/querySwjzba\":[{\"baxxds\":["
                + "{\"ygdwmc\":\"淄博市中心医院\",\"lxdh\":\"13900001111\",\"bz\":\"张店区共青团路\",\"barq\":\"2026-10-01\",\"blzt\":\"已受理\"},"
                + "{\"ygdwmc\":\"淄博市第一医院\",\"lxdh\":\"13900001111\",\"bz\":\"张店区共青团路\",\"barq\":\"2026-11-20\",\"blzt\":\"审核中\"}]}],"
                + "\"secure/businessHandle/checkSwjzbaxx\":[{\"piid\":\"PI77\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        Intent intent = new Intent(home, EmergencyListActivity.class);
        // The title comes from this intent extra and is shown in the toolbar.
        intent.putExtra("title", "急诊备案");

        EmergencyListActivity page = Robolectric.buildActivity(EmergencyListActivity.class, intent).setup().get();
        assertEquals("急诊备案", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Laying out the list creates its child views; without this getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("淄博市中心医院", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ygdwmc)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(1).findViewById(R.id.tv_blzt)).getText().toString());

        page.findViewById(R.id.tv_add).performClick();
        // The add click waits on the network check, so the started activity appears only after the
        // request answers. Peek leaves the intent queued for the next line.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AddEmergencyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PI77", next.getStringExtra("piid"));
    }
}
