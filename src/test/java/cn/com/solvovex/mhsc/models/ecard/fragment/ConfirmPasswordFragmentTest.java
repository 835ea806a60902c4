/*
 * Checks the payment confirmation dialog. It is given a TradeConfirmBody and a PasswordCallback
 * before it is shown inside a host activity. Typed digits appear as dots, the sixth digit triggers
 * onPasswordSubmit with all six digits, and cancel triggers onCancel. The events list records the
 * callbacks in the order they happen.
 */
package cn.com.solvovex.mhsc.models.ecard.fragment;

import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.models.ecard.bean.TradeConfirmWrapper;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;

/**
 * The payment confirmation the e-card screen shows for a pushed confirm request: payee and amount, one dot
 * per digit typed on the password keyboard, the six digits handed over when complete; cancel reports back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPasswordFragmentTest {

    @Test
    public void sixDigitsAreSubmittedAndCancelIsReported() {
        // Any activity with a support fragment manager can host the dialog; a LoginActivity is
        // used here.
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TradeConfirmWrapper.TradeConfirmBody body = new Gson().fromJson(
                "{\"ddh\":\"D100\",\"shmc\":\"仁和药店\",\"jyje\":\"35.60\"}", TradeConfirmWrapper.TradeConfirmBody.class);
        final List<String> events = new ArrayList<>();
        ConfirmPasswordFragment dialog = new ConfirmPasswordFragment();
        // The body and listener are set before show, so the views are bound from the body when the
        // dialog is created.
        dialog.setConfirmBody(body);
        dialog.setListener(new ConfirmPasswordFragment.PasswordCallback() {
            @Override
            public void onPasswordSubmit(String password) {
                events.add("submit " + password);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "ConfirmPayment");
        // The transaction is run at once; otherwise getView would still be null on the next lines.
        host.getSupportFragmentManager().executePendingTransactions();

        assertEquals("仁和药店", ((TextView) dialog.getView().findViewById(R.id.tv_payee)).getText().toString());
        assertEquals("￥35.60", ((TextView) dialog.getView().findViewById(R.id.tv_amount)).getText().toString());
        CardsUi.type(dialog.getView(), "135");
        // Each digit adds one dot.
        assertEquals("●●●", ((TextView) dialog.getView().findViewById(R.id.tv_password)).getText().toString());
        CardsUi.press(dialog.getView(), "删除");
        // 删除 removes the last digit, leaving 13.
        assertEquals("●●", ((TextView) dialog.getView().findViewById(R.id.tv_password)).getText().toString());
        CardsUi.type(dialog.getView(), "5790");
        // Trace: 13 plus 5790 makes six digits, 135790, which is submitted without any extra
        // button press.
        assertEquals("submit 135790", events.get(0));

        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        // Cancel is the second event, recorded after the submit.
        assertEquals("cancel", events.get(1));
    }
}
