/*
 * Covers two e-card entry pieces. The first test logs in, opens AccountCodeActivity with a title
 * extra, taps refresh and waits for the refreshed toast after doUnionPayPost answers with an image
 * data URI. The second shows ECardSelectionFragment over a LoginActivity, checks both entry labels
 * and expects a tap on the e-card entry to remove the sheet.
 */
package cn.com.solvovex.mhsc.models_taian.ecard_entrance;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_taian.ecard_entrance.activity.AccountCodeActivity;
import cn.com.solvovex.mhsc.models_taian.ecard_entrance.fragment.ECardSelectionFragment;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The card's finance account code (AccountCodeActivity: refreshed from secure/businessQuery/doUnionPayPost)
 * and the bottom sheet choosing the e-card or the finance account.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardEntranceTest {

    @Test
    public void refreshFetchesANewCodeImage() throws Exception {
        // The reply's image field is a data URI of PNG type, the form the refresh receives.
        TestServer.serve("{\"secure/businessQuery/doUnionPayPost\":[{\"image\":\"data:image/png;base64,AA==\"}]}");
        CardsLogin.login(Robolectric.buildActivity(LoginActivity.class).setup().get());

        Intent intent = new Intent().putExtra("title", "社保卡金融账户");
        AccountCodeActivity page = Robolectric.buildActivity(AccountCodeActivity.class, intent).setup().get();
        assertEquals("社保卡金融账户", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        CardsUi.click(page.findViewById(R.id.tv_refresh));
        // The toast appears only once the refresh request completes, so the test waits for it
        // rather than reading it at once.
        TestServer.waitFor(() -> "已刷新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSheetOffersBothEntriesAndCloses() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ECardSelectionFragment sheet = new ECardSelectionFragment();
        sheet.show(host.getSupportFragmentManager(), "selection");
        // show only commits a transaction; executing pending transactions creates the sheet's view
        // before it is read.
        host.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(sheet.getView());
        assertEquals("电子社保卡", ((TextView) sheet.getView().findViewById(R.id.tv_ecard)).getText().toString());
        assertEquals("社保卡金融账户", ((TextView) sheet.getView().findViewById(R.id.tv_account)).getText().toString());
        CardsUi.click(sheet.getView().findViewById(R.id.tv_ecard));
        // Closing the sheet is also a transaction, executed here before isAdded is checked.
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(sheet.isAdded());
    }
}
