package cn.com.solvovex.mhsc;

import com.google.gson.Gson;

import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import stubserver.MhssStubServer;

import static org.junit.Assert.assertTrue;

/**
 * The card screens query secure/ paths: this registers a new account on the backend stand-in and logs
 * in through the app's own AccountApi, as the login screens do, so UserManager holds the token; then,
 * as LoginFragment does after a logon, it stores the user of getUserInfo and marks the user logged in.
 */
public final class CardsLogin {

    private CardsLogin() {
    }

    public static void login(BaseActivity activity) {
        String n = String.valueOf(System.nanoTime());
        String phone = "139" + n.substring(n.length() - 8);
        String piid = "zc" + phone;
        AccountApi api = AccountApi.getInstance(activity);
        Answer sent = new Answer();
        api.sendRegVerifycode(piid, phone, sent);
        assertTrue(sent.await());
        Answer checked = new Answer();
        api.checkRegVerifycode(piid, phone, MhssStubServer.smsCode(phone), checked);
        assertTrue(checked.await());
        Answer saved = new Answer();
        api.saveLogonName(piid, "u" + phone, "abc12345", saved);
        assertTrue(saved.await());
        Answer login = new Answer();
        api.logon("u" + phone, "abc12345", login);
        assertTrue(login.await());
        Answer info = new Answer();
        api.getUserInfo(info);
        assertTrue(info.await());
        Gson gson = new Gson();
        GsonUtils user = gson.fromJson(gson.fromJson(info.body, GsonUtils.class).data, GsonUtils.class);
        UserManager userManager = new UserManager(activity);
        userManager.setUsername(user.username);
        userManager.setCellphone(user.cellphone);
        userManager.setName(user.name);
        userManager.setUserid(user.userid);
        userManager.setIdcard(user.idcard);
        userManager.setDzsbkbz(user.dzsbkbz);
        userManager.setLogin(true);
    }

    private static class Answer extends HttpCallbacks.ResultCallback {
        boolean done;
        boolean ok;
        String body;

        boolean await() {
            TestServer.waitFor(() -> done);
            return ok;
        }

        @Override
        public void onResult(Response response, String body) {
            ok = HttpCallbacks.SUCCESS_CODE.equals(response.getErrorCode());
            this.body = body;
            done = true;
        }

        @Override
        public void onFailure(Response response) {
            done = true;
        }
    }
}
