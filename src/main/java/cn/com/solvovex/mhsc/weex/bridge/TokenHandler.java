/*
 * Supplies a short token to Weex code by issuing a short-token request through BusinessRequests.
 * On success it passes the token read from UserManager, not the response string, to the caller's
 * callback. On error it only toasts the message.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.content.Context;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.weex_support.interfaces.IRequestTokenHandler;
import cn.com.solvovex.weex_support.interfaces.IShortTokenCallBack;

public class TokenHandler implements IRequestTokenHandler {

    private Context context;

    public TokenHandler(Context context) {
        this.context = context;
    }

    @Override
    public void requestToken(final IShortTokenCallBack callBack) {
        BusinessRequests.requestShortToken(context, false, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                // The caller's callBack is not told about the failure, so it receives nothing on
                // this path.
                ToastUtils.showToast(context, errMsg);
            }

            @Override
            public void onSuccess(String resultString) {
                // The token comes from UserManager storage and resultString is not read.
                callBack.requestShortTokenSuccess(new UserManager(context).getShortToken());
            }
        });
    }
}
