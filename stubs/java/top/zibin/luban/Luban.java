// Stand-in for the Luban image compressor (top.zibin.luban): re-encodes each image as a JPEG in the target directory.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private final Context context;
    private String targetDir;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    /** Compresses every loaded image, in order, and returns the output files. */
    public List<File> get() throws IOException {
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getPath());
        dir.mkdirs();
        List<File> out = new ArrayList<>();
        for (String path : paths) {
            File target = new File(dir, System.currentTimeMillis() + "_" + out.size() + ".jpg");
            // Unlike Luban, which scales the image down and returns the original file where an
            // image is too small to need compressing, this stub re-encodes every decodable image
            // at full size.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                try (OutputStream os = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                }
            } else {
                // Not a decodable image: kept as it is.
                try (InputStream is = new FileInputStream(path); OutputStream os = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            out.add(target);
        }
        return out;
    }
}
