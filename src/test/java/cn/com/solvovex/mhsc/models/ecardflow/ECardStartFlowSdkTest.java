/*
 * Checks the e-card start flow, which begins with checkCardState. If zcsbkbz is 0, the user is
 * told no normal card was found. Otherwise the notice in tsxx is shown, and confirming it opens
 * the card SDK at a URL ending in getEcardSign's urlparams. The signing result the SDK delivers is
 * uploaded to saveSbkqfjg, and the user's dzsbkbz changes to 1. EsscSDK is a shared singleton, so
 * each test closes it first.
 */
package cn.com.solvovex.mhsc.models.ecardflow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import hc.mhis.paic.com.essclibrary.EsscSDK;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Opening the e-card: without a normal card the user is told so; with one, the server's notice is
 * confirmed, the card SDK opens, and its signing result (the SDK's answer is the test's own) is
 * uploaded and marks the user as holding an e-card.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardStartFlowSdkTest {

    /** A card session an earlier test opened is closed first. */
    @Before
    public void closeTheCardPages() {
        EsscSDK.getInstance().closeSDK();
    }

    @Test
    public void withoutANormalCardTheUserIsToldSo() throws Exception {
        // zcsbkbz 0 stops the flow at the card check, before any SDK call.
        TestServer.serve("{\"secure/sbkCheck/checkCardState\":[{\"zcsbkbz\":\"0\",\"sysrzbz\":\"1\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // The flow runs asynchronously, so the message is polled for instead of read at once.
        new ECardStartFlow(home).start();
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null);
        assertEquals("未查询到您的正常社保卡", CardsUi.dialogMessage());
    }

    @Test
    public void theSigningResultIsUploadedAndMarksTheUser() throws Exception {
        TestServer.serve("{\"secure/sbkCheck/checkCardState\":[{\"zcsbkbz\":\"1\",\"sysrzbz\":\"1\",\"xstsbz\":\"1\","
                + "\"tsxx\":\"电子社保卡与实体卡同等效力\"}],"
                + "\"common/businessQuery/getEcardSign\":[{\"urlparams\":\"sign=xyz\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        // The flag starts at 0, so the later change to 1 can only come from the upload.
        UserManager.getInstance().setDzsbkbz("0");
        new ECardStartFlow(home).start();
        TestServer.waitFor(() -> CardsUi.dialogMessage() != null);
        assertEquals("电子社保卡与实体卡同等效力", CardsUi.dialogMessage());
        CardsUi.clickPositive();
        // Trace: urlparams sign=xyz becomes the query string, so the URL ends with ?sign=xyz.
        TestServer.waitFor(() -> sdkUrl() != null && sdkUrl().endsWith("?sign=xyz"));

        // The JSON stands in for the SDK's answer after signing.
        EsscSDK.getInstance().deliverResult("{\"signNo\":\"SN009\",\"aab301\":\"370300\",\"actionType\":\"001\"}");
        TestServer.waitFor(() -> "1".equals(UserManager.getInstance().getDzsbkbz()));
        List<Map<String, Object>> uploaded = MhssStubServer.records("secure/businessHandle/saveSbkqfjg");
        // Exactly one upload must be recorded, and its fields carry the signNo SN009.
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.get(0).containsValue("SN009"));
    }

    /**
     * Reads the SDK's private url field by reflection; it is null until the SDK opens a page. A
     * missing field becomes an AssertionError, so the test fails instead of erroring out.
     */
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
