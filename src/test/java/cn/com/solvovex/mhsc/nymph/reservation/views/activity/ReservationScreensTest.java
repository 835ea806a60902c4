/*
 * Drives the reservation list, reservation detail, hospital home and tip screens under
 * Robolectric, each built from an intent that carries the extras the screen reads. The first test
 * feeds a JSON reservation list in the "ds" extra and clicks a row. It then builds the detail
 * screen from the very intent the list started, so what the list puts in is exactly what the
 * detail reads. The second test checks that the hospital home passes its id on to the booking
 * screen and that the tip screen shows its "tip" extra unchanged.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.nymph.hospital.views.activity.HospitalMainActivity;
import cn.com.solvovex.mhsc.nymph.tips.views.activity.MedTipsActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the medical home card and event rows open, by intent as the home fragment starts them:
 * the reserver list opens the detail of the chosen reservation, the hospital home opens its booking,
 * and the helper shows the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationScreensTest {

    @Test
    public void reserverListOpensTheDetailOfTheChosenReservation() {
        // Three JSON layers, each escaped for the one around it: the actionlist string holds an
        // array whose para is itself a string, and that string holds the array of fields the
        // detail screen lists.
        String action = "[{\\\"para\\\":\\\"[{\\\\\\\"yymc\\\\\\\":\\\\\\\"中心医院\\\\\\\",\\\\\\\"jzrq\\\\\\\":\\\\\\\"2030-03-05\\\\\\\"}]\\\"}]";
        String ds = "[{\"xm\":\"王芳\",\"prid\":\"p1\",\"evid\":\"e1\",\"evt_id\":\"t1\",\"actionlist\":\"[]\"},"
                + "{\"xm\":\"赵强\",\"prid\":\"p2\",\"evid\":\"e2\",\"evt_id\":\"t2\",\"actionlist\":\"" + action + "\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserverListActivity.class);
        intent.putExtra("ds", ds);
        ReserverListActivity list = Robolectric.buildActivity(ReserverListActivity.class, intent).setup().get();
        ListView names = (ListView) list.findViewById(R.id.lv_nymph_page);
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("赵强", names.getAdapter().getItem(1));
        // Position 1 is the second reservation, the one whose actionlist is not empty, so its evid
        // e2 must reach the detail intent.
        names.performItemClick(null, 1, 1);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals("e2", toDetail.getStringExtra("evid"));

        ReservationDetailActivity detail = Robolectric.buildActivity(ReservationDetailActivity.class, toDetail).setup().get();
        assertEquals("预约人：赵强", ((TextView) detail.findViewById(R.id.tv_nymph_page_text)).getText().toString());
        ListView rows = (ListView) detail.findViewById(R.id.lv_nymph_page);
        // Each field of the para entry becomes one row, written as key, full-width colon, value,
        // in the order the fields appear in the served JSON.
        assertEquals("yymc：中心医院", rows.getAdapter().getItem(0));
        assertEquals("jzrq：2030-03-05", rows.getAdapter().getItem(1));

        // a reservation without actions opens nothing
        names.performItemClick(null, 0, 0);
        assertTrue(shadowOf(list).getNextStartedActivity() == null);
    }

    @Test
    public void hospitalHomeOpensItsBookingAndTheHelperShowsTheTip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalMainActivity.class);
        intent.putExtra("bee_hosp_id", "b2");
        intent.putExtra("bee_hosp_name", "中心医院");
        HospitalMainActivity hospital = Robolectric.buildActivity(HospitalMainActivity.class, intent).setup().get();
        assertEquals("中心医院", ((TextView) hospital.findViewById(R.id.tv_nymph_page_title)).getText().toString());
        ((ListView) hospital.findViewById(R.id.lv_nymph_page)).performItemClick(null, 0, 0);
        Intent order = shadowOf(hospital).getNextStartedActivity();
        // The hospital id given as bee_hosp_id comes out as the booking intent's hospitalId extra.
        assertEquals(StartOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("b2", order.getStringExtra("hospitalId"));

        Intent tip = new Intent(RuntimeEnvironment.getApplication(), MedTipsActivity.class);
        tip.putExtra("tip", "就诊请携带社保卡");
        MedTipsActivity helper = Robolectric.buildActivity(MedTipsActivity.class, tip).setup().get();
        assertEquals("就诊请携带社保卡", ((TextView) helper.findViewById(R.id.tv_nymph_page_text)).getText().toString());
    }
}
