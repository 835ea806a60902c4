// Stand-in for com.sensetime.liveness.silent.util.ToastUtil (SenseTime liveness SDK's toast helper).
package com.sensetime.liveness.silent.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
