package cn.com.solvovex.mhsc.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.base.function.register.function.FunctionRegister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The digital insurance box entries of the ziBo register (DigitalInsuranceLauncher): for a user the
 * stand-in knows (secure/blockChain/queryUserInfoByIdnumber, isnullflag false), 数字保险箱 opens the box's
 * page in the web view (the box app is not installed), and 申领个人参保缴费证明 uploads the pay certificate
 * (secure/blockChain/upLoadCbjf) and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalInsuranceLauncherTest {

    @Test
    public void opensTheBoxAndUploadsTheCertificate() throws Exception {
        TestServer.serve("{\"secure/blockChain/queryUserInfoByIdnumber\":[{\"isnullflag\":false,\"userid\":\"U7\","
                + "\"url\":\"https://box.example.cn/home\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what logging in opened
        }

        tap(home, "3703F10001");
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent box = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("https://box.example.cn/home", box.getStringExtra("url"));
        assertEquals("数字保险箱", box.getStringExtra("title"));

        tap(home, "3703F10002");
        String done = "您的个人参保缴费证明已成功上传区块链“数字保险箱”！";
        TestServer.waitFor(() -> done.equals(promptText()));
    }

    private static void tap(BaseActivity home, String funId) {
        for (AbsFunction function : new FunctionRegister().getAllFunctionList()) {
            if (funId.equals(function.getFunId())) {
                function.onClick(null, home);
                return;
            }
        }
        throw new AssertionError("no entry " + funId);
    }

    /** The content text of the prompt dialog on screen (its first view). */
    private static String promptText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        ViewGroup content = dialog.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0 || !(content.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        return layout.getChildAt(0) instanceof TextView ? ((TextView) layout.getChildAt(0)).getText().toString() : null;
    }
}
