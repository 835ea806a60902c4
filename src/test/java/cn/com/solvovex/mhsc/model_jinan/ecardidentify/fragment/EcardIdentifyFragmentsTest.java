/*
 * Hosts the Jinan identity fragments in a plain BaseActivity and checks them through their
 * listeners. SelectWayFragment lists the ways served by getRzfs sorted by xh and takes its tip
 * from the row that carries tsxx. Its next button stays disabled until a way is tapped.
 * FailingCheck is a minimal IdentifyBaseFragment whose startAuthentication fails at once, so the
 * base class's failure state and cancel path can be reached without a real check.
 */
package cn.com.solvovex.mhsc.model_jinan.ecardidentify.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.solvovex.mhsc.CardsUi;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.event.identify.listener.IdentifyResultListener;
import cn.com.solvovex.mhsc.event.identify.listener.SelectWayListener;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jinan e-card identity check: the ways offered by getRzfs in their order, the chosen one handed
 * to the listener; a check page shows its name, and a failed check offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class EcardIdentifyFragmentsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheWaysAndHandsOnTheChosenOne() throws Exception {
        // The rows arrive with xh 3, 1, 2, so a list reading 1, 2, 3 shows the sort; only the
        // first row carries tsxx.
        TestServer.serve("{\"common/commonReg/getRzfs\":["
                + "{\"tsxx\":\"请选择一种方式完成认证\",\"rzfsbh\":\"zmrz\",\"rzfsmc\":\"支付宝认证\",\"xh\":3},"
                + "{\"rzfsbh\":\"wx\",\"rzfsmc\":\"微信认证\",\"xh\":1},"
                + "{\"rzfsbh\":\"yl\",\"rzfsmc\":\"银联认证\",\"xh\":2}]}");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectWayFragment fragment = new SelectWayFragment();
        // A one-element array lets the anonymous listener record the way, since a captured local
        // must be effectively final.
        SelectWayFragment.IdentifyWay[] chosen = {null};
        fragment.setCallback(new SelectWayListener() {
            @Override
            public void onWaySelected(SelectWayFragment.IdentifyWay way) {
                chosen[0] = way;
            }

            @Override
            public void onCancel() {
            }
        });
        // commitNow runs the transaction immediately, so getView on the next line already returns
        // the inflated view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals("选择认证方式", text(root, R.id.label_toolbar_center));
        ListView list = root.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("请选择一种方式完成认证", text(root, R.id.tv_tip));
        assertEquals("微信认证", text(list.getAdapter().getView(0, null, list), R.id.tv_way_name));
        // Position 2 holds the xh 3 row with rzfsbh zmrz, which the listener is expected to
        // receive as IdentifyWay.alipay.
        assertEquals("支付宝认证", text(list.getAdapter().getView(2, null, list), R.id.tv_way_name));
        assertFalse(root.findViewById(R.id.btn_next).isEnabled());

        list.getAdapter().getView(2, null, list).performClick();
        assertTrue(root.findViewById(R.id.btn_next).isEnabled());
        CardsUi.click(root.findViewById(R.id.btn_next));
        assertEquals(SelectWayFragment.IdentifyWay.alipay, chosen[0]);
    }

    /** A check page as the e-card identity pages build on the base: its check fails. */
    public static class FailingCheck extends IdentifyBaseFragment {
        /**
         * Adds no views of its own, so what the test sees is the base fragment's layout alone.
         */
        @Override
        protected void setupSpecificView() {
        }

        @Override
        protected String getActionName() {
            return "微信认证";
        }

        /**
         * Failing straight away means one click on btn_next puts the base fragment into its
         * failure state.
         */
        @Override
        protected void startAuthentication() {
            showAuthFailed();
        }
    }

    @Test
    public void aCheckPageShowsItsNameAndOffersARetry() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FailingCheck fragment = new FailingCheck();
        boolean[] cancelled = {false};
        fragment.setCallback(new IdentifyResultListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals("微信认证", text(root, R.id.label_toolbar_center));
        // The description contains the text returned by getActionName, so it follows whichever
        // name a subclass gives.
        assertEquals("点击立即前往按钮将进行微信认证", text(root, R.id.txt_desc));

        CardsUi.click(root.findViewById(R.id.btn_next));
        // After the failure the same btn_next becomes the enabled retry button, and iv_cancle
        // reports to the listener's onCancel.
        assertEquals("认证失败", text(root, R.id.tv_title));
        assertEquals("重新认证", text(root, R.id.btn_next));
        assertTrue(root.findViewById(R.id.btn_next).isEnabled());
        CardsUi.click(root.findViewById(R.id.iv_cancle));
        assertTrue(cancelled[0]);
    }
}
