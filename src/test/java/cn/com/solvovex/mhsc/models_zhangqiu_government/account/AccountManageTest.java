/*
 * Drives the account screens under Robolectric against answers set up by TestServer.serve, whose
 * JSON maps each request path to the answers it returns. Each test first logs in through
 * ZqGov.login, because the list queries a secure/ path. It then builds the list screen and waits
 * for its rows with ZqGov.rows. Screens opened for result are built from the intent the list's
 * shadow captured, and what a form sent is read back with MhssStubServer.records for that path.
 * The pick helper drives the code-list dialogs used for department and position.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models_zhangqiu_government.ZqGov;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.account.AccountEditActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.account.AccountManageActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account management: the list (queryAccountList), editing one account from its row's edit button
 * (updateAccount, ID number locked), and adding one with department and position picked from their
 * code lists (addAccount), with the form's empty-field check.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

    /**
     * Two accounts in one queryAccountList answer; both tests wait for exactly 2 rows, so adding
     * or removing entries here changes the counts passed to ZqGov.rows.
     */
    private static final String ACCOUNTS = "\"secure/businessQuery/queryAccountList\":[{\"vds\":["
            + "{\"name\":\"王芳\",\"sfzhm\":\"370181199001011234\",\"sjhm\":\"13800000001\",\"department\":\"稽核科\",\"position\":\"科员\"},"
            + "{\"name\":\"李强\",\"sfzhm\":\"370181198505052345\",\"sjhm\":\"13800000002\",\"department\":\"办公室\",\"position\":\"科长\"}]}]";

    @Test
    public void editsAnAccountFromTheList() throws Exception {
        TestServer.serve("{" + ACCOUNTS + "}");
        ZqGov.login();
        // Built only after login, since the list's request goes to a secure/ path.
        AccountManageActivity list = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        RecyclerView rows = ZqGov.rows(list, 2);
        assertEquals("账号管理", ZqGov.text(list, R.id.label_toolbar_center));
        assertEquals("李强", ZqGov.text(rows.getChildAt(1), R.id.tv_name));
        assertEquals("科长", ZqGov.text(rows.getChildAt(1), R.id.tv_position));

        // The edit button in the second row starts the form for result with mode 2; the form is
        // built from that captured intent, so the intent alone must carry what prefills it.
        rows.getChildAt(1).findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(2, edit.intent.getIntExtra("mode", 0));
        AccountEditActivity form = Robolectric.buildActivity(AccountEditActivity.class, edit.intent).setup().get();
        assertEquals("编辑帐号", ZqGov.text(form, R.id.label_toolbar_center));
        assertEquals("370181198505052345", ZqGov.text(form, R.id.et_sfzhm));
        // The ID number arrives filled from the row but disabled, so an edit can change the phone
        // number and not the ID number.
        assertFalse(form.findViewById(R.id.et_sfzhm).isEnabled());
        ((EditText) form.findViewById(R.id.et_sjhm)).setText("13900000009");
        CardsUi.click(form.findViewById(R.id.btn_save));
        // The save finishes asynchronously, so the test polls for the success toast instead of
        // reading the latest toast at once.
        TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> saved = MhssStubServer.records("secure/businessQuery/updateAccount");
        // The last recorded updateAccount request is the one just sent; department was never
        // touched, so its row value shows the untouched fields go along with the edit.
        assertEquals("13900000009", saved.get(saved.size() - 1).get("sjhm"));
        assertEquals("办公室", saved.get(saved.size() - 1).get("department"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    @Test
    public void addsAnAccountWithPickedDepartmentAndPosition() throws Exception {
        TestServer.serve("{" + ACCOUNTS + ",\"common/businessQuery/getCode\":["
                + "{\"dmbh\":\"department\",\"ds\":[{\"code\":\"01\",\"content\":\"稽核科\"},{\"code\":\"02\",\"content\":\"办公室\"}]},"
                + "{\"dmbh\":\"position\",\"ds\":[{\"code\":\"1\",\"content\":\"科员\"},{\"code\":\"2\",\"content\":\"科长\"}]}]}");
        ZqGov.login();
        AccountManageActivity list = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        ZqGov.rows(list, 2);
        // The toolbar's right text opens the same form for result, this time in add mode, as its
        // title shows.
        list.findViewById(R.id.tv_toolbar_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AccountEditActivity form = Robolectric.buildActivity(AccountEditActivity.class, add).setup().get();
        assertEquals("添加帐号", ZqGov.text(form, R.id.label_toolbar_center));

        // Saving the empty form stops at the first check, the name, with a toast and no request,
        // so the toast can be read right away.
        CardsUi.click(form.findViewById(R.id.btn_save));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("赵敏");
        ((EditText) form.findViewById(R.id.et_sfzhm)).setText("370181199202023456");
        ((EditText) form.findViewById(R.id.et_sjhm)).setText("13700000003");
        // Index 1 of the department code list is its second entry, code 02, so the field must then
        // show that entry's content; index 0 of the positions gives the first position.
        pick(form.findViewById(R.id.tv_department), 1);
        assertEquals("办公室", ZqGov.text(form, R.id.tv_department));
        pick(form.findViewById(R.id.tv_position), 0);
        assertEquals("科员", ZqGov.text(form, R.id.tv_position));
        CardsUi.click(form.findViewById(R.id.btn_save));
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> saved = MhssStubServer.records("secure/businessQuery/addAccount");
        assertEquals("赵敏", saved.get(saved.size() - 1).get("name"));
        assertEquals("办公室", saved.get(saved.size() - 1).get("department"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /**
     * Opens a code-list dialog and chooses one item. The latest alert dialog is remembered first,
     * because the getCode request may show a ProgressDialog, itself an AlertDialog, before the
     * picker; the wait accepts only a new, showing, non-progress dialog. After clicking the item
     * and the positive button, the main looper is idled so the choice reaches the form before the
     * caller reads it.
     */
    private static void pick(android.view.View opener, int index) {
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        CardsUi.click(opener);
        TestServer.waitFor(() -> {
            android.app.AlertDialog latest = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest != before && !(latest instanceof android.app.ProgressDialog) && latest.isShowing();
        });
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
