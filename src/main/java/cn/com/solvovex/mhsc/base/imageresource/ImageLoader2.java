/*
 * Wraps Glide for loading images and ZXing for making QR codes. The static load resizes a drawable
 * resource to fit a box, the instance methods load a URL through the stored context, and
 * createQrCode encodes text into a square black-and-white bitmap sized from the view's current
 * width.
 */
package cn.com.solvovex.mhsc.base.imageresource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片载入：网络图片、内置大图（按显示尺寸缩小）、由文本生成二维码。
 */
public class ImageLoader2 {

    /** 图片控件还没有宽度时二维码的边长（像素） */
    private static final int DEFAULT_QR_SIZE = 400;

    private final Context context;

    public ImageLoader2(Context context) {
        this.context = context;
    }

    /**
     * 载入内置图片，缩小到不超过 maxWidth x maxHeight（保持比例）
     */
    public static void load(@DrawableRes int resId, ImageView imageView, int maxWidth, int maxHeight) {
        // This uses the view's own context, so no instance is needed. override plus fitCenter
        // keeps the aspect ratio; for example, a 2000x1000 image with a 500x500 limit becomes
        // 500x250.
        Glide.with(imageView.getContext())
                .load(resId)
                .apply(new RequestOptions().override(maxWidth, maxHeight).fitCenter())
                .into(imageView);
    }

    /** 载入图片地址（网络地址、文件路径或 data: 地址） */
    public void loadImage(String url, ImageView imageView) {
        // The request is tied to the context given at construction, not to the view's context.
        Glide.with(context).load(url).into(imageView);
    }

    public void display(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    /** 由 content 生成黑白二维码显示在 imageView 中；生成失败时不改变 imageView */
    public void createQrCode(String content, ImageView imageView) {
        // Before layout the width is 0, so the code falls back to 400 pixels. The height is never
        // read, so the code is a square as wide as the view.
        int size = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_QR_SIZE;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text be encoded, and MARGIN 1 keeps a one-module quiet zone instead
        // of ZXing's wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // BitMatrix is indexed by (x, y) while the pixel array is row-major, so index y *
                // width + x maps each set module to a black pixel.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // The bitmap takes its width and height from the matrix, not from size, in case ZXing
        // returns a different size.
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        imageView.setImageBitmap(bitmap);
    }
}
