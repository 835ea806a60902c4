/*
 * Checks that InsuredCertificateTask, launched after a CardsLogin login, fetches
 * secure/businessQuery/queryInsuredCertificate and opens PdfViewerActivity with the served
 * printstr field Base64-decoded.
 */
package cn.com.solvovex.mhsc.insuredcertificate;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The insured certificate (InsuredCertificateTask, launched as the ziBo register's 机关人员养老参保缴费证明
 * entry does): the Base64 text the backend stand-in serves for secure/businessQuery/queryInsuredCertificate
 * reaches PdfViewerActivity decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuredCertificateTaskTest {

    @Test
    public void opensTheDecodedCertificate() throws Exception {
        byte[] pdf = "%PDF-1.4 参保证明".getBytes(StandardCharsets.UTF_8);
        // One row whose printstr is the Base64 of pdf; the assertion below compares the extra with
        // pdf itself, so the page must receive decoded bytes, not the text.
        TestServer.serve("{\"secure/businessQuery/queryInsuredCertificate\":[{\"printstr\":\""
                + Base64.getEncoder().encodeToString(pdf) + "\"}]}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(activity);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what logging in opened
        }

        // The logout sits in finally so the shared UserManager is not left logged in for later
        // tests even when an assertion fails.
        try {
            new InsuredCertificateTask(activity).launch();
            Intent[] started = new Intent[1];
            // Polls until an activity start shows up, keeping the intent in the one-element array
            // because a lambda can only capture effectively final locals.
            TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(PdfViewerActivity.class.getName(), started[0].getComponent().getClassName());
            assertTrue(started[0].getBooleanExtra("isBase64", false));
            assertArrayEquals(pdf, started[0].getByteArrayExtra("base64"));
        } finally {
            UserManager.getInstance().setLogin(false);
        }
    }
}
