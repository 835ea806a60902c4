// Stand-in for com.snail.antifake.jni.EmulatorDetectUtil (emulator detection; the app calls its
// obfuscated isEmulator as a(Context)). Its native check is replaced by the build properties an
// emulator image reports.
package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

/**
 * Tells whether the app runs on an emulator.
 */
public class EmulatorDetectUtil {

    private static final String[] MARKERS = {"generic", "goldfish", "ranchu", "sdk_gphone", "vbox86", "emulator"};

    /**
     * isEmulator: true when the device's build fingerprint, hardware, model or product names an
     * emulator image.
     */
    public static boolean a(Context context) {
        String[] props = {Build.FINGERPRINT, Build.HARDWARE, Build.MODEL, Build.PRODUCT};
        for (String prop : props) {
            if (prop == null) {
                continue;
            }
            String p = prop.toLowerCase();
            for (String marker : MARKERS) {
                if (p.contains(marker)) {
                    return true;
                }
            }
        }
        return false;
    }
}
