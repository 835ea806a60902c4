package cn.com.solvovex.mhsc.models_zaozhuang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos for the zaoZhuang photo screens: a JPEG of the given size with enough detail that its
 * quality-100 encoding is well above 40 KB, handed back as the gallery's answer to the pick request.
 */
public final class CardPhotos {

    private CardPhotos() {
    }

    public static File jpeg(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(width * 31L + height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = ((x / 6 + y / 6) % 2 == 0 ? 60 : 190) + random.nextInt(24);
                image.setRGB(x, y, (v << 16) | ((255 - v) << 8) | (x * 255 / width));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + width + "x" + height + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Answers the gallery pick the page started (request code 1000) with the given file. */
    public static void pick(Activity page, File photo) {
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
