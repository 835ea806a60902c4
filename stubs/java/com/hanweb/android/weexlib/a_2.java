// Stand-in for com.hanweb.android.weexlib.a_2 (Hanweb JIS unified sign-in library, obfuscated name
// as the app calls it): it keeps the service settings; its sign-in pages need the Weex engine, which
// is not here, so opening them shows nothing.
package com.hanweb.android.weexlib;

import android.app.Activity;
import android.app.Application;

/**
 * Set-up and entry of the JIS sign-in pages.
 */
public class a_2 {

    private static String serviceUrl;
    private static String jisUrl;
    private static String appMark;
    private static String appWord;

    /** Set-up: the JIS service address, page address, app mark and app word. */
    public static void b(Application application, String jisServiceUrl, String jisPageUrl, String unused, String mark, String word) {
        serviceUrl = jisServiceUrl;
        jisUrl = jisPageUrl;
        appMark = mark;
        appWord = word;
    }

    /** Opens the sign-in pages. */
    public static void c(Activity activity) {
    }
}
