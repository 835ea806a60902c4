// Stand-in for essclib.pingan.ai.request.biap.Biap (electronic social-security card SDK): the
// addresses of the card pages on the host given at set-up.
package essclib.pingan.ai.request.biap;

/**
 * Page addresses of the card service.
 */
public class Biap {

    private static Biap instance;

    private String host = "";

    public static synchronized Biap getInstance() {
        if (instance == null) {
            instance = new Biap();
        }
        return instance;
    }

    public void setHost(String host) {
        this.host = host == null ? "" : host;
    }

    /** The card home page. */
    public String getMainUrl() {
        return host + "/essc/main";
    }

    /** The card password check page. */
    public String getPwdValidate() {
        return host + "/essc/pwdValidate";
    }
}
