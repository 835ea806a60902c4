// Stand-in for the app's own build of Volley, whose Volley class carries the HTTPS certificate settings.
package com.android.volley.toolbox;

/**
 * The certificate settings the app gives its Volley build: the kind of raw certificate resource and
 * the file the certificate is kept in. The app's requests go through OkHttp, so nothing reads them here.
 */
public class Volley {

    public static String certRawResType;

    public static String path;
}
