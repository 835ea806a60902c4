/*
 * Writes a user name and a password under the keys "name" and "pwd" into the private "fast_pref"
 * preferences file. Each setter opens its own editor.
 */
package cn.com.solvovex.library.android.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 快速登录用的偏好存储：记住上次登录的用户名和密码。
 */
public class FastPref {

    private static final String FILE = "fast_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setName(Context context, String name) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        prefs(context).edit().putString("name", name).apply();
    }

    public static void setPwd(Context context, String pwd) {
        prefs(context).edit().putString("pwd", pwd).apply();
    }
}
