package cn.com.solvovex.mhsc.models.bank;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;

import java.util.Map;

import cn.com.solvovex.mhsc.CardsLogin;
import cn.com.solvovex.mhsc.TestServer;
import cn.com.solvovex.mhsc.models.bank.activity.TrusteeBankActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc_zibo.R;
import stubserver.MhssStubServer;

/**
 * Opens one step of a server-driven bank flow the way PaymentLauncher does: the trustee host with
 * piid and tpid, whose getCurrentTpid answer names the step's class. The test's own records
 * (a JSON fragment of "path": [rows]) are served beside it.
 */
public final class BankSteps {

    private BankSteps() {
    }

    public static Fragment open(Class<?> step, String piid, String tpid, String records) throws Exception {
        return open(step, piid, tpid, records, new Intent());
    }

    /** As open, with the host's own extras (the flow's "type", say) in intent. */
    public static Fragment open(Class<?> step, String piid, String tpid, String records, Intent intent) throws Exception {
        TestServer.serve("{\"secure/businessHandle/getCurrentTpid\":[{\"piid\":\"" + piid + "\",\"data\":{\"piid\":\"" + piid
                + "\",\"tpid\":\"" + tpid + "\",\"type\":\"ut\",\"androiduiclass\":\"" + step.getName() + "\"}}]"
                + (records.isEmpty() ? "" : "," + records) + "}");
        CardsLogin.login(Robolectric.buildActivity(BaseActivity.class).setup().get());
        intent.putExtra("piid", piid).putExtra("tpid", tpid);
        TrusteeBankActivity host = Robolectric.buildActivity(TrusteeBankActivity.class, intent).setup().get();
        TestServer.waitFor(() -> step.isInstance(current(host)) && current(host).getView() != null);
        return current(host);
    }

    public static Fragment current(TrusteeBankActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.llayout_container);
    }

    /** Waits until the flow was moved on with the given action for piid. */
    public static void waitForAction(String piid, String action) {
        TestServer.waitFor(() -> {
            for (Map<String, Object> row : MhssStubServer.records("secure/businessHandle/completeTask")) {
                if (piid.equals(row.get("piid")) && action.equals(row.get("flowpath"))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The first stored write of path for piid (the posted fields), or null. */
    public static Map<String, Object> saved(String path, String piid) {
        for (Map<String, Object> row : MhssStubServer.records(path)) {
            if (piid.equals(row.get("piid")) && !row.containsKey("data")) {
                return row;
            }
        }
        return null;
    }
}
