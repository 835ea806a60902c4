// Stand-in for l.a_2, the dialog look of the app-update library (update.UpdateAppUtils) under its
// obfuscated name. Each setter keeps its value.
package l;

/**
 * Look of the update dialog.
 */
public class a_2 {

    /** Dialog style name, e.g. "SIMPLE". */
    String style;
    /** Top image. */
    int topImage;
    /** Colours set through u and w. */
    int colorU, colorW;

    public void v(String uiType) { style = uiType; }

    public void x(int imageRes) { topImage = imageRes; }

    public void u(int color) { colorU = color; }

    public void w(int color) { colorW = color; }
}
