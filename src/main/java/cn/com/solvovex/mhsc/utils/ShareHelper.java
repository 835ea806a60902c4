/*
 * Drives ShareSDK for sign-in authorization, deauthorization and sharing, and clears keys from the
 * LauncherFile preferences. One instance holds three things: the Context used both for the picker
 * dialog and for the preferences in remove, the listener given to platforms by authorize and by
 * the four-argument share, and the ordered platform list the picker offers. share builds the share
 * parameters and shows a dialog of platform labels. On a tap it gives the chosen ShareSDK platform
 * the listener and the parameters.
 */
package cn.com.solvovex.mhsc.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享与第三方登录（ShareSDK）：授权、取消授权、分享到选定的平台；另可清除本地登录标志。
 * <p>
 * 授权和分享的结果交给 setListener / setPlatformActionListener 设置的监听器。
 */
public class ShareHelper {

    /** 平台名，与 Platform.getDb().getPlatformNname() 相同 */
    public static final String QQ = "QQ";
    public static final String WECHAT = "Wechat";
    public static final String WEIBO = "SinaWeibo";
    public static final String WECHAT_MOMENTS = "WechatMoments";
    public static final String SHORT_MESSAGE = "ShortMessage";

    public static final String PLATFORM_QQ = QQ;
    public static final String PLATFORM_WECHAT = WECHAT;
    public static final String PLATFORM_WEIBO = WEIBO;

    /** LauncherFile 中的登录标志 */
    public static final String TOKEN = "token";
    public static final String USER = "user";
    public static final String KEY_LOGIN_STATE = "login_state";
    public static final String KEY_LOGIN_INFO = "login_info";

    private Context context;
    /**
     * Read when authorize or the four-argument share is called, so a listener set later only
     * affects later calls.
     */
    private PlatformActionListener listener;
    /** 分享时可选的平台，按加入顺序 */
    private final List<String> platforms = new ArrayList<>();

    public ShareHelper(Context context) {
        this.context = context;
    }

    /** 分享选择框所在的界面 */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        setListener(listener);
    }

    /** 加入分享时可选的平台，重复加入的只算一次 */
    public void addPlatform(String name) {
        // contains compares with equals, so adding "QQ" twice keeps one entry, and the picker
        // order stays that of the first add.
        if (!platforms.contains(name)) {
            platforms.add(name);
        }
    }

    /** 用该平台登录授权，结果交给监听器 */
    public void authorize(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(listener);
        platform.authorize();
    }

    /** 取消该平台的授权，下次需重新授权 */
    public void removeAccount(String name) {
        // Goes straight to ShareSDK; no listener is set, and the keys in LauncherFile are left
        // untouched (see remove).
        ShareSDK.getPlatform(name).removeAccount(true);
    }

    public void removePlatform(String name) {
        removeAccount(name);
    }

    public void share(String title, String text, String imagePath, String url) {
        share(title, text, imagePath, url, listener);
    }

    /**
     * 弹出平台选择框，分享到选中的平台。没有加入平台时可选微信、朋友圈和 QQ。
     *
     * @param imagePath 图片路径，可为 null
     */
    public void share(String title, String text, String imagePath, String url,
                      final PlatformActionListener shareListener) {
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImagePath(imagePath);
        params.setUrl(url);

        // This is a copy, so platforms added while the dialog is open do not shift the indexes the
        // click handler uses.
        final List<String> names = new ArrayList<>(platforms);
        // With no platforms added, the picker offers WeChat, Moments and QQ, in that order.
        if (names.isEmpty()) {
            names.add(WECHAT);
            names.add(WECHAT_MOMENTS);
            names.add(QQ);
        }
        String[] labels = new String[names.size()];
        for (int i = 0; i < labels.length; i++) {
            // labels[i] and names.get(i) share an index, which is how a tapped row maps back to a
            // platform name.
            labels[i] = labelOf(names.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform platform = ShareSDK.getPlatform(names.get(which));
                        // Uses the listener passed to this call, not the field, and the params
                        // built above, which are captured once per dialog.
                        platform.setPlatformActionListener(shareListener);
                        platform.share(params);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String labelOf(String name) {
        // QQ and any unlisted name fall to the default and show the raw platform name.
        switch (name) {
            case WECHAT:
                return "微信";
            case WECHAT_MOMENTS:
                return "微信朋友圈";
            case WEIBO:
                return "新浪微博";
            case SHORT_MESSAGE:
                return "短信";
            default:
                return name;
        }
    }

    /** 从 LauncherFile 中删除一项登录标志 */
    public void remove(String key) {
        // Uses the Context from the constructor or the last setContext; apply() removes the key in
        // memory at once and writes the file in the background.
        context.getSharedPreferences("LauncherFile", Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
