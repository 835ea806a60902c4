/*
 * Starts the system content picker for images once. It then copies each chosen item into the app
 * cache and hands back the absolute paths of the copies in a string-list extra. onCreate reads the
 * cap and launches the picker. onActivityResult gathers URIs from the clip data or the single data
 * URI, stops at the cap, and copies each one through copyToCache.
 */
package cn.com.solvovex.weex_support.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片：打开系统的图片选择，最多选 "maxCount" 张（默认 1 张）。选中的图片复制到缓存目录，
 * 其路径按 Matisse 的格式（extra_result_selection_path）以 RESULT_OK 返回；取消时返回 RESULT_CANCELED。
 */
public class PictureSelectActivity extends Activity {

    /**
     * SimplePictureView reads the paths back under its own constant with this same text, so the
     * two keys must stay equal.
     */
    private static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final int REQUEST_PICK = 1;

    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("maxCount", 1);
        // This runs only on a fresh start. After the activity is recreated, the earlier picker
        // request is still pending and its result still arrives here, so launching again would
        // stack a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // Multiple selection is asked for only when more than one picture is allowed. A picker
            // may still return more than that, and the copy loop trims the extra items.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled picker, or one that returns no intent, ends with RESULT_CANCELED and no
        // extra.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A multi-select result arrives as ClipData, and a single pick usually arrives through
        // getData, so ClipData is checked first.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Only successful copies count toward the cap. For example, with maxCount 2, if the
            // first URI fails to copy, the second and third URIs are still copied.
            if (paths.size() >= maxCount) {
                break;
            }
            // Passing the current list size as the index keeps file names distinct when two copies
            // start within the same millisecond.
            String path = copyToCache(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        // The copy always gets a .jpg name, whatever the source type is.
        File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream is = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(file)) {
            // A null stream means the resolver could not open the URI, so null is returned and the
            // item is skipped.
            if (is == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
