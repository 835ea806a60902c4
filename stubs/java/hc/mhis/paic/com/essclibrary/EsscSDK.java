// Stand-in for hc.mhis.paic.com.essclibrary.EsscSDK (electronic social-security card SDK): its
// card pages are not here, so a started session reports nothing until a result is handed in
// (deliverResult, as the card pages would); nobody is verified by default.
package hc.mhis.paic.com.essclibrary;

import android.app.Application;
import android.content.Context;

import essclib.pingan.ai.request.biap.Biap;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

/**
 * Entry of the card SDK: one session at a time.
 */
public class EsscSDK {

    private static EsscSDK instance;

    private String titleColor;
    private String url;
    private ESSCCallBack callBack;

    /** Set-up with the card service host. */
    public static void init(Application application, String host) {
        Biap.getInstance().setHost(host);
    }

    public static synchronized EsscSDK getInstance() {
        if (instance == null) {
            instance = new EsscSDK();
        }
        return instance;
    }

    /** Title bar colour of the card pages, "#rrggbb" or "#aarrggbb". */
    public void setTitleColor(String color) {
        titleColor = color;
    }

    /** Opens the card page at url; its result goes to callBack. */
    public void startSdk(Context context, String url, ESSCCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
    }

    /** Closes the open card page; a later result is not reported. */
    public void closeSDK() {
        url = null;
        callBack = null;
    }

    /** Hands the open session's result (the card pages' JSON) to its callback. */
    public void deliverResult(String msg) {
        if (callBack != null) {
            callBack.onESSCResult(msg);
        }
    }
}
