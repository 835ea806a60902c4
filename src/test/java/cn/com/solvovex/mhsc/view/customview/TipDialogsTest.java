/*
 * Shows each of two tip dialogs on a LoginActivity host and checks what its buttons report. The
 * reward dialog loads its tip text and a phone number from served answers, and its listener must
 * receive the number as edited. The life-identify tip must call its listener and then stop
 * showing. In both tests the host's fragment transactions are run at once, so the dialog's view
 * exists before the assertions, and the listener's calls are gathered in a list.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The two tip dialogs: the e-card reward dialog fills its text and phone from the server and hands
 * over the confirmed number; the life-identify tip tells its listener and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TipDialogsTest {

    @Test
    public void theRewardDialogShowsTheServerTextAndReportsThePhone() throws Exception {
        // The tip text is served under template number HDXZ, and the preset phone comes from a
        // secure/ path.
        TestServer.serve("{\"common/businessQuery/queryTsxx\":[{\"mbbh\":\"HDXZ\",\"tsxx\":\"领取电子社保卡即可参加抽奖\"}],"
                + "\"secure/businessQuery/getMediSjhm\":[{\"sjhm\":\"13800001111\"}]}");
        BaseActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The host is logged in before the dialog asks for the phone.
        CardsLogin.login(host);
        List<String> confirmed = new ArrayList<>();
        ECardRewardFragment dialog = new ECardRewardFragment();
        dialog.setOnClickListener(new ECardRewardFragment.ECardRewardListener() {
            @Override
            public void onConfirm(String phoneNum) {
                confirmed.add(phoneNum);
            }

            @Override
            public void onCancel() {
            }
        });
        // The cancel callback does nothing here; only confirm is checked.
        dialog.show(host.getSupportFragmentManager(), "reward");
        // show only schedules the fragment transaction, so it is run now; otherwise getView would
        // still be null.
        host.getSupportFragmentManager().executePendingTransactions();
        EditText phone = dialog.getView().findViewById(R.id.et_phone);
        TextView info = dialog.getView().findViewById(R.id.tv_info);
        // The two fields are filled by separate requests, so the wait holds until both have
        // arrived.
        TestServer.waitFor(() -> phone.getText().length() > 0 && info.getText().length() > 0);
        assertEquals("领取电子社保卡即可参加抽奖", info.getText().toString());
        assertEquals("13800001111", phone.getText().toString());

        // The edited number, not the served one, must reach onConfirm.
        phone.setText("13900002222");
        CardsUi.click(dialog.getView().findViewById(R.id.btn_confirm));
        assertEquals("13900002222", confirmed.get(0));
        // it leaves closing to its caller
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void theLifeIdentifyTipTellsItsListenerAndCloses() {
        BaseActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> told = new ArrayList<>();
        LifeIdentifyDialogFragment dialog = new LifeIdentifyDialogFragment();
        dialog.setOnClickListener(new LifeIdentifyDialogFragment.LifeIdentifyListener() {
            @Override
            public void onConfirmClick() {
                told.add("confirm");
            }

            @Override
            public void onCancel() {
                told.add("cancel");
            }
        });
        // This dialog needs no served data: its tip text is already there once the view exists.
        dialog.show(host.getSupportFragmentManager(), "tip");
        host.getSupportFragmentManager().executePendingTransactions();
        String tip = ((TextView) dialog.getView().findViewById(R.id.tv_info)).getText().toString();
        assertTrue(tip.startsWith("温馨提示"));
        CardsUi.click(dialog.getView().findViewById(R.id.btn_confirm));
        assertEquals("confirm", told.get(0));
        // Passes if the fragment was removed, has no dialog, or its dialog is no longer showing.
        assertFalse(dialog.isAdded() && dialog.getDialog() != null && dialog.getDialog().isShowing());
    }
}
