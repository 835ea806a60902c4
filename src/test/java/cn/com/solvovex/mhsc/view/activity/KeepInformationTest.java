/*
 * Drives the basic-information page and its contact editor against JSON answers keyed by request
 * path, then checks both what the screens show and what was sent. openPage serves the data, logs
 * in on a plain host activity, asks FunctionRouter to open the page and builds
 * KeepInformationActivity from the intent that call queued. It returns only once the person record
 * has filled the name view. The tests then press rows or call the page's onClick, follow the
 * intents, popups, dialogs and toasts that result, and read the saved requests back from
 * MhssStubServer.records. Each test logs out afterwards.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.LoginAccounts;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.ContactModifyActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.PhoneActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.WHBaseMessageModify;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Basic information upkeep: the medical-insurance "keep information" function (FunctionRouter's
 * openKeepInformation) shows the person record, and the contact editor it opens submits the phone
 * and the agent with the relation picked from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepInformationTest {

    /**
     * Passed as the function to open and later to the contact editor; openPage checks that the
     * router copies it unchanged into the page's "function" extra.
     */
    private static final String MEDI = "3716NF01002";
    /**
     * The record's jftype "medi" is what the contact editor is expected to send back as jftype.
     * The getCode list mixes two code groups: RYGX relations (10 配偶, 80 其他) and MZ nations (01 汉族,
     * 03 回族). Their order sets the picker and dialog positions that the tests click.
     */
    private static final String DATA = "{"
            + "\"secure/businessQuery/getPerNatl\":[{\"jftype\":\"medi\",\"tsxx\":\"请核对您的信息\",\"xgbz\":\"modify\","
            + "\"data\":{\"ryid\":\"r01\",\"xm\":\"王小明\",\"sfzhm\":\"370303199001011234\",\"sjhm\":\"13900002222\","
            + "\"txdz\":\"张店区人民路1号\",\"yzbm\":\"255000\",\"hkszd\":\"淄博\",\"mzmc\":\"汉族\",\"lxrdh\":\"13900003333\",\"lxrgx\":\"10\"}}],"
            + "\"common/businessQuery/getCode\":[{\"dmbh\":\"RYGX\",\"code\":\"10\",\"content\":\"配偶\"},"
            + "{\"dmbh\":\"RYGX\",\"code\":\"80\",\"content\":\"其他\"},"
            + "{\"dmbh\":\"MZ\",\"code\":\"01\",\"content\":\"汉族\"},{\"dmbh\":\"MZ\",\"code\":\"03\",\"content\":\"回族\"}]"
            + "}";

    /**
     * Runs after every test, pass or fail, so the login made by openPage or by the contact test
     * does not carry over into the next test.
     */
    @After
    public void logout() {
        LoginAccounts.logout();
    }

    /**
     * Opens the page with the unchanged data.
     */
    private static KeepInformationActivity openPage() throws Exception {
        return openPage(DATA);
    }

    /**
     * The data is served before the login, so every request made while logging in and loading the
     * page gets an answer from it.
     */
    private static KeepInformationActivity openPage(String data) throws Exception {
        TestServer.serve(data);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(home, LoginAccounts.newPhone(), "王小明", "370303199001011234");
        FunctionRouter.getInstance(home).openKeepInformation(MEDI);
        // The router starts the page asynchronously, so this polls until an intent is queued;
        // getNextStartedActivity then takes it off the queue.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MEDI, started.getStringExtra("function"));

        // Building from the captured intent gives the page the router's extras, including the
        // function code.
        KeepInformationActivity page = Robolectric.buildActivity(KeepInformationActivity.class, started).setup().get();
        TextView name = page.findViewById(R.id.tv_username);
        // The record arrives asynchronously, and an empty name means the getPerNatl answer has not
        // been applied yet.
        TestServer.waitFor(() -> name.getText().length() > 0);
        return page;
    }

    @Test
    public void thePersonRecordShowsMaskedAndThePhoneRowOpensItsEditor() throws Exception {
        KeepInformationActivity page = openPage();
        TextView name = page.findViewById(R.id.tv_username);
        // 王小明 becomes **明: every character but the last is starred. The 18-character ID keeps its
        // first 6 and last 4 characters around 8 stars. Phone and address are shown as sent.
        assertEquals("**明", name.getText().toString());
        assertEquals("370303********1234", ((TextView) page.findViewById(R.id.tv_idcard)).getText().toString());
        assertEquals("13900002222", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("张店区人民路1号", ((TextView) page.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("请核对您的信息", ((TextView) page.findViewById(R.id.tv_keepinfo_tip)).getText().toString());

        // The editor intent is read without waiting, because the phone row starts PhoneActivity
        // within the click itself.
        page.findViewById(R.id.rlayout_news_checkphone).performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void theNationRowPicksFromTheServersListAndSavesIt() throws Exception {
        KeepInformationActivity page = openPage();
        page.findViewById(R.id.rl_nation).performClick();
        // The picker opens in a popup window that is tracked on the application, not on the page,
        // and it may only show after the code list is fetched.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker picker = popup.findViewById(R.id.info_picker);
        // Only the MZ entries reach the picker, in list order, so position 1 is 回族 (code 03).
        assertEquals("回族", picker.getDisplayedValues()[1]);

        picker.setValue(1);
        popup.findViewById(R.id.btn_confirm).performClick();
        // The toast appears only once the save request is answered, so the shown nation and the
        // recorded request are checked after it.
        TestServer.waitFor(() -> "民族保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回族", ((TextView) page.findViewById(R.id.tv_nation)).getText().toString());
        List<Map<String, Object>> sent = MhssStubServer.records("secure/businessHandle/savePersonModify");
        // records returns every request saved under the path, so the last entry is the one this
        // confirm produced; picking 回族 must send its code, not its name.
        assertEquals("03", sent.get(sent.size() - 1).get("mz"));
    }

    @Test
    public void aFailedEducationListIsFetchedAgainOnTheNextTap() throws Exception {
        // Puts an error entry for the WHCD group at the head of the code list, so asking for that
        // group fails with the given errortext, while the other groups still answer.
        KeepInformationActivity page = openPage(DATA.replace("\"common/businessQuery/getCode\":[",
                "\"common/businessQuery/getCode\":[{\"dmbh\":\"WHCD\",\"errorcode\":\"1\",\"errortext\":\"代码查询失败\"},"));
        // the row's listener is wired under the weiHai flavor only, so the page's handler is called
        View row = page.findViewById(R.id.rl_whcd);
        page.onClick(row);
        TestServer.waitFor(() -> "代码查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is cleared so that the second wait has to see a new toast rather than the one
        // the first tap left.
        ShadowToast.reset();

        // the list never came, so the second tap asks again instead of opening an empty picker
        page.onClick(row);
        TestServer.waitFor(() -> "代码查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // No popup window was ever opened: both taps ended in the error toast.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void anEmptyAddressRowStillNamesItsFieldToTheEditor() throws Exception {
        // Uses the unchanged data.
        KeepInformationActivity page = openPage();
        // the record has no province, so the editor gets no value but must still know its field
        page.onClick(page.findViewById(R.id.rl_txdz_province));
        // The address editor starts within the click, so no wait is needed.
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(WHBaseMessageModify.class.getName(), editor.getComponent().getClassName());
        assertEquals("txdzsj", editor.getStringExtra("mesType"));
        // mesType names the province field, and mesValue is absent because the record has no
        // province value.
        assertEquals(null, editor.getStringExtra("mesValue"));
    }

    @Test
    public void theContactEditorSubmitsThePickedRelation() throws Exception {
        // Builds the contact editor directly through its launch helper on a logged-in host instead
        // of opening it from the information page.
        TestServer.serve(DATA);
        BaseActivity info = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(info, LoginAccounts.newPhone(), "王小明", "370303199001011234");
        // Passes the current phone, the agent's phone and name, and relation code 10 (配偶 in the
        // served list).
        ContactModifyActivity.launch(info, "13900002222", "13900003333", "李大", "", "10", "", 110, MEDI);
        ContactModifyActivity page = Robolectric.buildActivity(ContactModifyActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("联系方式修改", ((TextView) page.findViewById(R.id.label_toolbar_center)).getText().toString());
        EditText relation = page.findViewById(R.id.et_agent_relation);
        // the relation list loads at once and names the current relation
        TestServer.waitFor(() -> "配偶".contentEquals(relation.getHint()));
        // The agent's current phone is shown as a hint, not as text, so the field starts empty.
        assertEquals("13900003333", ((EditText) page.findViewById(R.id.et_agent_phone)).getHint().toString());

        ((EditText) page.findViewById(R.id.et_agent_phone)).setText("1390000444");
        page.findViewById(R.id.iv_select_relation).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        ListView items = list.findViewById(R.id.lv_dialog_items);
        // The dialog lists the RYGX entries in order, so item 1 is 其他 (code 80).
        shadowOf(items).performItemClick(1);
        assertEquals("其他", relation.getText().toString());
        ((EditText) page.findViewById(R.id.et_agent_rel_remark)).setText("表兄");

        // a ten-digit phone is refused with the screen's message
        page.findViewById(R.id.btn_modify).performClick();
        // The short number is refused before any request goes out: the single record checked below
        // comes from the second press alone.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_agent_phone)).setText("13900004444");
        page.findViewById(R.id.btn_modify).performClick();
        // The editor closes itself after a successful submit, so finishing marks that the answer
        // has arrived.
        TestServer.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        List<Map<String, Object>> sent = MhssStubServer.records("secure/businessHandle/modifyPersonInfo");
        assertEquals(1, sent.size());
        assertEquals("medi", sent.get(0).get("jftype"));
        assertEquals("13900004444", sent.get(0).get("lxrdh"));
        // The relation is sent as the code of the picked item (其他 → 80), not as its text, and the
        // remark goes in a separate field.
        assertEquals("80", sent.get(0).get("lxrgx"));
        assertEquals("表兄", sent.get(0).get("lxrgxbz"));
        // The user's own phone is left out of a contact change.
        assertTrue(!sent.get(0).containsKey("sjhm"));
    }
}
