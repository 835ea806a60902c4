/*
 * Drives two screens through TestServer's stubbed answers, where each endpoint path maps to the
 * records it returns. The tips page loads its text from a different endpoint for each type extra
 * and turns the markup into plain text. Registration runs through three steps in order: the page
 * opens with a piid already stubbed, the send-code button makes the stub server issue an SMS code
 * for the typed phone, and the register button checks the form before the account is created. Each
 * wait polls until the asynchronous server answer shows up in the UI.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen's 温馨提示 page (template ZBDLTS, and the DDXXSM text the map list opens) and the
 * Zhangqiu registration: a piid on open, the SMS code sent for it, then the form creates the account.
 */
@RunWith(RobolectricTestRunner.class)
public class ZqTipsAndRegisterTest {

    /**
     * The tips text arrives after the page opens, so this reader serves both as the wait condition
     * and as the value under test.
     */
    private static String tips(WXTSActivity page) {
        return ((TextView) page.findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void theTipsPageShowsTheTemplateOfItsType() throws Exception {
        // One stubbed endpoint for each page type: the login tips come from the template query,
        // the map-list note from the tips query.
        TestServer.serve("{\"common/businessQuery/queryWxtsByMbbh\":[{\"mbbh\":\"ZBDLTS\",\"mbnr\":\"请使用本人账号登录<br/>勿泄露密码\"}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"DDXXSM\",\"tsxx\":\"定点信息<holder/>以医保局公布为准<br/>每月更新\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Type "1" selects the login template; type "2" below selects the map-list note from the
        // other endpoint.
        WXTSActivity login = Robolectric.buildActivity(WXTSActivity.class,
                new Intent(home, WXTSActivity.class).putExtra("type", "1")).setup().get();
        assertEquals("温馨提示", ((TextView) login.findViewById(R.id.label_toolbar_center)).getText().toString());
        // Waiting on a prefix, not the full text, keeps the wait apart from the markup conversion
        // that the next line checks.
        TestServer.waitFor(() -> tips(login).startsWith("请使用"));
        // The template's <br/> is shown as a newline.
        assertEquals("请使用本人账号登录\n勿泄露密码", tips(login));

        WXTSActivity map = Robolectric.buildActivity(WXTSActivity.class,
                new Intent(home, WXTSActivity.class).putExtra("type", "2")).setup().get();
        TestServer.waitFor(() -> tips(map).startsWith("定点信息"));
        // The <holder/> tag becomes an ideographic space (U+3000), and <br/> again becomes a
        // newline.
        assertEquals("定点信息\u3000以医保局公布为准\n每月更新", tips(map));
    }

    @Test
    public void registeringSendsTheCodeAndCreatesTheAccount() throws Exception {
        // Only the piid answer is stubbed. The SMS code and the registration are answered by the
        // stub server's own handling.
        TestServer.serve("{\"common/businessQuery/createPiid\":[{\"piid\":\"ZQ7001\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ZqRegisterActivity.start(home);
        // start() only fires the intent. The activity is built from the intent the home screen
        // captured, so that its extras are the ones start() put in.
        ZqRegisterActivity page = Robolectric.buildActivity(ZqRegisterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> true);

        // nothing typed: the code's own message
        CardsUi.click(page.findViewById(R.id.btn_register));
        // With every field empty, the first check is the ID number, before the phone or the code.
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_phone)).setText("13900006666");
        CardsUi.click(page.findViewById(R.id.btn_register_sendcode));
        // The code is read back from the stub server, so the form gets exactly the code issued for
        // this number.
        TestServer.waitFor(() -> MhssStubServer.smsCode("13900006666") != null);
        ((EditText) page.findViewById(R.id.et_id_card)).setText("370181199002021234");
        ((EditText) page.findViewById(R.id.et_name)).setText("李四");
        ((EditText) page.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) page.findViewById(R.id.et_repwd)).setText("abc12345");
        ((EditText) page.findViewById(R.id.et_register_code)).setText(MhssStubServer.smsCode("13900006666"));
        CardsUi.click(page.findViewById(R.id.btn_register));
        // With every field valid, the agreement checkbox is still checked after all of them, so an
        // unticked box is the one thing that blocks the submit.
        assertEquals("请阅读并同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) page.findViewById(R.id.cb_yszc)).setChecked(true);
        CardsUi.click(page.findViewById(R.id.btn_register));
        // A successful registration finishes the page; the toast is read only after that.
        TestServer.waitFor(page::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }
}
