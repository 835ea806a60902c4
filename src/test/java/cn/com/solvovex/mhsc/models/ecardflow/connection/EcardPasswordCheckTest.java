package cn.com.solvovex.mhsc.models.ecardflow.connection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import hc.mhis.paic.com.essclibrary.EsscSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A password check the e-card server pushes over the long connection (the pushed message is the
 * test's own): the card SDK's password page opens for the sign number and business sequence in the
 * message; a page the user leaves without passing reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardPasswordCheckTest {

    @Before
    public void closeTheCardPages() throws Exception {
        EsscSDK.getInstance().closeSDK();
        // the manager keeps the activity of its first caller: an earlier test's is gone
        Field instance = EcardConnectionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aPushedCheckOpensThePasswordPage() throws Exception {
        TestServer.serve("{\"common/businessQuery/getEcardSign\":[{\"signNo\":\"SN777\",\"busiSeq\":\"BS01\",\"isIndep\":\"1\","
                + "\"urlparams\":\"pwd=1&seq=BS01\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        EcardConnectionManager manager = EcardConnectionManager.getInstance(home);
        MessageBase pushed = MessageBase.fromJson("{\"id\":41,\"type\":\"request\",\"action\":\"ACTION_CHECK_ECARD_PASSWORD\","
                + "\"body\":{\"aab301\":\"370300\",\"signno\":\"SN777\",\"busiSeq\":\"BS01\"}}");
        EcardConnectionManager.CheckPasswordHandler handler = manager.new CheckPasswordHandler();
        assertEquals("ACTION_CHECK_ECARD_PASSWORD", handler.getActionName());
        handler.handleMessage(null, pushed);
        TestServer.waitFor(() -> sdkUrl() != null);
        assertTrue(sdkUrl().endsWith("/essc/pwdValidate?pwd=1&seq=BS01"));

        ShadowToast.reset();
        EsscSDK.getInstance().deliverResult("{\"actionType\":\"010\",\"busiSeq\":\"BS01\"}");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    private static String sdkUrl() {
        try {
            Field url = EsscSDK.class.getDeclaredField("url");
            url.setAccessible(true);
            return (String) url.get(EsscSDK.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
