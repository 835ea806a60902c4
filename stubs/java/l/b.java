// Stand-in for l.b, the update settings of the app-update library (update.UpdateAppUtils) under its
// obfuscated name. Each setter keeps its value.
package l;

/**
 * How an update is fetched and offered.
 */
public class b {

    /** Folder the package is saved to. */
    String savePath;
    /** How the package is downloaded (257: by the app itself). */
    int downloadBy;
    /** Icon of the download notification. */
    int notifyIcon;
    /** Version name offered. */
    String versionName;
    /** Whether the user must update. */
    boolean force;
    /** The library's on/off options, by setter letter. */
    boolean o = true, p, r, u, x, y, z;

    public void q(String path) { savePath = path; }

    public void s(int by) { downloadBy = by; }

    public void v(int iconRes) { notifyIcon = iconRes; }

    public void w(String name) { versionName = name; }

    public void t(boolean isForce) { force = isForce; }

    public void o(boolean on) { o = on; }

    public void p(boolean on) { p = on; }

    public void r(boolean on) { r = on; }

    public void u(boolean on) { u = on; }

    public void x(boolean on) { x = on; }

    public void y(boolean on) { y = on; }

    public void z(boolean on) { z = on; }
}
