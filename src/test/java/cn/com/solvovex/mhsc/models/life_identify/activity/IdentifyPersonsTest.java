/*
 * Exercises the qualification-certification persons screens against answers served by TestServer.
 * The chooser loads getRzryList, shows its tip, and selects the first person. Its manage button
 * starts ManagePersonActivity for a result. The manager lists every person but the first, confirms
 * a delete through a dialog, and sets RESULT_OK. The add form shows a dialog while either field is
 * empty. Otherwise it posts the name and id to addRzry, which MhssStubServer records, and finishes
 * with RESULT_OK.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Persons for qualification certification: the chooser lists the server's persons and picks the
 * first, the manager lists the added ones and deletes after confirmation, and the add form needs
 * both fields before it stores a person.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyPersonsTest {

    /**
     * The JSON is left unclosed, so each test appends either "}" or further answers before closing
     * it.
     */
    private static final String PERSONS = "{\"secure/businessQuery/getRzryList\":[{\"tsxx\":\"每年认证一次\",\"ds\":["
            + "{\"djrxm\":\"张三\",\"djrsfzhm\":\"370303195001011234\"},{\"djrxm\":\"李四\",\"djrsfzhm\":\"370303195202021234\"}]}]";

    @Test
    public void theChooserListsThePersonsAndOpensTheManager() throws Exception {
        // Only getRzryList is answered here.
        TestServer.serve(PERSONS + "}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        ChosePersonActivity chooser = Robolectric.buildActivity(ChosePersonActivity.class).setup().get();
        ListView list = chooser.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("每年认证一次", ((TextView) chooser.findViewById(R.id.tv_indentify_tip_content)).getText().toString());
        // The list is laid out before the current person is read, and that name then waits to
        // become the first entry.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView current = chooser.findViewById(R.id.txt_current_person);
        TestServer.waitFor(() -> "张三".contentEquals(current.getText()));

        CardsUi.click(chooser.findViewById(R.id.layout_manage));
        // The manager is started for a result, so the chooser can act on what the manager returns.
        Intent manage = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(ManagePersonActivity.class.getName(), manage.getComponent().getClassName());
    }

    @Test
    public void theManagerDeletesAnAddedPersonAfterConfirmation() throws Exception {
        // An empty answer for deleteRzry is added to the persons.
        TestServer.serve(PERSONS + ",\"secure/businessHandle/deleteRzry\":[]}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        ManagePersonActivity manager = Robolectric.buildActivity(ManagePersonActivity.class).setup().get();
        ListView list = manager.findViewById(R.id.list_view);
        // the first person is the user, who cannot be deleted
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // Builds the row from the adapter directly, so no list layout is needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        row.findViewById(R.id.layout_delete).performClick();
        assertEquals("您确认要删除该常用人员吗?", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        // After the positive click the delete request goes out, and the list empties once it is
        // answered.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
    }

    @Test
    public void theAddFormNeedsBothFieldsThenStoresThePerson() throws Exception {
        // No answers are configured, so this test relies only on what the server records.
        TestServer.serve("{}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        AddPersonActivity form = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        // Only the name is set, so saving stops at the dialog about both fields.
        CardsUi.click(form.findViewById(R.id.btn_save));
        assertEquals("人员姓名和身份证号不能为空！", CardsUi.dialogMessage());
        CardsUi.clickPositive();

        ((EditText) form.findViewById(R.id.et_id_number)).setText("370303195303031234");
        CardsUi.click(form.findViewById(R.id.btn_save));
        // The form finishes once the add request is answered.
        TestServer.waitFor(form::isFinishing);
        // The first recorded addRzry request carries the name as xm and the id number as sfzhm.
        Map<String, Object> added = MhssStubServer.records("secure/businessHandle/addRzry").get(0);
        assertNotNull(added);
        assertEquals("王五", added.get("xm"));
        assertEquals("370303195303031234", added.get("sfzhm"));
        assertTrue(shadowOf(form).getResultCode() == Activity.RESULT_OK);
    }
}
