package cn.com.solvovex.mhsc.models_dongying;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A small JPEG in the app's cache folder, for the photo pickers of the part's screens to be answered with.
 */
public final class Photos {

    private Photos() {
    }

    public static File jpeg(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, ((x * 7 + y * 3) % 256 << 16) | (x % 256 << 8) | y % 256);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + width + "x" + height + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
