// Stand-in for update.UpdateAppUtils (app-update library, obfuscated names as the app calls them):
// there is no package to fetch here, so update() only keeps the offer it was given.
package update;

import android.content.Context;

import k.a_2;
import k.d;
import l.b;

/**
 * Offers a new version of the app.
 */
public class UpdateAppUtils {

    private static Context appContext;
    private static UpdateAppUtils instance;

    private String apkUrl;
    private String title;
    private CharSequence content;
    private l.a_2 uiConfig;
    private b updateConfig;
    private a_2 md5Listener;
    private d downloadListener;

    /** init: keeps the application context. */
    public static void i(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** getInstance */
    public static synchronized UpdateAppUtils c() {
        if (instance == null) {
            instance = new UpdateAppUtils();
        }
        return instance;
    }

    /** apkUrl */
    public UpdateAppUtils a(String url) {
        apkUrl = url;
        return this;
    }

    /** updateTitle */
    public UpdateAppUtils p(String t) {
        title = t;
        return this;
    }

    /** updateContent */
    public UpdateAppUtils o(CharSequence c) {
        content = c;
        return this;
    }

    /** uiConfig */
    public UpdateAppUtils l(l.a_2 config) {
        uiConfig = config;
        return this;
    }

    /** updateConfig */
    public UpdateAppUtils n(b config) {
        updateConfig = config;
        return this;
    }

    /** setMd5CheckResultListener */
    public UpdateAppUtils j(a_2 listener) {
        md5Listener = listener;
        return this;
    }

    /** setUpdateDownloadListener */
    public UpdateAppUtils k(d listener) {
        downloadListener = listener;
        return this;
    }

    /** update: the offer is kept; nothing is downloaded. */
    public void m() {
    }
}
