package cn.com.solvovex.mhsc.traderecord;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.trade_record.activity.TransactionRecordListActivityTest;
import cn.com.solvovex.mhsc.models_zibo.traderecord.activity.TradeRecordActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade record task the ziBo function register and the social card module run: it opens the ziBo
 * trade record screen with the function's name, which lists this year's trades and the card balance.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordTaskTest {

    @Test
    public void opensTheTradeRecordsOfThisYear() throws Exception {
        TestServer.serve(TransactionRecordListActivityTest.rows());
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(host);

        new TradeRecordTask(host).launch("交易记录");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TradeRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("交易记录", intent.getStringExtra("title"));

        TradeRecordActivity page = Robolectric.buildActivity(TradeRecordActivity.class, intent).setup().get();
        RecyclerView rv = page.findViewById(R.id.rv);
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("88.5", ((TextView) page.findViewById(R.id.tv_amount)).getText().toString());
    }
}
