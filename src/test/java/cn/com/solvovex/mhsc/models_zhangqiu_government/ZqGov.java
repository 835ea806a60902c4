package cn.com.solvovex.mhsc.models_zhangqiu_government;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc_zibo.R;

/**
 * Shared steps of the zhangqiu government tests: a logged-in user (the screens query secure/ paths)
 * and reading list rows.
 */
public final class ZqGov {

    private ZqGov() {
    }

    /** Logs a new user in; returns the screen it used, a host for starting others. */
    public static LoginActivity login() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CardsLogin.login(host);
        return host;
    }

    /** Waits until the screen's list (rv_list) shows n rows and returns it. */
    public static RecyclerView rows(Activity screen, int n) {
        RecyclerView rows = screen.findViewById(R.id.rv_list);
        return rows(rows, n, 0);
    }

    /** Waits until the list holds n data rows, shown after the given number of header rows. */
    public static RecyclerView rows(RecyclerView rows, int n, int headers) {
        TestServer.waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            return rows.getAdapter() != null
                    && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == n
                    && rows.getChildCount() >= n + headers;
        });
        return rows;
    }

    /** Clicks the view under root that shows exactly this text. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The content of the dialog shown last. */
    public static View dialogView() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
