package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rizhao emergency filing records: the filings from the server are listed, the tips show, adding is
 * allowed when xjbz is "1", and a tapped filing opens its details with its two ids.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyRecordActivityTest {

    @Test
    public void listsTheFilingsAndOpensOne() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryJzbzList\":[{\"jbjgid\":\"371101\",\"xb\":\"1\","
                + "\"sfzhm\":\"371102198001011234\",\"xm\":\"赵六\",\"xjbz\":\"1\",\"baxxds\":["
                + "{\"tsid\":\"T1\",\"ywid\":\"Y1\",\"jylbmc\":\"急诊\",\"qsrq\":\"2026-12-01\",\"zryymc\":\"日照市人民医院\"},"
                + "{\"tsid\":\"T2\",\"ywid\":\"Y2\",\"jylbmc\":\"住院\",\"qsrq\":\"2026-12-05\",\"zryymc\":\"日照市中医医院\"}]}],"
                + "\"common/businessQuery/queryWxtsByMbbh\":[{\"mbnr\":\"急诊备案须在就诊后五日内办理\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        EmergencyRecordActivity page = Robolectric.buildActivity(EmergencyRecordActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("急诊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_medical_type)).getText().toString());
        assertEquals("日照市中医医院", ((TextView) list.getChildAt(1).findViewById(R.id.tv_hospital_name)).getText().toString());
        TestServer.waitFor(() -> ((TextView) page.findViewById(R.id.tv_message)).getText().length() > 0);
        assertEquals("急诊备案须在就诊后五日内办理", ((TextView) page.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tips).getVisibility());
        assertTrue(page.findViewById(R.id.tv_add).isClickable());

        CardsUi.click(list.getChildAt(1));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(EmergencyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T2", detail.getStringExtra("tsid"));
        assertEquals("Y2", detail.getStringExtra("ywid"));
    }
}
