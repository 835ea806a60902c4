/*
 * Walks the account transfer flow from start to end. It launches the function by name, lists two
 * served applications, opens the add form for result and checks the empty-form message. It then
 * fills the form from three code tables, sets a date and saves. The saved request is read back
 * from MhssStubServer's records: BGYY and YLZHJQLB go out as codes, while the relation goes out as
 * its content text.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.integration.account.AccountFunctionLauncher;
import cn.com.solvovex.mhsc.models_zibo.ZiboHome;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account transfer applications, opened by their launcher: the user's applications from the
 * server, and a new one filled in from the server's code tables and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTransferActivityTest {

    /**
     * Logs out after each test so this test's ZiboHome login does not carry into the next one.
     */
    @After
    public void logout() {
        ZiboHome.logout();
    }

    @Test
    public void listsTheApplicationsAndSavesANewOne() throws Exception {
        // Besides the two list rows, the served data covers a checkMediAccountApply row and the
        // three code tables the add form picks from: RYGX, BGYY and YLZHJQLB.
        TestServer.serve("{\"secure/businessQuery/queryMediAccountApply\":[{\"baxxds\":["
                + "{\"dbrxm\":\"李四\",\"dbrgx\":\"子女\",\"khzhje\":\"120.00\",\"fhyymc\":\"死亡\",\"swhdcrq\":\"2026-01-05\",\"ylzhjqlbmc\":\"一次性结清\"},"
                + "{\"dbrxm\":\"王五\",\"dbrgx\":\"配偶\",\"khzhje\":\"80.00\",\"fhyymc\":\"调出\",\"swhdcrq\":\"2026-03-09\",\"ylzhjqlbmc\":\"转移\"}]}],"
                + "\"secure/businessHandle/checkMediAccountApply\":[{\"sfky\":\"1\"}],"
                + "\"common/businessQuery/getCode\":[{\"dmbh\":\"RYGX\",\"ds\":[{\"code\":\"1\",\"content\":\"配偶\"},{\"code\":\"2\",\"content\":\"子女\"}]},"
                + "{\"dmbh\":\"BGYY\",\"ds\":[{\"code\":\"01\",\"content\":\"死亡\"},{\"code\":\"02\",\"content\":\"调出\"}]},"
                + "{\"dmbh\":\"YLZHJQLB\",\"ds\":[{\"code\":\"A\",\"content\":\"一次性结清\"}]}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZiboHome.login(home);
        // The launcher is called with the function's display name, and the intent it starts is
        // recorded on home.
        new AccountFunctionLauncher(home).launch("个人账户结转");
        Intent started = shadowOf(home).getNextStartedActivity();
        AccountTransferActivity list = Robolectric.buildActivity(AccountTransferActivity.class, started).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("李四", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_dbrxm)).getText().toString());
        // The second row's fhyy shows fhyymc (调出), not a code.
        assertEquals("调出", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_fhyy)).getText().toString());

        CardsUi.click(list.findViewById(R.id.btn_add));
        // The add page starts only after an asynchronous step, so the test waits for an intent
        // started for result. peek leaves that intent for the get on the next line.
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAccountTransferActivity add = Robolectric.buildActivity(AddAccountTransferActivity.class, addIntent).setup().get();
        // an empty form is refused with the code's own message
        add.findViewById(R.id.tv_submit).performClick();
        // The ID card number is checked first, so a fully empty form reports that field.
        assertEquals("请输入代办人身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_id_card)).setText("370302196001011234");
        ((EditText) add.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_money)).setText("66.50");
        // RYGX index 1 is 子女. BGYY index 0 is 死亡, code 01, and YLZHJQLB index 0 is code A. These
        // are the values asserted on the saved request.
        ZiboHome.pick(add.findViewById(R.id.tv_relationship), 1);
        ZiboHome.pick(add.findViewById(R.id.tv_reason), 0);
        ZiboHome.pick(add.findViewById(R.id.tv_type), 0);
        add.findViewById(R.id.tv_date).performClick();
        // Tapping the date field opens a DatePickerDialog, which is taken as the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 10 appears as 11 in the field text.
        date.updateDate(2026, 10, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback write the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-11-30", ((TextView) add.findViewById(R.id.tv_date)).getText().toString());

        add.findViewById(R.id.tv_submit).performClick();
        // The save is asynchronous, and the add page finishes once it completes.
        TestServer.waitFor(add::isFinishing);
        // The add page finishes with RESULT_OK for the list page that started it for result.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // get(0) is the first save request recorded for that path, and its map holds the request's
        // fields.
        Map<String, Object> saved = MhssStubServer.records("secure/businessHandle/saveMediAccountApply").get(0);
        // The relation is sent as content text, while the next two fields are sent as codes.
        assertEquals("子女", saved.get("dbrgx"));
        assertEquals("01", saved.get("fhyy"));
        assertEquals("A", saved.get("ylzhjqlb"));
        assertEquals("2026-11-30", saved.get("swhdcrq"));
    }
}
