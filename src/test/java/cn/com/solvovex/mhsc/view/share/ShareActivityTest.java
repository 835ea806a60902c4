/*
 * Robolectric tests of ShareActivity. Each test gives TestServer.serve canned JSON replies keyed
 * by server path and builds and sets up the activity. It then polls with TestServer.waitFor until
 * the asynchronous replies reach the views, and only then asserts.
 */
package cn.com.solvovex.mhsc.view.share;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Invite friends (the "me" tab opens it): the page shows a QR code for the server's share address
 * and the server's tip text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void showsTheShareCodeAndTip() throws Exception {
        // The tip reply contains a <br/>, and the exact-text assertion below expects it to appear
        // in tv_tip as a line break.
        TestServer.serve("{\"common/system/getShareContent\":[{\"url\":\"http://127.0.0.1/download/zibo\",\"title\":\"淄博人社\",\"content\":\"掌上办社保\"}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"FXTS_FXTJ\",\"tsxx\":\"扫码下载<br/>邀请好友一起用\"}]}");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.tv_tip);
        // The wait only checks the prefix. The full text is then compared by assertEquals, which
        // reports the actual text if the markup did not become a line break.
        TestServer.waitFor(() -> tip.getText().toString().startsWith("扫码下载"));
        assertEquals("扫码下载\n邀请好友一起用", tip.getText().toString());
        assertEquals("邀请好友", ((TextView) activity.findViewById(R.id.label_toolbar_center)).getText().toString());
        ImageView qr = activity.findViewById(R.id.iv_zxing);
        // The QR image is drawn from the share address, which arrives in its own reply, so a
        // drawable is awaited separately from the tip.
        TestServer.waitFor(() -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());
    }

    /** Without the server's share content the share button offers no share of empty text. */
    @Test
    public void withoutShareContentNothingIsShared() throws Exception {
        // Only the tip reply is served and there is no getShareContent entry, so the page gets no
        // share content at all.
        TestServer.serve("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"FXTS_FXTJ\",\"tsxx\":\"扫码下载\"}]}");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.tv_tip);
        TestServer.waitFor(() -> tip.getText().toString().equals("扫码下载"));
        activity.findViewById(R.id.txt_share).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
