/*
 * Runs one pick round trip. onCreate asks the system chooser for any image, onActivityResult
 * decodes the returned URI, and the activity finishes either way. decode reads the stream twice,
 * first for the size and then for the downsampled pixels.
 */
package cn.com.solvovex.mhsc.media.picture.selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import cn.com.solvovex.mhsc.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * PictureSelector 的无界面中转页：打开系统图片选择，把选中的图片按长边不超过 MAX_SIDE 解码后交回 PictureSelector
 */
public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the pick request is already under way, so it is not started again.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, goes straight to finish with no callback
        // and no message.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = decode(data.getData());
            if (bitmap != null) {
                PictureSelector.onSelected(bitmap);
            } else {
                ToastUtils.show(this, "图片读取失败");
            }
        }
        finish();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample size until the long side fits; for example, 4000x3000 gives
            // 4000/1=4000, then 4000/2=2000, then 4000/4=1000, so the sample is 4. If the bounds
            // pass could not read the image, the sizes are not positive, the loop does not run and
            // the second decode yields null.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // A fresh Options object clears inJustDecodeBounds, so this pass returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
