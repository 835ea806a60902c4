package cn.com.solvovex.mhsc.models_rizhao.emergency.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_rizhao.emergency.bean.EmergencyHospital;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rizhao emergency filing, hospital picker: nothing loads before a keyword; a search lists the
 * hospitals from queryJbjgOrYy and the tapped one goes back under "hospital".
 */
@RunWith(RobolectricTestRunner.class)
public class SelectHospitalActivityTest {

    @Test
    public void searchesAndReturnsTheChosenHospital() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryJbjgOrYy\":["
                + "{\"yybm\":\"H001\",\"yymc\":\"日照市人民医院\"},{\"yybm\":\"H002\",\"yymc\":\"日照市中医医院\"}]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        Intent intent = new Intent().putExtra("jbjgid", "371101");
        SelectHospitalActivity page = Robolectric.buildActivity(SelectHospitalActivity.class, intent).setup().get();
        assertEquals("选择医院名称", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        page.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入医院名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, adapter.getData().size());

        ((EditText) page.findViewById(R.id.et_result)).setText("日照");
        page.findViewById(R.id.tv_search).performClick();
        TestServer.waitFor(() -> adapter.getData().size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("日照市中医医院", ((TextView) list.getChildAt(1).findViewById(R.id.tv_hospital_name)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        EmergencyHospital.Hospital chosen = shadowOf(page).getResultIntent().getParcelableExtra("hospital");
        assertEquals("H002", chosen.getYybm());
    }
}
