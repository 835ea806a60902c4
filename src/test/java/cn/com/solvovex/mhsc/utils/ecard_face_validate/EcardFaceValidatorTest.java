/*
 * Drives EcardFaceValidator.signByIdCard against the test server with a listener that records
 * every callback in one string. For an unsigned person, the validator is expected to open the card
 * SDK at a URL built from the getEcardSign answer. The test then hands the SDK a signing result
 * itself and checks four things: the result is uploaded, the user's e-card flag is set, the SDK's
 * url is cleared, and onComplete is heard. A lookup that returns an error code must end in onError
 * instead.
 */
package cn.com.solvovex.mhsc.utils.ecard_face_validate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import hc.mhis.paic.com.essclibrary.EsscSDK;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Signing a person's e-card by ID number: a person without a card gets the card SDK's signing
 * page, and its result (the SDK's answer is the test's own) is uploaded before the caller hears
 * it is complete; a failed lookup reaches the caller as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardFaceValidatorTest {

    /**
     * Callbacks are appended rather than replaced, so a second or unexpected callback would show
     * up in the exact string assertions.
     */
    private final StringBuilder heard = new StringBuilder();

    private final EcardFaceValidator.EcardSignListener listener = new EcardFaceValidator.EcardSignListener() {
        @Override
        public void onError(String title, String content) {
            heard.append("error:").append(title).append(':').append(content);
        }

        @Override
        public void onComplete() {
            heard.append("complete");
        }

        @Override
        public void onCancel() {
            heard.append("cancel");
        }
    };

    /** A card session an earlier test opened is closed first. */
    @Before
    public void closeTheCardPages() {
        EsscSDK.getInstance().closeSDK();
    }

    @Test
    public void anUnsignedPersonIsSignedAndTheResultUploaded() throws Exception {
        // An empty signno marks the person as not yet signed, which is what leads the validator to
        // the signing page.
        TestServer.serve("{\"common/businessQuery/queryDzsbkxx\":[{\"sfzhm\":\"370303199001011234\",\"signno\":\"\"}],"
                + "\"common/businessQuery/getEcardSign\":[{\"aac002\":\"370303199001011234\",\"urlparams\":\"sign=abc&seq=1\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EcardFaceValidator.getInstance().signByIdCard(home, "370303199001011234", "张三", "", listener);
        TestServer.waitFor(() -> sdkUrl() != null);
        // The SDK's URL must end with a question mark followed by the urlparams value from
        // getEcardSign.
        assertTrue(sdkUrl().endsWith("?sign=abc&seq=1"));

        EsscSDK.getInstance().deliverResult("{\"signNo\":\"SN001\",\"aab301\":\"370300\",\"actionType\":\"001\","
                + "\"userID\":\"370303199001011234\",\"userName\":\"张三\"}");
        TestServer.waitFor(() -> heard.length() > 0);
        assertEquals("complete", heard.toString());
        assertEquals("1", UserManager.getInstance().getDzsbkbz());
        // The SDK's url is cleared once the result has been handled.
        assertEquals(null, sdkUrl());
        List<Map<String, Object>> uploaded = MhssStubServer.records("common/businessQuery/saveSbkqfjg_common");
        // Exactly one upload is expected, carrying the signNo that the SDK result contained.
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.get(0).containsValue("SN001"));
    }

    @Test
    public void aFailedLookupReachesTheCaller() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryDzsbkxx\":[{\"errorcode\":\"1\",\"errortext\":\"未查询到参保信息\"}]}");
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EcardFaceValidator.getInstance().signByIdCard(home, "370303199001011234", "张三", "", listener);
        TestServer.waitFor(() -> heard.length() > 0);
        // The listener hears a fixed title, with the server's errortext as the content.
        assertEquals("error:提示:未查询到参保信息", heard.toString());
    }

    /**
     * Reads the SDK's private url field by reflection. A missing or inaccessible field fails the
     * test through AssertionError rather than returning null.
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
