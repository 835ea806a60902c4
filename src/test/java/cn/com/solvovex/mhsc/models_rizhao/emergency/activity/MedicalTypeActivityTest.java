package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.MedicalType;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rizhao emergency filing, medical-type picker: the types of the office come from queryJbjgOrYy and
 * the tapped one goes back under "data".
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalTypeActivityTest {

    @Test
    public void listsTheTypesAndReturnsTheChosenOne() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryJbjgOrYy\":["
                + "{\"jylb\":\"11\",\"jylbmc\":\"急诊\"},{\"jylb\":\"21\",\"jylbmc\":\"住院\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent().putExtra("jbjgid", "371101");
        MedicalTypeActivity page = Robolectric.buildActivity(MedicalTypeActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("急诊", ((TextView) list.getChildAt(0).findViewById(R.id.tv_medical_type)).getText().toString());
        assertEquals("住院", ((TextView) list.getChildAt(1).findViewById(R.id.tv_medical_type)).getText().toString());

        CardsUi.click(list.getChildAt(1));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        MedicalType.Data chosen = shadowOf(page).getResultIntent().getParcelableExtra("data");
        assertEquals("21", chosen.getJylb());
        assertEquals("住院", chosen.getJylbmc());
    }
}
