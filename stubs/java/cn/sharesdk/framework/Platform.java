// Stand-in for cn.sharesdk.framework.Platform (ShareSDK share / third-party sign-in): holds one
// platform's name and its local account record; no client is on the device, so nothing is sent.
package cn.sharesdk.framework;

/**
 * A share / sign-in platform such as QQ or Wechat.
 */
public class Platform {

    /** Action code reported for an authorisation (stand-in value). */
    public static final int ACTION_AUTHORIZING = 1;
    /** Action code reported for a share (stand-in value). */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    /** The account record of this platform on the device. */
    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in through the platform's client. This stand-in has no client on the device, so the
     * listener is told of an error naming the missing client.
     */
    public void authorize() {
        reportNoClient(ACTION_AUTHORIZING);
    }

    /** Shares through the platform's client; as with authorize, no client is there. */
    public void share(ShareParams params) {
        reportNoClient(ACTION_SHARE);
    }

    private void reportNoClient(int action) {
        if (listener != null) {
            listener.onError(this, action, new Throwable(name + "ClientNotExistException"));
        }
    }

    /** Forgets the signed-in account. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    @Override
    public String toString() {
        return name;
    }

    /** What one share carries. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
