/*
 * Shows bridge messages as short toasts through the stored context.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.content.Context;
import android.widget.Toast;

import cn.com.solvovex.weex_support.interfaces.IToastHandler;

public class ToastHandler implements IToastHandler {

    private Context context;

    public ToastHandler(Context context) {
        this.context = context;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
