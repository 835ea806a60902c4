/*
 * Drives the training enrolment query end to end under Robolectric. Canned replies keyed by
 * service path are installed first. The search activity then checks its form and starts the list
 * activity. The list activity is built from that exact started intent, so whatever the search page
 * put into it reaches the list. The list fills asynchronously, so the test polls the adapter count
 * before it binds a row by hand.
 */
package cn.com.solvovex.mhsc.models.trainenrol.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Training enrolment query (opened by intent): the search form asks for a name and an ID number,
 * then the list shows that person's enrolments from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainEnrolTest {

    @Test
    public void searchesAPersonAndListsTheEnrolments() throws Exception {
        // The reply holds two entries keyed by ID number: the first has two enrolments and the
        // second has one. A count of 2 later therefore shows that the entry for the typed ID
        // number was used.
        TestServer.serve("{\"common/businessQuery/queryEtXybmInfo\":[{\"sfzhm\":\"370302199001011234\",\"ds\":["
                + "{\"zymc\":\"中式烹调师\",\"pxjgmc\":\"淄博职业技能培训学校\",\"pxd\":\"张店区\",\"sqsj\":\"2026-03-01\",\"sfpx\":\"已培训\"},"
                + "{\"zymc\":\"电工\",\"pxjgmc\":\"淄博技师学院\",\"pxd\":\"淄川区\",\"sqsj\":\"2026-04-01\",\"sfpx\":\"待培训\"}]},"
                + "{\"sfzhm\":\"370302198001019999\",\"ds\":[{\"zymc\":\"育婴员\"}]}]}");
        TrainSearchActivity search = Robolectric.buildActivity(TrainSearchActivity.class).setup().get();
        assertEquals("培训查询", ((TextView) search.findViewById(R.id.label_toolbar_center)).getText().toString());

        // the name is checked first
        CardsUi.click(search.findViewById(R.id.bt_search));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // A null next activity shows that the empty-name check stops the search before any
        // navigation takes place.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.et_name)).setText("张三");
        ((EditText) search.findViewById(R.id.et_id_card)).setText("370302199001011234");
        CardsUi.click(search.findViewById(R.id.bt_search));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TrainListActivity.class.getName(), next.getComponent().getClassName());

        // Building from next rather than a new intent is what hands the search input to the list
        // page.
        TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_train);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // No layout pass is relied on: a holder is created and bound to position 1 directly, so
        // the fields of the second enrolment can be read.
        RecyclerView.ViewHolder second = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(second, 1);
        assertEquals("电工", ((TextView) second.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("淄博技师学院", ((TextView) second.itemView.findViewById(R.id.tv_org)).getText().toString());
        assertEquals("培训报名", ((TextView) list.findViewById(R.id.label_toolbar_center)).getText().toString());
    }
}
