/*
 * Receives camera preview frames, limits them to about one per second while running, and turns
 * each one into a cropped JPEG on a pool thread. Each frame is converted from NV21 to JPEG,
 * rotated upright if it is landscape, cropped to the on-screen scan rectangle and re-encoded. The
 * result is stored in a shared field under frameLock, and a message wakes a dedicated decode
 * HandlerThread. That thread recognizes the latest stored frame and posts to the listener on the
 * main thread only when the fields required for the chosen card side are present. The capture
 * view's lifecycle drives it: onStart sets running and registers for frames, onPause clears
 * running, and onStop also shuts down the decode thread and the executor.
 */
package cn.com.solvovex.mhsc.models.idcard.recognition;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.com.solvovex.mhsc.models.idcard_capture.widget.IdCardCaptureView;

import com.ym.idcard.reg.bean.IDCard;
import com.ym.idcard.reg.engine.OcrEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描识别身份证
 */

public class IdCardRecognizer implements Camera.PreviewCallback,IdCardCaptureView.LifeCycleCallback{

    private static final String logTag = "Debug_" + IdCardRecognizer.class.getSimpleName();

    private Activity activity;
    /**
     * cameraView要扫描的矩形区域
     */
    private Rect cropRect;

    private HandlerThread decodeThread;
    private Handler decodeHandler;

    private final Object frameLock = new Object();

    private Bitmap lastBitmap;

    /**
     * Holds only the newest cropped frame; pool threads overwrite it and the decode thread reads
     * it, both under frameLock, so a slow recognition skips the frames that arrived in between.
     */
    private volatile byte[] capturedJpeg;
    private Handler mainHandler;
    private RecognizeListener listener;

    private boolean frontSide;
    private int viewWidth;
    private int viewHeight;
    /**
     * Volatile because it is written by the lifecycle callbacks and read on the decode thread and
     * the pool threads.
     */
    private volatile boolean running = false;
    /**
     * Timestamp of the last frame handed to the pool, used for the one-second throttle in
     * onPreviewFrame.
     */
    private long lastFrameTime = 0;
    private IdCardCaptureView captureView;
    private ExecutorService previewExecutor;

    public IdCardRecognizer(Activity activity, IdCardCaptureView captureView, int viewWidth, int viewHeight, boolean frontSide, Rect cropRect, RecognizeListener listener) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Up to four frames can be converted at once, so whichever conversion finishes last
        // decides what capturedJpeg holds.
        this.previewExecutor = Executors.newScheduledThreadPool(4);
        this.captureView = captureView;
        this.activity = activity;
        this.cropRect = cropRect;

        this.listener = listener;
        this.frontSide = frontSide;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        startDecodeThread();
        // The decode handler is created before the lifecycle callback is registered, because
        // frames that arrive after onStart post to decodeHandler.
        captureView.setLifeCycleCallback(this);
    }

    /**
     * 开启解码识别线程
     */
    private void startDecodeThread() {
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // running is checked both before and after the slow recognize call, so a pause or
                // stop during recognition suppresses the callback.
                if (!running) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                final IDCard idCard;
                OcrEngine engine = new OcrEngine();
                // Decoding and recognition run under the lock so that a pool thread cannot replace
                // capturedJpeg mid-read; pool threads wait at their own synchronized block until
                // this finishes. lastBitmap is decoded from the same bytes that are recognized, so
                // the delivered bitmap matches the result.
                synchronized (frameLock) {
                    if(capturedJpeg==null) {
                        return;
                    }
                    lastBitmap= BitmapFactory.decodeByteArray(capturedJpeg,0,capturedJpeg.length);

                    // 用户身份证
                    idCard = engine.recognize(activity, 2, capturedJpeg, null);
                }

                if (!running) {
                    return;
                }

                // The front side needs status 1, a name and a card number without "wrong number"
                // in any letter case. The back side needs status 1, an authority and a period. A
                // frame that fails is dropped silently and scanning continues with later frames.
                if (frontSide) {
                    if (idCard.getRecogStatus() == 1 && idCard.getName() != null &&
                            idCard.getCardNo() != null &&
                            !idCard.getCardNo().toLowerCase().contains("wrong number")) {
                        // Copied to a final local so the posted runnable delivers this frame's
                        // bitmap even if a later decode replaces lastBitmap.
                        final Bitmap bitmap = lastBitmap;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onIdCardRecognized(bitmap, idCard);

                            }
                        });
                    }

                } else {

                    if (idCard.getRecogStatus() == 1 && idCard.getAuthority() != null &&
                            idCard.getPeriod() != null) {
                        final Bitmap bitmap = lastBitmap;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onIdCardRecognized(bitmap, idCard);

                            }
                        });
                    }
                }
            }
        };
    }

    @Override
    public void onStop() {
        running = false;
        // Pending decode messages are removed before the looper quits, so no queued frame is
        // recognized after stop.
        decodeHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
        previewExecutor.shutdown();

    }

    @Override
    public void onPause() {
        running = false;

    }


    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // The throttle applies only while running; when not running, every frame still goes to the
        // pool, but the decode handler then returns early.
        if (running) {
            long now = System.currentTimeMillis();
            if (now - lastFrameTime < 1000) {
                return;
            }
        }
        lastFrameTime = System.currentTimeMillis();
        // 交给线程池
        previewExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Preview size is read on the pool thread and gives the NV21 buffer's dimensions
                // for YuvImage.
                Camera.Size size = camera.getParameters().getPreviewSize();
                try {

                    YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream);

                    Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));
                    // 图片旋转
                    if (bmp.getWidth() > bmp.getHeight()) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(90.f);
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                    }

                    // 图片裁剪
                    int targetWidth = (int) ((float) cropRect.left * size.height / viewWidth);
                    int targetHeight = (int) ((float) cropRect.top * size.width / viewHeight);
                    int cropWidth = (int) ((float) cropRect.right * size.height / viewWidth) - (int) ((float) cropRect.left * size.height / viewWidth);
                    // Height comes from cropWidth and the 0.660 ratio, not from cropRect.bottom. A
                    // crop width of 600 gives 396 when the rect is wider than tall, and about 909
                    // when it is taller than wide.
                    int cropHeight = (int) (cropRect.bottom - cropRect.top > cropRect.right - cropRect.left ? cropWidth / 0.660 : (cropWidth * 0.660));
                    // If the region runs past the bitmap's edges, createBitmap throws and the
                    // catch below discards the frame.
                    bmp = Bitmap.createBitmap(bmp, targetWidth, targetHeight, cropWidth, cropHeight);

                    // 图片压缩
                    ByteArrayOutputStream croppedStream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, croppedStream);
                    synchronized (frameLock) {
                        capturedJpeg = croppedStream.toByteArray();
                    }
                    // The message carries no data; the handler reads whatever capturedJpeg holds
                    // when it runs, so several messages may process the same frame.
                    decodeHandler.sendEmptyMessage(0);

                } catch (Exception ex) {
                    // 处理失败的帧直接丢弃
                }
            }
        });
    }


    @Override
    public void onStart() {
        // Guard keeps repeated onStart calls from registering the preview callback again.
        if(!running){
            running = true;
            captureView.setPreviewCallback(this);
        }
    }

    /**
     * Called on the main thread with the cropped frame bitmap and the recognition result that
     * passed the side check.
     */
    public interface RecognizeListener {
        void onIdCardRecognized(final Bitmap bmp, final IDCard idCard);
    }
}
