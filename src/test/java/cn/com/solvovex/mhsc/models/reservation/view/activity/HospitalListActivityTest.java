/*
 * Tests the hospital list. After login, a latitude and longitude are written to the application's
 * location preferences. The list screen is then built and its empty-state view waited out. The
 * adapter is unwrapped to check two rows, and a direct onItemClick on the second hospital must
 * start HospitalWebActivity with that hospital's URL once the URL reply arrives.
 */
package cn.com.solvovex.mhsc.models.reservation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.reservation.view.adapter.HospitalAdapter;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hospital list (started by intent) searches the hospitals near the stored location and lists them;
 * tapping one asks for its reservation page and opens it in HospitalWebActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalListActivityTest {

    @Test
    public void listsTheHospitalsAndOpensTheReservationPageOfOne() throws Exception {
        // The URL reply covers only bee_hosp_id b2, which is why the click targets the second
        // hospital.
        TestServer.serve("{\"secure/medi/yygh/queryHospitalList\":["
                + "{\"yybh\":\"H1\",\"yymc\":\"第一人民医院\",\"address\":\"张店区共青团路\",\"bee_hosp_id\":\"b1\"},"
                + "{\"yybh\":\"H2\",\"yymc\":\"中心医院\",\"address\":\"淄川区松龄路\",\"bee_hosp_id\":\"b2\"}],"
                + "\"secure/medi/yygh/queryHospURL\":[{\"bee_hosp_id\":\"b2\",\"url\":\"http://127.0.0.1/yygh/b2\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The location is stored before the screen is built, and commit writes it synchronously so
        // the search can read it.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseApplication.locationSpKey, Context.MODE_PRIVATE).edit()
                .putString(BaseApplication.locationLaKey, "36.81").putString(BaseApplication.locationLoKey, "118.05").commit();

        HospitalListActivity activity = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pfl_hospital_list)).getRefreshableView();
        // txt_nodata goes to GONE once the list reply has loaded.
        TestServer.waitFor(() -> activity.findViewById(R.id.txt_nodata).getVisibility() == View.GONE);
        // The pull-to-refresh list wraps the adapter to add its header, so getAdapter does not
        // return the HospitalAdapter directly.
        HospitalAdapter adapter = findAdapter(list);
        assertEquals(2, adapter.getCount());
        // Adapter index 1 is the second hospital, the same row that list position 2 names below.
        View second = adapter.getView(1, null, list);
        assertEquals("中心医院", ((TextView) second.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("淄川区松龄路", ((TextView) second.findViewById(R.id.tv_hospital_address)).getText().toString());

        // position 0 is the list's header row, so the second hospital is at 2
        activity.onItemClick(list, second, 2, 2);
        // The start waits on the URL request, so it is polled with peek, which leaves the intent
        // queued for the next line.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/yygh/b2", intent.getStringExtra("url"));
    }

    private static HospitalAdapter findAdapter(ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        // Loops because wrappers can be nested.
        while (a instanceof android.widget.WrapperListAdapter) {
            a = ((android.widget.WrapperListAdapter) a).getWrappedAdapter();
        }
        // Throws ClassCastException if the innermost adapter is of another type.
        return (HospitalAdapter) a;
    }
}
