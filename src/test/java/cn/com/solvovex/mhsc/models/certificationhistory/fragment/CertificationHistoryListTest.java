package cn.com.solvovex.mhsc.models.certificationhistory.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/**
 * The certification record list (a page other screens host): the logged-in user's records from
 * the server, one row each with name, time and result.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationHistoryListTest {

    @Test
    public void theUsersRecordsAreListed() throws Exception {
        TestServer.serve("{\"secure/auth/queryAuthHis\":[{\"list\":["
                + "{\"xm\":\"张三\",\"rzsj\":\"2025-03-01\",\"rzjg\":\"认证通过\"},"
                + "{\"xm\":\"张三\",\"rzsj\":\"2026-03-02\",\"rzjg\":\"认证未通过\"}]}]}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(host);
        CertificationHistoryFragment page = new CertificationHistoryFragment();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView rv = page.getView().findViewById(R.id.rv);
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2026-03-02", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("认证未通过", ((TextView) second.findViewById(R.id.tv_result)).getText().toString());
    }
}
