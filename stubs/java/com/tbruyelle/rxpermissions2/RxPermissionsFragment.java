// Stand-in for com.tbruyelle.rxpermissions2.RxPermissionsFragment (RxPermissions): the headless
// fragment that receives the system's answer to a permission request.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Headless fragment asking for permissions on behalf of RxPermissions.
 */
public class RxPermissionsFragment extends Fragment {

    interface Result {
        void onResult(boolean allGranted);
    }

    private final Map<Integer, Result> pending = new HashMap<>();
    private int nextCode = 42;

    void request(String[] permissions, Result result) {
        int code = nextCode++;
        pending.put(code, result);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Result result = pending.remove(requestCode);
        if (result == null) {
            return;
        }
        boolean all = grantResults.length > 0;
        for (int grant : grantResults) {
            all &= grant == PackageManager.PERMISSION_GRANTED;
        }
        result.onResult(all);
    }
}
