/*
 * Tests ModifyPasswordActivity as a server-driven process. The canned doNewProcess and
 * getCurrentTpid replies name a process id (piid), a step id (tpid), a step type and the Android
 * class that shows the step. The activity puts a step fragment into llayout_container, or starts a
 * step activity with the ids as extras. Tests drive the step's views and then inspect the requests
 * the app sent, read back through MhssStubServer.records. step() reads the fragment currently
 * shown, and hasRow() searches the recorded request rows for a field value. Each test logs on
 * first, except the refused-return test, and logs off afterwards.
 */
package cn.com.solvovex.mhsc.models.modify_password;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.models.modify_password.activity.ModifyPasswordActivity;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.models.modify_password.fragment.ChoseWayFragment;
import cn.com.solvovex.mhsc.models.modify_password.fragment.ModifyPasswordFragment;
import cn.com.solvovex.mhsc.utils.Md5Util;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password change run as the server's "xgmm" process (models/modify_password): a new process
 * opens the step the server names, whose new password is saved against the process before it moves
 * on; the way step saves the chosen way; back from the identity check the result step authorises
 * and moves on, and a return with a process id the app did not start is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordProcessTest {

    /**
     * Shared canned replies: a new process xgp1 at step xg01, whose current step is a "ut" step
     * shown by ModifyPasswordFragment.
     */
    private static final String FLOW = "{"
            + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"xgp1\",\"tpid\":\"xg01\"}}],"
            + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"xgp1\",\"tpid\":\"xg01\",\"type\":\"ut\","
            + "\"androiduiclass\":\"cn.com.solvovex.mhsc.models.modify_password.fragment.ModifyPasswordFragment\"}}]"
            + "}";

    @After
    public void logout() {
        // Clears the logon so the next test starts without a logged-on user.
        LoginAccounts.logout();
    }

    @Test
    public void theNewPasswordIsSavedAgainstTheProcess() throws Exception {
        // No canned reply covers savePassword or completeTask, yet both are read back afterwards
        // from the server's request records.
        TestServer.serve(FLOW);
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(me, LoginAccounts.newPhone(), "郑十", "370303199606061234");

        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(me, ModifyPasswordActivity.class)).setup().get();
        // The process calls are asynchronous and the fragment's view is null until it is created,
        // so the test polls for both before touching any views.
        TestServer.waitFor(() -> step(page) instanceof ModifyPasswordFragment && step(page).getView() != null);
        // The static currentPiid holds the id that doNewProcess returned.
        assertEquals("xgp1", ModifyPasswordActivity.currentPiid);
        EditText fresh = step(page).getView().findViewById(R.id.et_new_password);
        EditText repeat = step(page).getView().findViewById(R.id.et_repeat_new_password);
        // The hint states the accepted rule: 8 to 16 characters of digits and letters.
        assertEquals("请输入8-16位由数字和字母组成的新密码", fresh.getHint().toString());

        fresh.setText("new12345");
        repeat.setText("new12346");
        step(page).getView().findViewById(R.id.btn_modify_password).performClick();
        // The mismatch is caught inside the fragment, and its toast shows synchronously.
        assertEquals("两次密码输入不一致！", ShadowToast.getTextOfLatestToast());

        repeat.setText("new12345");
        step(page).getView().findViewById(R.id.btn_modify_password).performClick();
        // completeTask with flowpath "gonext" is the last request of a successful save, so the
        // test waits for it before reading the savePassword records.
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
        List<Map<String, Object>> saved = MhssStubServer.records("secure/xgmm/savePassword");
        // Exactly one save is recorded, tied to process xgp1, and it carries the MD5 of the new
        // password, not the plain text.
        assertEquals(1, saved.size());
        assertEquals("xgp1", saved.get(0).get("piid"));
        assertEquals(Md5Util.encode("new12345"), saved.get(0).get("mm"));
        // The completeTask names xg01 as the step being completed.
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "curtpid", "xg01"));
    }

    @Test
    public void aReturnForAnotherProcessIsRefused() throws Exception {
        TestServer.serve(FLOW);
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Arrives as a return link whose piid is "other", with no logon and no piid stored in the
        // regIdentifyAlipay preferences, so the id matches nothing the app started.
        Intent back = new Intent(me, ModifyPasswordActivity.class).setData(Uri.parse("mhsc://modifypassword?piid=other"));
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class, back).setup().get();
        // The page still shows its own title, with the failure text in place of a step.
        assertEquals("修改密码", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        assertEquals("开启流程失败,请重新开始认证", ((TextView) page.findViewById(R.id.txt_desc)).getText().toString());
    }

    @Test
    public void theChosenWayIsSavedBeforeTheProcessMovesOn() throws Exception {
        // The way-choosing step xgmmxzrzfs shown by ChoseWayFragment, and getRzfs returning two
        // ways, with xh values 1 and 2.
        TestServer.serve("{"
                + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"xgp1\",\"tpid\":\"xgmmxzrzfs\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"xgp1\",\"tpid\":\"xgmmxzrzfs\",\"type\":\"ut\","
                + "\"androiduiclass\":\"cn.com.solvovex.mhsc.models.modify_password.fragment.ChoseWayFragment\"}}],"
                + "\"common/commonReg/getRzfs\":[{\"rzfsbh\":\"zmrz\",\"rzfsmc\":\"支付宝认证\",\"xh\":1},"
                + "{\"rzfsbh\":\"yl\",\"rzfsmc\":\"银联认证\",\"xh\":2}]"
                + "}");
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(me, LoginAccounts.newPhone(), "许十", "370303199909091234");
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(me, ModifyPasswordActivity.class)).setup().get();
        TestServer.waitFor(() -> step(page) instanceof ChoseWayFragment && step(page).getView() != null);
        // A ListView here creates its item views only when asked, so the test waits for the
        // adapter to hold both ways and then has populateItems build the rows.
        android.widget.ListView list = step(page).getView().findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        org.robolectric.Shadows.shadowOf(list).populateItems();
        // Row index 1 is the second way, the one whose code is "yl".
        assertEquals("银联认证", ((TextView) list.getChildAt(1).findViewById(R.id.tv_way_name)).getText().toString());
        // Selecting the row and then pressing next makes the choice before the step completes.
        list.getChildAt(1).performClick();
        step(page).getView().findViewById(R.id.btn_next).performClick();
        // completeTask for xgmmxzrzfs is awaited first; the saveSelectedRzfs record must then hold
        // exactly one row, with code "yl" and piid xgp1.
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "curtpid", "xgmmxzrzfs"));
        List<Map<String, Object>> chosen = MhssStubServer.records("secure/xgmm/saveSelectedRzfs");
        assertEquals(1, chosen.size());
        assertEquals("yl", chosen.get(0).get("rzfsbh"));
        assertEquals("xgp1", chosen.get(0).get("piid"));
    }

    @Test
    public void backFromTheIdentityCheckTheResultStepAuthorisesAndMovesOn() throws Exception {
        // No doNewProcess here: the process already exists as xgp2 at xg02. The two completeTask
        // replies move xg02 on to IdentityResultFragment at xg03, and xg03 on to
        // ModifyPasswordFragment at xg04.
        TestServer.serve("{"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"xgp2\",\"tpid\":\"xg02\"}}],"
                + "\"secure/businessHandle/completeTask\":["
                + "{\"curtpid\":\"xg02\",\"data\":{\"tpid\":\"xg03\",\"androiduiclass\":\"cn.com.solvovex.mhsc.models.modify_password.fragment.IdentityResultFragment\"}},"
                + "{\"curtpid\":\"xg03\",\"data\":{\"tpid\":\"xg04\",\"androiduiclass\":\"cn.com.solvovex.mhsc.models.modify_password.fragment.ModifyPasswordFragment\"}}]"
                + "}");
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(me, LoginAccounts.newPhone(), "何一", "370303198909091234");
        // the identity step kept the process it sent to the identity check
        me.getSharedPreferences(BaseApplication.regIdentifyAlipayKey, 0).edit()
                .putString(BaseApplication.regIdentifyAlipayPiidKey, "xgp2").commit();
        // The return link carries the same piid that was stored above, so the activity resumes
        // that process instead of refusing it.
        Intent back = new Intent(me, ModifyPasswordActivity.class).setData(Uri.parse("mhsc://modifypassword?piid=xgp2"));
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class, back).setup().get();
        TestServer.waitFor(() -> step(page) instanceof ModifyPasswordFragment && step(page).getView() != null);
        // Ending on xg04, with a completeTask for xg03 recorded, shows that the result step
        // completed itself without any click.
        assertEquals("xg04", ((ModifyPasswordFragment) step(page)).tpid);
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "curtpid", "xg03"));
    }

    @Test
    public void anActivityStepOpensWithTheProcessIds() throws Exception {
        // Here the ui class is an activity, so the step is started by intent rather than placed as
        // a fragment.
        TestServer.serve("{"
                + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"xgp1\",\"tpid\":\"xg01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"xgp1\",\"tpid\":\"xg01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"cn.com.solvovex.mhsc.view.activity.BuildingActivity\"}}]"
                + "}");
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(me, LoginAccounts.newPhone(), "孙二", "370303199505051234");
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(me, ModifyPasswordActivity.class)).setup().get();
        // A one-element array lets the lambda keep the started intent, because a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is captured on the poll that first
        // finds it.
        TestServer.waitFor(() -> (opened[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals("xgp1", opened[0].getStringExtra("piid"));
        assertEquals("xg01", opened[0].getStringExtra("tpid"));
    }

    @Test
    public void theEndStepOfThePasswordChangeSaysItSucceeded() throws Exception {
        // A step of type "end" with no ui class; reaching it finishes the page with the success
        // toast.
        TestServer.serve("{"
                + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"xgmm\",\"tpid\":\"xgmmend5\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"xgmm\",\"tpid\":\"xgmmend5\",\"type\":\"end\"}}]"
                + "}");
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(me, LoginAccounts.newPhone(), "周三", "370303199404041234");
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(me, ModifyPasswordActivity.class)).setup().get();
        TestServer.waitFor(page::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns null while no fragment sits in llayout_container, which is why the waits test the
     * type before calling getView.
     */
    private static Fragment step(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /**
     * Calls equals on the expected value, so a row lacking the field counts as no match rather
     * than throwing; an empty list gives false.
     */
    private static boolean hasRow(List<Map<String, Object>> rows, String field, String value) {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(field))) {
                return true;
            }
        }
        return false;
    }
}
