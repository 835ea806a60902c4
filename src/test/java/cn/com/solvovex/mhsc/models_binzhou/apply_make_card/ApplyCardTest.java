package cn.com.solvovex.mhsc.models_binzhou.apply_make_card;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardBasicInfoFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardBaseFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardCollectIDCardFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.ApplyCardDialogFragment;
import cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment.BinzhouApplyCardNoticeFragment;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 申领社会保障卡: the basic-info step filled from the server and sent after the applicant agrees to
 * the notice; the gallery ID-card step sends both sides with the flow's piid; the notice and outlet
 * dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardTest {

    /** The apply flow's host: records which step asked to move on. */
    public static class Host extends BaseActivity implements ApplyCardBaseFragment.StepHost {
        int next = -1;

        @Override
        public void onNextStep(int step) {
            next = step;
        }

        @Override
        public void onPreviousStep(int step) {
        }

        @Override
        public void onCancelApply() {
            finish();
        }
    }

    private static Host host() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(login);
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void theBasicInfoIsFilledAndSentOnceTheApplicantAgrees() throws Exception {
        TestServer.serve("{\"secure/businessQuery/getBaseInfo\":[{\"xm\":\"李四\",\"xb\":\"男\",\"csrq\":\"1988-05-06\","
                + "\"sjhm\":\"13905431234\",\"yzbm\":\"256600\",\"txdz\":\"黄河五路 1 号\",\"mz\":\"01\",\"whcd\":\"21\","
                + "\"mzds\":[{\"code\":\"01\",\"content\":\"汉族\"},{\"code\":\"02\",\"content\":\"蒙古族\"}],"
                + "\"whcdds\":[{\"code\":\"11\",\"content\":\"研究生\"},{\"code\":\"21\",\"content\":\"大学本科\"}]}],"
                + "\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"sbksq\",\"tsxx\":\"申领须本人办理\"}]}");
        Host host = host();
        ApplyCardBasicInfoFragment step = new ApplyCardBasicInfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        TextView name = step.getView().findViewById(R.id.txt_apply_basic_name);
        TestServer.waitFor(() -> "李四".equals(name.getText().toString()));
        assertEquals("1988-05-06", text(step, R.id.txt_apply_basic_birthday));
        assertEquals("汉族", text(step, R.id.txt_apply_basic_select_nation));
        assertEquals("大学本科", text(step, R.id.txt_apply_basic_select_edu_level));
        assertEquals("13905431234", text(step, R.id.txt_apply_basic_phone));

        step.getView().findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> agreeDialog() != null);
        Dialog notice = agreeDialog();
        assertEquals("申领须本人办理", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        notice.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(() -> host.next == 0);
        List<Map<String, Object>> sent = MhssStubServer.records("secure/businessHandle/saveSBKApply");
        assertEquals(1, sent.size());
        assertEquals("01", sent.get(0).get("mz"));
        assertEquals("21", sent.get(0).get("whcd"));
        assertEquals("黄河五路 1 号", sent.get(0).get("txdz"));
    }

    @Test
    public void theGalleryStepSendsThePiidAndMovesOn() throws Exception {
        TestServer.serve("{}");
        Host host = host();
        ApplyCardCollectIDCardFragment step = new ApplyCardCollectIDCardFragment();
        Bundle args = new Bundle();
        args.putString("piid", "sq1");
        step.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        step.getView().findViewById(R.id.btn_finish).performClick();
        TestServer.waitFor(() -> host.next == 0);
        assertEquals("sq1", MhssStubServer.records("secure/businessHandle/saveSfzZpxx").get(0).get("piid"));
    }

    /** The showing dialog with the notice text and the agree button (loading dialogs come and go). */
    private static Dialog agreeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_submit) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theNoticeDialogShowsTheServerTextAndForwardsTheAnswer() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryWxtsByMbbh\":["
                + "{\"mbbh\":\"zkjd_wxts\",\"mbnr\":\"制卡进度\"},"
                + "{\"mbbh\":\"bzzksqwxts\",\"mbnr\":\"<p>申领前请准备<b>身份证</b></p>\"}]}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BinzhouApplyCardNoticeFragment notice = BinzhouApplyCardNoticeFragment.newInstance(host);
        boolean[] answered = new boolean[2];
        notice.setListener(new BinzhouApplyCardNoticeFragment.OnNoticeClickListener() {
            @Override
            public void onCancelClick() {
                answered[0] = true;
            }

            @Override
            public void onConfirmClick() {
                answered[1] = true;
            }
        });
        notice.show(host.getSupportFragmentManager(), "notice");
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = notice.getView().findViewById(R.id.main_content);
        TestServer.waitFor(() -> content.getText().length() > 0);
        assertEquals("申领前请准备身份证", content.getText().toString().trim());
        CardsUi.click(notice.getView().findViewById(R.id.tv_confirm));
        assertTrue(answered[1]);
        assertFalse(answered[0]);
    }

    @Test
    public void theOutletDialogShowsTheTipAndTheBankOutlets() throws Exception {
        TestServer.serve("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"ZKSQTS\",\"tsxx\":\"请到以下网点领卡\"}],"
                + "\"common/map/queryBankOutletsList\":[{\"ds\":["
                + "{\"name\":\"工商银行滨城支行\",\"address\":\"黄河八路 2 号\",\"tel\":\"0543-3000001\"},"
                + "{\"name\":\"农业银行开发区支行\",\"address\":\"长江五路 6 号\",\"tel\":\"0543-3000002\"}]}]}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ApplyCardDialogFragment dialog = ApplyCardDialogFragment.newInstance(host);
        dialog.show(host.getSupportFragmentManager(), "outlets");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getView().findViewById(R.id.rv_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TextView info = dialog.getView().findViewById(R.id.tv_info);
        TestServer.waitFor(() -> info.getText().length() > 0);
        assertEquals("请到以下网点领卡", info.getText().toString());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.txt_nodata).getVisibility());
    }

    private static String text(ApplyCardBasicInfoFragment step, int id) {
        return ((TextView) step.getView().findViewById(id)).getText().toString();
    }
}
