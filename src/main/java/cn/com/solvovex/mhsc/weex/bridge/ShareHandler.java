/*
 * Opens the system share chooser with a plain text message.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvovex.weex_support.interfaces.IShareHandler;

import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;

/**
 * 用系统分享面板分享标题、文字和链接；面板打开后回调 result=success，打不开回调 result=fail
 */
public class ShareHandler implements IShareHandler {

    private Context context;

    public ShareHandler(Context context) {
        this.context = context;
    }

    @Override
    public void share(String title, String text, String url, JSCallback callback) {
        // Example: text only gives text, url only gives url, and both give text, a newline, then
        // url.
        String content = TextUtils.isEmpty(url) ? text : (TextUtils.isEmpty(text) ? url : text + "\n" + url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The title serves as both the message subject and the chooser heading.
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(send, title);
        // Needed when context is not an Activity; starting an activity from another context
        // without it throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HashMap<String, String> result = new HashMap<>();
        // "success" only means the chooser opened, not that the user shared anything.
        try {
            context.startActivity(chooser);
            result.put("result", "success");
        } catch (Exception e) {
            result.put("result", "fail");
        }
        // The result is sent whether or not the chooser opened; a null callback just skips it.
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
