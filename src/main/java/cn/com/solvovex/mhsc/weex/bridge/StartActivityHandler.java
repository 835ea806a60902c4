/*
 * Opens a native activity for Weex script from a class name. An empty name shows a toast and
 * returns. One fixed insurance-detail class name goes through InsuranceDetailLauncher instead. Any
 * other name is loaded by reflection, gets the parameters as string extras, receives the JS
 * callback through a static setCallback if it has one, and starts in a new task.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.mhsc.models.launcher.InsuranceDetailLauncher;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.weex_support.ActivityUtils;
import cn.com.solvovex.weex_support.interfaces.IStartActivityHandler;

import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Method;
import java.util.Map;

public class StartActivityHandler implements IStartActivityHandler {

    private Context context;

    public StartActivityHandler(Context context) {
        this.context = context;
    }

    @Override
    public void startActivity(String className, Map<String, Object> parameters, JSCallback jsCallback) {
        if (StringUtils.isEmpty(className)) {
            ToastUtils.showToast(context, "invalid class reference");
            return;
        }
        switch (className) {
            case "cn.com.solvovex.mhsc.models.insurance.activity.InsuranceDetailActivity":
                // This case launches from the topmost activity with code "201", so parameters and
                // jsCallback are ignored.
                new InsuranceDetailLauncher(ActivityUtils.getTop(), "201").launch("失业");
                break;
            default:
                try {
                    Class clazz = Class.forName(className);
                    Intent intent = new Intent(context, clazz);
                    for (String key : parameters.keySet()) {
                        // Concatenating with "" turns every value into text, so a number arrives
                        // as a string extra and a null value arrives as "null".
                        intent.putExtra(key,  parameters.get(key) + "");
                    }
                    // hand the JS callback to the target activity's static setCallback
                    Method setCallback = null;
                    try {
                        // getMethod finds only public methods, including inherited ones, and a
                        // class without one simply gets no callback.
                        setCallback = clazz.getMethod("setCallback", JSCallback.class);
                    } catch (NoSuchMethodException ignored) {
                    }
                    if (setCallback != null) {
                        setCallback.setAccessible(true);
                        // A null receiver works only for a static method, and an instance method
                        // would throw into the catch below before the activity starts.
                        setCallback.invoke(null, jsCallback);
                    }
                    // The context need not be an Activity, and starting an activity from a
                    // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // An unknown class or a reflection failure is only logged, and in that case
                    // nothing reaches jsCallback from this method.
                    e.printStackTrace();
                }
                break;
        }
    }
}
