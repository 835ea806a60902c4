/*
 * Opens a web address inside the Alipay client: it URL-encodes the address after a fixed alipays
 * scheme prefix and starts the result as a view intent, and it reports failures to an optional
 * callback. Every getInstance or with call builds a new helper bound to one Activity, so a
 * callback set on one helper is not seen by another.
 */
package cn.com.solvovex.mhsc.utils.alipay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝认证：用支付宝客户端打开服务端给出的认证地址。认证结果由调用方在用户回到本应用后向服务端查询。
 * <p>
 * 没有安装支付宝时回调 showInstallTip；打开失败时回调 onAuthError。
 */
public class AlipayAuthHelper {

    /** 支付宝客户端打开网页的地址前缀，后接编码后的网页地址 */
    private static final String ALIPAY_URL_PREFIX = "alipays://platformapi/startapp?appId=20000067&url=";

    private final Activity activity;
    private AlipayAuthCallback callback;

    /** 认证过程的回调 */
    public interface AlipayAuthCallback {
        /** 无法打开支付宝认证 */
        void onAuthError();

        /** 没有安装支付宝，提示安装后重新认证 */
        void showInstallTip();
    }

    private AlipayAuthHelper(Activity activity) {
        this.activity = activity;
    }

    public static AlipayAuthHelper getInstance(Activity activity) {
        return new AlipayAuthHelper(activity);
    }

    public static AlipayAuthHelper with(Activity activity) {
        return getInstance(activity);
    }

    public void setCallback(AlipayAuthCallback callback) {
        this.callback = callback;
    }

    /** 用支付宝打开认证地址 */
    public void launch(String url) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ALIPAY_URL_PREFIX + URLEncoder.encode(url, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onAuthError();
            }
            return;
        }
        // When no activity resolves the alipays link, Alipay is treated as not installed, so the
        // callback gets an install prompt instead of the app starting an intent nothing can
        // handle.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) {
                callback.showInstallTip();
            }
            return;
        }
        activity.startActivity(intent);
    }

    public void auth(String url) {
        // auth and openUrl are plain aliases of launch.
        launch(url);
    }

    public void openUrl(String url) {
        launch(url);
    }
}
