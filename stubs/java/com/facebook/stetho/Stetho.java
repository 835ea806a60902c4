// Stand-in for com.facebook.stetho.Stetho (Chrome DevTools debug bridge; not served at 1.5.0, 1.5.1, 1.6.0).
package com.facebook.stetho;

import android.content.Context;

/**
 * Debug bridge: there is no DevTools connection here, so starting it does nothing.
 */
public class Stetho {

    public static void initializeWithDefaults(Context context) {
    }
}
