/*
 * Covers two separate areas. In the reminder tests, a user is logged in through a bare host
 * activity and TrustActivity is opened. The page fetches the person record and shows tabs
 * according to its rqlb value, and tapping a tab fetches that tab's reply and joins its fields
 * into one text. The dialog tests host each privacy fragment in a bare FragmentActivity and set a
 * listener before showing it. They then force the pending transaction so that the view exists.
 */
package cn.com.solvovex.mhsc.models.trust;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.trust.activity.TrustActivity;
import cn.com.solvovex.mhsc.models.trust.fragment.PrivacyPolicyAgreeFragment;
import cn.com.solvovex.mhsc.models.trust.fragment.PrivacyPolicyFragment;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The safety reminder (TrustActivity, opened by MainActivity for a logged-on user) with its person,
 * employee and resident tabs, and the two privacy dialogs (the launcher's, which needs the tick, and the
 * login page's, whose links open the policy pages in the app).
 */
@RunWith(RobolectricTestRunner.class)
public class TrustAndPrivacyTest {

    @After
    public void logout() {
        // Undoes the login made in the reminder tests so that it does not carry into the next
        // test.
        LoginAccounts.logout();
    }

    @Test
    public void theReminderShowsThePersonAndTheEmployeeTab() throws Exception {
        TestServer.serve("{\"secure/businessQuery/queryCheckAppPerInfo\":[{\"xm\":\"吴九\",\"mz\":\"汉族\","
                + "\"sfzhm\":\"370303199505051234\",\"lxdh\":\"13911112222\",\"sbk\":\"正常\",\"rqlb\":\"A\",\"lxdz\":\"张店区\"}],"
                + "\"secure/businessQuery/queryCheckAppEmpInfo\":[{\"cbxx\":\"职工养老参保中\",\"jyjl\":\"2020年起就业\",\"skjl\":\"社保卡已启用\"}]}");
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The login needs a live activity, so a bare BaseActivity is built first; it also serves
        // as the context for the TrustActivity intent.
        LoginAccounts.login(main, LoginAccounts.newPhone(), "吴九", "370303199505051234");

        TrustActivity page = Robolectric.buildActivity(TrustActivity.class, new Intent(main, TrustActivity.class)).setup().get();
        assertEquals("安全提醒", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        // The test waits for both the employee tab and the filled name, so the person reply is
        // known to be applied before the fields below are read.
        TestServer.waitFor(() -> page.findViewById(R.id.rb_2).getVisibility() == View.VISIBLE
                && "吴九".contentEquals(((TextView) page.findViewById(R.id.txt_name)).getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llayout_radio).getVisibility());
        assertEquals("张店区", ((TextView) page.findViewById(R.id.txt_address)).getText().toString());
        assertEquals("正常", ((TextView) page.findViewById(R.id.txt_card_info)).getText().toString());
        // rqlb "A" has no resident tab
        assertEquals(View.GONE, page.findViewById(R.id.rb_3).getVisibility());

        page.findViewById(R.id.rb_2).performClick();
        // The null check lets the wait keep polling before the tab's description view can be
        // found.
        TestServer.waitFor(() -> page.findViewById(R.id.txt_desc) != null
                && ((TextView) page.findViewById(R.id.txt_desc)).getText().toString().contains("社保卡已启用"));
        // The expected text holds the three employee fields in reply order (cbxx, jyjl, skjl).
        // Each is prefixed by four spaces, and they are joined with CRLF.
        assertEquals("    职工养老参保中\r\n    2020年起就业\r\n    社保卡已启用",
                ((TextView) page.findViewById(R.id.txt_desc)).getText().toString());

        page.findViewById(R.id.txt_igno).performClick();
        assertTrue(page.isFinishing());
        // Ignoring finishes the page and sets the WARN_CONTROL flag in the preferences file of the
        // same name. The flag is read with a false default, so an unset flag fails the assertion.
        assertTrue(page.getSharedPreferences("WARN_CONTROL", 0).getBoolean("WARN_CONTROL", false));
    }

    @Test
    public void aResidentSeesTheResidentTab() throws Exception {
        // rqlb AB shows both the employee and the resident tab, unlike A in the previous test.
        TestServer.serve("{\"secure/businessQuery/queryCheckAppPerInfo\":[{\"xm\":\"郑二\",\"rqlb\":\"AB\"}],"
                + "\"secure/businessQuery/queryCheckAppJmInfo\":[{\"cbxx_age\":\"居民养老参保中\",\"cbxx_medi\":\"居民医保参保中\",\"skjl\":\"社保卡已启用\"}]}");
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(main, LoginAccounts.newPhone(), "郑二", "370303199606061111");
        TrustActivity page = Robolectric.buildActivity(TrustActivity.class, new Intent(main, TrustActivity.class)).setup().get();
        TestServer.waitFor(() -> page.findViewById(R.id.rb_3).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rb_2).getVisibility());

        page.findViewById(R.id.rb_3).performClick();
        TestServer.waitFor(() -> page.findViewById(R.id.txt_desc) != null
                && ((TextView) page.findViewById(R.id.txt_desc)).getText().toString().contains("社保卡已启用"));
        // There are four lines but only three fields in the reply. The blank third line, still
        // indented, is a slot the reply leaves unfilled, and the assertion pins that the join
        // keeps it.
        assertEquals("    居民养老参保中\r\n    居民医保参保中\r\n    \r\n    社保卡已启用",
                ((TextView) page.findViewById(R.id.txt_desc)).getText().toString());
        page.findViewById(R.id.txt_close).performClick();
        // Closing is only checked for finishing; unlike ignoring, no preference is read here.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLauncherPolicyNeedsTheTickBeforeConfirming() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyPolicyFragment dialog = PrivacyPolicyFragment.newInstance("http://127.0.0.1/privacy", "http://127.0.0.1/protocol");
        // A one-element array lets the anonymous listener set a flag the test can read, because
        // captured locals must be effectively final.
        boolean[] confirmed = new boolean[1];
        dialog.setListener(new PrivacyPolicyFragment.Listener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                confirmed[0] = true;
            }
        });
        dialog.show(host.getSupportFragmentManager(), "privacy");
        // show() only queues the fragment transaction; running it now makes getView() non-null for
        // the clicks below.
        host.getSupportFragmentManager().executePendingTransactions();

        CardsUi.click(dialog.getView().findViewById(R.id.tv_confirm));
        assertEquals("请您在同意用户协议和隐私政策之后再使用APP!", ShadowToast.getTextOfLatestToast());
        // Without the tick, confirming shows the toast and never reaches onConfirmClick.
        assertFalse(confirmed[0]);
        ((CheckBox) dialog.getView().findViewById(R.id.agree_checkbox)).setChecked(true);
        CardsUi.click(dialog.getView().findViewById(R.id.tv_confirm));
        assertTrue(confirmed[0]);
    }

    @Test
    public void theLoginPolicyLinksOpenThePagesInTheApp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyPolicyAgreeFragment dialog = PrivacyPolicyAgreeFragment.newInstance("http://127.0.0.1/privacy", "http://127.0.0.1/protocol");
        boolean[] cancelled = new boolean[1];
        dialog.setListener(new PrivacyPolicyAgreeFragment.Listener() {
            @Override
            public void onCancelClick() {
                cancelled[0] = true;
                // The listener dismisses the dialog itself after recording the cancel.
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
            }
        });
        dialog.show(host.getSupportFragmentManager(), "privacy");
        host.getSupportFragmentManager().executePendingTransactions();

        TextView content = dialog.getView().findViewById(R.id.tv_content);
        String text = content.getText().toString();
        assertTrue(text, text.contains("《用户协议》及《隐私政策》"));
        Spanned spanned = (Spanned) content.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The content text carries exactly two clickable spans. The second one opens the first URL
        // passed to newInstance, as the url extra checked below shows.
        assertEquals(2, links.length);
        // The span's onClick is called directly, which avoids locating a touch position inside the
        // text.
        links[1].onClick(content);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/privacy", page.getStringExtra("url"));

        CardsUi.click(dialog.getView().findViewById(R.id.tv_cancel));
        assertTrue(cancelled[0]);
    }
}
