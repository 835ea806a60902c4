/*
 * Checks the designated medical organisation function. With location permission granted and a
 * login, function 3703F00009 is tapped; the test then expects its task to have loaded the areas
 * from queryDdyljgXzqh, and MedicalOrgSearchActivity is built from the started intent. The page
 * must show the first area and that area's organisations, read from the queryDdyljg reply whose
 * xzqhbh matches.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_org_search.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "定点医疗机构" from the ziBo function register: the task loads the areas, and the screen lists the
 * medical organisations of the first one.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalOrgSearchActivityTest {

    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void listsTheOrganisationsOfTheFirstArea() throws Exception {
        // queryDdyljg has one reply per area. The page must ask with xzqhbh 370303, the first
        // area, so two rows are expected rather than the single 淄川区 one.
        TestServer.serve("{\"common/map/queryDdyljgXzqh\":[{\"ds\":["
                + "{\"xzqhmc\":\"张店区\",\"xzqhbh\":\"370303\"},{\"xzqhmc\":\"淄川区\",\"xzqhbh\":\"370302\"}]}],"
                + "\"common/map/queryDdyljg\":[{\"xzqhbh\":\"370303\",\"page\":\"1\",\"ds\":["
                + "{\"name\":\"淄博市中心医院\",\"address\":\"共青团西路54号\",\"distance\":\"1.2km\"},"
                + "{\"name\":\"张店区人民医院\",\"address\":\"金晶大道\",\"distance\":\"3.4km\"}]},"
                + "{\"xzqhbh\":\"370302\",\"page\":\"1\",\"ds\":[{\"name\":\"淄川区医院\",\"address\":\"松龄路\",\"distance\":\"20km\"}]}]}");
        // The permission is granted on the application before the home activity exists, so every
        // activity in the test sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        Intent started = ZiboHome.tap("3703F00009", home);
        assertEquals(MedicalOrgSearchActivity.class.getName(), started.getComponent().getClassName());

        MedicalOrgSearchActivity page = Robolectric.buildActivity(MedicalOrgSearchActivity.class, started).setup().get();
        assertEquals("定点医疗机构", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // tv_area is checked without waiting, so the first area's name must already be shown once
        // setup returns.
        assertEquals("张店区", ((TextView) page.findViewById(R.id.tv_area)).getText().toString());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out makes the RecyclerView create its rows so getChildAt can find
        // both of them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("淄博市中心医院", ((TextView) list.getChildAt(0).findViewById(R.id.tv_org_name)).getText().toString());
        assertEquals("金晶大道", ((TextView) list.getChildAt(1).findViewById(R.id.tv_org_address)).getText().toString());
    }
}
