/*
 * Checks three actions of the medical home fragment: a grid cell starts a hospital chooser, the
 * start button opens the hospital list, and a flag click shows a tip popup. A logged-in user is
 * set up through ZiboHome on a BaseActivity host, and the fragment is added with commitNow. The
 * grid is read by binding an adapter row by hand, launched activities are read from the host's
 * shadow, and the popup is read from the application's shadow. The tip text is put into
 * CacheUtils' tip map just before the flag is clicked.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.reservation.view.activity.HospitalListActivity;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.nymph.hospital.views.activity.ChoseHospitalActivity;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The medical home fragment: its function grid opens the hospital booking for a logged-in user, the
 * start button opens the hospital list, and a tip flag shows the cached tip text in a popup.
 */
@RunWith(RobolectricTestRunner.class)
public class MedHealthNativeFragmentTest {

    @Test
    public void opensBookingAndHospitalListAndShowsATip() throws Exception {
        // The server has no routes here. The checks rely only on local state.
        TestServer.serve("{}");
        MedHealthNativeFragment fragment = MedHealthNativeFragment.newInstance();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Logs in on the host before the fragment is added. logout runs in finally so the login
        // does not leak into other tests.
        ZiboHome.login(host);
        try {
            check(fragment, host);
        } finally {
            ZiboHome.logout();
        }
    }

    private static void check(MedHealthNativeFragment fragment, BaseActivity host) {
        // commitNow makes the fragment's view exist before getView is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();

        // the first cell of the function grid is "find a hospital", which starts the booking chain
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.rv_function);
        RecyclerView.ViewHolder cell = bind(grid, 0);
        assertEquals("找医院", ((TextView) cell.itemView.findViewById(R.id.tv_function_name)).getText().toString());
        cell.itemView.performClick();
        Intent booking = shadowOf(host).getNextStartedActivity();
        assertEquals(ChoseHospitalActivity.class.getName(), booking.getComponent().getClassName());

        view.findViewById(R.id.btn_start).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(HospitalListActivity.class.getName(), list.getComponent().getClassName());

        // The tip is stored under a key that differs from the flag value "ybxszf". The popup text
        // then shows the fragment looks this flag up under that key.
        CacheUtils.getTipMap().put("ktxszf", "线上支付须先开通医保电子凭证");
        Map<String, String> flag = new HashMap<>();
        flag.put("flag", "ybxszf");
        fragment.onFlagItemClick(flag);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("线上支付须先开通医保电子凭证",
                ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
        popup.getContentView().findViewById(R.id.btn_i_know).performClick();
        assertEquals(false, popup.isShowing());
    }

    /**
     * Unlike the news test's helper, this asks the adapter for the row's view type, so a grid with
     * several cell types binds the right one. The raw Adapter type is why the unchecked warning is
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
