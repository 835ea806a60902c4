/*
 * Drives registration identity steps one at a time. Each test loads TestServer with a process
 * whose current step names one fragment class, logs a fresh account on, opens RegActivity and
 * waits until that fragment has its view. It then fills and clicks the fragment's views and checks
 * toasts, shown text, or the requests MhssStubServer recorded, mostly a completeTask row for the
 * test's own piid with flowpath gonext. Every test uses its own piid (zci1 to zci6), so a piid
 * match points at that test's request.
 */
package cn.com.solvovex.mhsc.login_reg;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegBindPhoneAfterFaceFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegCheckFaceFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegIdentityTypeFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegSmsFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.RegUnionPayElementsIdentifyFragment;
import cn.com.solvovex.mhsc.login_reg.login.fragment.reg.StartIdentityFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity steps of the registration flow, each opened by RegActivity as the server's process
 * names it: the choice among the "DYZCYZFS" ways, the SMS check of the phone on file, the
 * UnionPay four-element check, the Alipay face check (its SDK stand-in answers "not verified"
 * unless the test sets it), the Alipay authorisation page and the phone bound after the face check.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentitySdkStepsTest {

    /**
     * Runs after every test so the login flag set through LoginAccounts.login does not carry into
     * the next test.
     */
    @After
    public void logout() {
        LoginAccounts.logout();
    }

    /** The process stand-in: a new process piid whose current step is the fragment step. */
    private static String flow(String piid, Class<?> step, String more) {
        // doNewProcess hands out piid with tpid t01, and getCurrentTpid reports that task as a ut
        // step whose androiduiclass is step's class name, which decides the fragment RegActivity
        // shows. more is spliced in after the last entry, so it must be empty or begin with a
        // comma, as every caller's text does.
        return "{"
                + "\"secure/businessHandle/doNewProcess\":[{\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"t01\"}}],"
                + "\"secure/businessHandle/getCurrentTpid\":[{\"data\":{\"piid\":\"" + piid + "\",\"tpid\":\"t01\",\"type\":\"ut\","
                + "\"androiduiclass\":\"" + step.getName() + "\"}}]" + more
                + "}";
    }

    /**
     * The answers are loaded before any activity is built, because RegActivity fetches the process
     * during setup with no further prompt from the test.
     */
    private static RegActivity open(String piid, Class<?> step, String more) throws Exception {
        TestServer.serve(flow(piid, step, more));
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginAccounts.login(login, LoginAccounts.newPhone(), "孔一", "370303199101015678");
        RegActivity page = Robolectric.buildActivity(RegActivity.class).setup().get();
        // Both checks are needed: the fragment can sit in the container before its view exists,
        // and every test reads views straight after this returns.
        TestServer.waitFor(() -> step.isInstance(step(page)) && step(page).getView() != null);
        return page;
    }

    @Test
    public void theChosenIdentityTypeBecomesTheProcessPath() throws Exception {
        RegActivity page = open("zci1", RegIdentityTypeFragment.class,
                ",\"common/commonReg/getRzfs\":[{\"rzfsbh\":\"yzrl\",\"rzfsmc\":\"刷脸认证\"},{\"rzfsbh\":\"yzsjh\",\"rzfsmc\":\"手机号认证\"}]");
        View root = step(page).getView();
        assertEquals("请选择认证方式", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        TextView second = root.findViewById(R.id.tv_type2);
        // The ways arrive after the view exists, so this waits until the second label has text
        // before either label is read.
        TestServer.waitFor(() -> second.length() > 0);
        assertEquals("刷脸认证", ((TextView) root.findViewById(R.id.tv_type1)).getText().toString());
        assertEquals("手机号认证", second.getText().toString());

        root.findViewById(R.id.rl_type2).performClick();
        // Once completeTask for zci1 is recorded, the flowpath and the updateBizPath row are
        // checked without further waiting.
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zci1"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
        assertTrue(hasRow(MhssStubServer.records("common/pub/updateBizPath"), "bizpath", "yzsjh"));
    }

    @Test
    public void theSmsStepSendsToThePhoneOnFileAndChecksTheCode() throws Exception {
        String phone = LoginAccounts.newPhone();
        // The phone on file comes from getRegisteredCustomerInfo, and the step sends its code
        // there without any click from the test.
        RegActivity page = open("zci2", RegSmsFragment.class,
                ",\"common/retrievePassword/getRegisteredCustomerInfo\":[{\"sjhm\":\"" + phone + "\",\"xm\":\"孔二\"}]");
        View root = step(page).getView();
        assertEquals("注册", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        // A send button whose text ends in "s" is taken as the countdown running, meaning the code
        // went out.
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null
                && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
        // Masked as the first three digits, five stars and the digits from index 7: 13912345678
        // shows as 139*****5678.
        assertEquals(phone.substring(0, 3) + "*****" + phone.substring(7), ((TextView) root.findViewById(R.id.txt_phone)).getText().toString());
        assertEquals("孔二", ((TextView) root.findViewById(R.id.txt_name)).getText().toString());
        root.findViewById(R.id.btn_next).performClick();
        // With the code box empty, next only shows a toast and sends nothing.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
        root.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zci2"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    @Test
    public void theUnionPayStepWantsAllFourElementsBeforeMovingOn() throws Exception {
        RegActivity page = open("zci3", RegUnionPayElementsIdentifyFragment.class, "");
        View root = step(page).getView();
        assertEquals("银联四要素认证", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        ((EditText) root.findViewById(R.id.tv_name)).setText("孔三");
        // Only the name is filled, so the check stops at the first missing field, the ID number.
        CardsUi.click(root.findViewById(R.id.commitBt));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.tv_id_no)).setText("370303199101015678");
        ((EditText) root.findViewById(R.id.tv_bank_no)).setText("6222020200112233445");
        ((EditText) root.findViewById(R.id.tv_phone)).setText("13900001111");
        // Name, ID number, card number and phone are all filled now, so the step completes its
        // task.
        CardsUi.click(root.findViewById(R.id.commitBt));
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zci3"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    @Test
    public void theFaceStepMovesOnOnlyWhenAlipayVerifiesThePerson() throws Exception {
        // Camera and storage permissions are granted up front, before the face step opens.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegActivity page = open("zci4", RegCheckFaceFragment.class,
                ",\"common/businessQuery/queryPerInfoByPiid\":[{\"xm\":\"孔四\",\"sfzhm\":\"370303199404045678\"}],"
                        + "\"common/businessHandle/certifyZhimaCert\":[{\"biz_no\":\"zm004\",\"url\":\"https://certify.example/zm004\"}]");
        View root = step(page).getView();
        assertEquals("开始人脸认证", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        CardsUi.click(root.findViewById(R.id.btn_next));
        // With the SDK's default result the step shows 认证失败 and sends no completeTask for zci4.
        TestServer.waitFor(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zci4"));

        // Changes the status the SDK reports for the second try; finally puts NOT_VERIFIED back so
        // later tests start from the default.
        ServiceFactory.setResultStatus("9000");
        try {
            CardsUi.click(root.findViewById(R.id.btn_next));
            TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zci4"));
        } finally {
            ServiceFactory.setResultStatus(ServiceFactory.NOT_VERIFIED);
        }
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    @Test
    public void theAlipayStepKeepsTheProcessAndOpensTheAuthorisationPage() throws Exception {
        RegActivity page = open("zci5", StartIdentityFragment.class,
                ",\"common/commonReg/getZhiFuBaoAuthUrl\":[{\"url\":\"https://auth.example/zci5\"}]");
        // The intent the step is expected to start: a view intent whose URI embeds the served auth
        // URL, URL-encoded as UTF-8.
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000067&url="
                + URLEncoder.encode("https://auth.example/zci5", "UTF-8")));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.eg.android.AlipayGphone";
        app.activityInfo.name = "AlipayLauncher";
        // Without a resolver registered for exactly this intent, Robolectric's package manager
        // finds no app that handles it.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(alipay, app);
        View root = step(page).getView();
        assertEquals("注册", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());

        CardsUi.click(root.findViewById(R.id.btn_next));
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // Only the data URI is compared; the component and flags of the started intent are not
        // checked.
        assertEquals(alipay.getData(), shadowOf(page).getNextStartedActivity().getData());
        // The running process's piid must be stored in the shared preferences named by
        // regIdentifyAlipayKey, under regIdentifyAlipayPiidKey.
        assertEquals("zci5", page.getSharedPreferences(BaseApplication.regIdentifyAlipayKey, 0)
                .getString(BaseApplication.regIdentifyAlipayPiidKey, null));
    }

    @Test
    public void afterTheFaceCheckATypedPhoneIsBoundWithItsCode() throws Exception {
        RegActivity page = open("zci6", RegBindPhoneAfterFaceFragment.class, "");
        View root = step(page).getView();
        assertEquals("绑定手机号", ((TextView) root.findViewById(R.id.label_toolbar_center)).getText().toString());
        // Saving with no phone typed stops at a toast.
        CardsUi.click(root.findViewById(R.id.btn_save));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        String phone = LoginAccounts.newPhone();
        ((EditText) root.findViewById(R.id.et_phone)).setText(phone);
        CardsUi.click(root.findViewById(R.id.btn_send));
        // The code exists only after send succeeded for the typed phone, and the countdown text
        // confirms the button reacted.
        TestServer.waitFor(() -> MhssStubServer.smsCode(phone) != null
                && ((TextView) root.findViewById(R.id.btn_send)).getText().toString().endsWith("s"));
        ((EditText) root.findViewById(R.id.et_sms_code)).setText(MhssStubServer.smsCode(phone));
        CardsUi.click(root.findViewById(R.id.btn_save));
        // Save with phone and code filled completes zci6.
        TestServer.waitFor(() -> hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "piid", "zci6"));
        assertTrue(hasRow(MhssStubServer.records("secure/businessHandle/completeTask"), "flowpath", "gonext"));
    }

    /**
     * The step being shown: whatever fragment sits in llayout_container, or null before the first
     * step is attached.
     */
    private static Fragment step(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /**
     * True when any recorded row has field equal to value; the comparison starts from value, so
     * rows lacking the field never match and value must not be null.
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
