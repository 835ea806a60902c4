/*
 * Checks that SiCardTradeDetailFragment, given a card number before it is attached, loads that
 * card's trades once. It then lists each trade's shop, time and amount.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.sicard_record.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;

/**
 * The trade details of one social-security card (zaoZhuang): the rows of the card set before the
 * list first loads.
 */
@RunWith(RobolectricTestRunner.class)
public class SiCardTradeDetailFragmentTest {

    @Test
    public void listsTheTradesOfTheCard() throws Exception {
        // The stub answer is keyed by jylsh, which matches the card number set on the fragment
        // below.
        TestServer.serve("{\"secure/businessQuery/queryCardScriptItem\":[{\"jylsh\":\"D37040200123\",\"list\":["
                + "{\"shmc\":\"枣庄市立医院\",\"jysj\":\"2026-11-02 09:30\",\"jyje\":\"-56.20\"},"
                + "{\"shmc\":\"益康大药房\",\"jysj\":\"2026-11-05 16:12\",\"jyje\":\"-18.00\"}]}]}");
        // The query is under secure, so a logged-in session is set up first.
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SiCardTradeDetailFragment fragment = new SiCardTradeDetailFragment();
        // The card number is set before the transaction because the first load runs when the
        // fragment is attached.
        fragment.setCardNo("D37040200123");
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView rows = fragment.getView().findViewById(R.id.rv);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("枣庄市立医院", text(rows, 0, R.id.tv_shmc));
        assertEquals("2026-11-05 16:12", text(rows, 1, R.id.tv_jysj));
        assertEquals("-18.00", text(rows, 1, R.id.tv_jyje));
        // A single recorded request shows the list was loaded once and not again on layout.
        assertEquals(1, MhssStubServer.records("secure/businessQuery/queryCardScriptItem").size());
    }

    /**
     * Reads the text by id from the row view at the given position, so the list must already be
     * laid out.
     */
    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }
}
