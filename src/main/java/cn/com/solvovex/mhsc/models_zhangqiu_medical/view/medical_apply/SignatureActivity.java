/*
 * Has no layout of its own: onCreate opens a WritePadDialog and reports its outcome to the caller.
 * In the callback, the Bitmap data is written as a PNG into the cache directory and the File goes
 * back as the result. The dismiss listener ends the activity whenever the dialog closes.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.medical_apply;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.signdialog.SignCallback;
import cn.com.solvovex.mhsc.view.customview.signdialog.WritePadDialog;

/**
 * 电子签名：打开手写签名板，确定后把签名存成 PNG 文件，以 File 放在 "sign" 中返回 RESULT_OK；
 * 取消则不带结果关闭。
 */
public class SignatureActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WritePadDialog dialog = new WritePadDialog(this, new SignCallback() {
            @Override
            public void onResult(Object data, int type) {
                // The millisecond timestamp gives each signature its own file, so one a caller
                // still holds isn't overwritten; two saves in the same millisecond would share a
                // name.
                File file = new File(getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    // No result is set on a write error, so the caller gets RESULT_CANCELED, the
                    // same as for a cancelled pad.
                    ToastUtils.show("签名保存失败");
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("sign", file);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 1);
        // 签名板关闭（含取消）时结束本界面；确定时结果已先设好
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
