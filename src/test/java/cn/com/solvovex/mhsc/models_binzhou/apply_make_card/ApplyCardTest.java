/*
 * Exercises the card application screen as the flow opens it. The test logs in and asks a flow
 * handler to process piid sq1 at step s01, then builds ApplyMakeCardActivity from the intent the
 * handler started. The steps follow in order: a notice dialog, the basic information fragment in
 * llayout_container, an agreement dialog, a camera fragment fed by OcrEngine results, a gallery
 * fragment, and an outlets dialog. Each step is reached only by finishing the one before it.
 * Submissions are checked through MhssStubServer.records, which gives the recorded request bodies
 * for a path, indexed in the order they were sent.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ym.idcard.reg.bean.IDCard;
import com.ym.idcard.reg.engine.OcrEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.flow.handler.BankFlowHandler;
import cn.com.solvovex.mhsc.models.loss_report.fragment.ReportLossIDPhotoFragmentTest;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.activity.ApplyMakeCardActivity;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardBasicInfoFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardCaptureIDCardFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardCollectIDCardFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 申领社会保障卡, opened by the flow as its step screen: the notice from the server, the basic
 * information filled from the server and sent once the applicant agrees, both ID card sides from
 * the camera, the gallery step sent with the flow's piid, and the outlets where the card is
 * collected; cancelling the notice ends the application.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardTest {

    /**
     * Replies shared by both tests: getCurrentTpid names this activity class as the UI for step
     * s01, and the notice template supplies HTML for the notice dialog.
     */
    private static final String FLOW = "\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"sq1\",\"data\":{\"piid\":\"sq1\","
            + "\"tpid\":\"s01\",\"type\":\"ut\",\"androiduiclass\":\"" + ApplyMakeCardActivity.class.getName() + "\"}}],"
            + "\"common/businessQuery/queryWxtsByMbbh\":[{\"mbbh\":\"bzzksqwxts\",\"mbnr\":\"<p>申领前请准备<b>身份证</b></p>\"}]";

    @After
    public void forgetTheCard() {
        // The OCR result is set through a static call, so it is reset after each test to keep it
        // from reaching later tests.
        OcrEngine.setResult(null);
    }

    /** The flow reaches its step s01 and opens the screen the server names for it. */
    private static ApplyMakeCardActivity openedByTheFlow() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CardsLogin.login(home);
        BankFlowHandler.create(home).processOnly("sq1", "s01");
        // The test peeks first so that the intent is still queued for getNextStartedActivity on
        // the next line.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent step = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ApplyMakeCardActivity.class, step).setup().get();
    }

    private static DialogFragment dialog(ApplyMakeCardActivity host, String tag) {
        // Two waits are needed: the fragment is added asynchronously, and its view exists only
        // once it has been created.
        TestServer.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        TestServer.waitFor(() -> dialog.getView() != null);
        return dialog;
    }

    private static Fragment page(ApplyMakeCardActivity host, Class<? extends Fragment> type) {
        // Polls until the container holds the expected fragment type, because each step replaces
        // the previous one asynchronously.
        TestServer.waitFor(() -> type.isInstance(host.getSupportFragmentManager().findFragmentById(R.id.llayout_container)));
        return host.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    @Test
    public void theApplicationGoesThroughItsSteps() throws Exception {
        TestServer.serve("{" + FLOW + ",\"secure/businessQuery/getBaseInfo\":[{\"xm\":\"李四\",\"xb\":\"男\",\"csrq\":\"1988-05-06\","
                + "\"sjhm\":\"13905431234\",\"yzbm\":\"256600\",\"txdz\":\"黄河五路 1 号\",\"mz\":\"01\",\"whcd\":\"21\","
                + "\"mzds\":[{\"code\":\"01\",\"content\":\"汉族\"},{\"code\":\"02\",\"content\":\"蒙古族\"}],"
                + "\"whcdds\":[{\"code\":\"11\",\"content\":\"研究生\"},{\"code\":\"21\",\"content\":\"大学本科\"}]}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"sbksq\",\"tsxx\":\"申领须本人办理\"},"
                + "{\"mbbh\":\"ZKSQTS\",\"tsxx\":\"请到以下网点领卡\"}],"
                + "\"common/map/queryBankOutletsList\":[{\"ds\":["
                + "{\"name\":\"工商银行滨城支行\",\"address\":\"黄河八路 2 号\",\"tel\":\"0543-3000001\"},"
                + "{\"name\":\"农业银行开发区支行\",\"address\":\"长江五路 6 号\",\"tel\":\"0543-3000002\"}]}]}");
        ApplyMakeCardActivity host = openedByTheFlow();

        View notice = dialog(host, "notice").getView();
        TextView content = notice.findViewById(R.id.main_content);
        TestServer.waitFor(() -> content.getText().length() > 0);
        // The displayed notice drops the HTML tags of the template. trim removes any surrounding
        // whitespace left by paragraph rendering.
        assertEquals("申领前请准备身份证", content.getText().toString().trim());
        CardsUi.click(notice.findViewById(R.id.tv_confirm));

        View info = page(host, ApplyCardBasicInfoFragment.class).getView();
        TextView name = info.findViewById(R.id.txt_apply_basic_name);
        TestServer.waitFor(() -> "李四".equals(name.getText().toString()));
        // whcd 21 shows as the content of the matching code in whcdds, so codes are resolved
        // through the reply's own lists.
        assertEquals("大学本科", ((TextView) info.findViewById(R.id.txt_apply_basic_select_edu_level)).getText().toString());
        CardsUi.click(info.findViewById(R.id.btn_next));
        // The test searches through agreeDialog rather than taking the latest dialog, because a
        // loading dialog may be the latest one shown.
        TestServer.waitFor(() -> agreeDialog() != null);
        Dialog agree = agreeDialog();
        assertEquals("申领须本人办理", ((TextView) agree.findViewById(R.id.tv_content)).getText().toString());
        agree.findViewById(R.id.tv_submit).performClick();

        View camera = page(host, ApplyCardCaptureIDCardFragment.class).getView();
        // One record means the basic information was posted once, after agreeing, with the code mz
        // 01 rather than the display name.
        List<Map<String, Object>> applied = MhssStubServer.records("secure/businessHandle/saveSBKApply");
        assertEquals(1, applied.size());
        assertEquals("01", applied.get(0).get("mz"));
        assertEquals("黄河五路 1 号", applied.get(0).get("txdz"));
        View finish = camera.findViewById(R.id.btn_finish);
        IDCard front = new IDCard();
        front.setRecogStatus(1);
        front.setName("李四");
        front.setCardNo("371602198805061234");
        // The result is set before the tap so that the capture triggered by the frame below can
        // read it.
        OcrEngine.setResult(front);
        CardsUi.click(camera.findViewById(R.id.img_front));
        ReportLossIDPhotoFragmentTest.showFrame(camera.findViewById(R.id.camera_view));
        // Once the frame is handled, the camera view is hidden again, which marks the front side
        // as captured.
        TestServer.waitFor(() -> camera.findViewById(R.id.camera_view).getVisibility() == View.GONE);
        // With only the front side captured, finish stays disabled; it is enabled only after the
        // back side below.
        assertFalse(finish.isEnabled());
        IDCard back = new IDCard();
        back.setRecogStatus(1);
        back.setAuthority("滨州市公安局滨城分局");
        back.setPeriod("2015.01.02-2035.01.02");
        OcrEngine.setResult(back);
        CardsUi.click(camera.findViewById(R.id.img_back));
        ReportLossIDPhotoFragmentTest.showFrame(camera.findViewById(R.id.camera_view));
        TestServer.waitFor(finish::isEnabled);
        CardsUi.click(finish);

        View gallery = page(host, ApplyCardCollectIDCardFragment.class).getView();
        Map<String, Object> photos = MhssStubServer.records("secure/businessHandle/saveSfzZpxx").get(0);
        // The first saveSfzZpxx record comes from the camera step and carries both photos as
        // non-empty values.
        assertTrue(String.valueOf(photos.get("frontphoto")).length() > 0);
        assertTrue(String.valueOf(photos.get("rearphoto")).length() > 0);
        CardsUi.click(gallery.findViewById(R.id.btn_finish));

        View outlets = dialog(host, "outlets").getView();
        // The second saveSfzZpxx record comes from the gallery step and carries the flow's piid
        // sq1.
        assertEquals("sq1", MhssStubServer.records("secure/businessHandle/saveSfzZpxx").get(1).get("piid"));
        RecyclerView list = outlets.findViewById(R.id.rv_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TextView tip = outlets.findViewById(R.id.tv_info);
        TestServer.waitFor(() -> tip.getText().length() > 0);
        assertEquals("请到以下网点领卡", tip.getText().toString());
        CardsUi.click(outlets.findViewById(R.id.btn_confirm));
        assertTrue(host.isFinishing());
    }

    @Test
    public void cancellingTheNoticeEndsTheApplication() throws Exception {
        TestServer.serve("{" + FLOW + "}");
        ApplyMakeCardActivity host = openedByTheFlow();
        CardsUi.click(dialog(host, "notice").getView().findViewById(R.id.tv_cancel));
        assertTrue(host.isFinishing());
        // Besides the host finishing, the empty container shows that no step fragment was ever
        // added.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.llayout_container) == null);
    }

    /** The showing dialog with the notice text and the agree button (loading dialogs come and go). */
    private static Dialog agreeDialog() {
        // Returns the first dialog that is still showing and has a tv_submit view. Returning null
        // lets waitFor keep polling.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_submit) != null) {
                return dialog;
            }
        }
        return null;
    }
}
