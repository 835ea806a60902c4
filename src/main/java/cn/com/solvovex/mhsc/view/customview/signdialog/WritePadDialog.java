/*
 * Shows a dialog with a white drawing area 600 px tall above three buttons, and records every
 * finger stroke into one Path. Confirm renders that path onto a new bitmap, closes the dialog, and
 * passes the bitmap plus the type given at construction to the callback. Clear resets the path,
 * and Cancel closes the dialog without calling back. PadView is created in onCreate, so clear and
 * toBitmap can only run after the dialog has been shown.
 */
package cn.com.solvovex.mhsc.view.customview.signdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 手写签名板对话框：在白底上手写，点“确定”把签名画成 Bitmap 交给回调（类型为构造时给的 type），
 * 点“清除”重写，点“取消”关闭。
 */
public class WritePadDialog extends Dialog {
    private final SignCallback callback;
    private final int type;
    private PadView padView;

    public WritePadDialog(Context context, SignCallback callback, int type) {
        super(context);
        this.callback = callback;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        padView = new PadView(getContext());
        // The height is a fixed 600 pixels, not dp, so the pad's physical size varies with screen
        // density.
        root.addView(padView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        LinearLayout buttons = new LinearLayout(getContext());
        Button ok = new Button(getContext());
        ok.setText("确定");
        Button clear = new Button(getContext());
        clear.setText("清除");
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        buttons.addView(ok);
        buttons.addView(clear);
        buttons.addView(cancel);
        root.addView(buttons);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is render, close, then report. The callback is called even when
                // nothing was drawn, and then receives a blank white bitmap.
                Bitmap bitmap = padView.toBitmap();
                dismiss();
                callback.onResult(bitmap, type);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                padView.clear();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** 手写区域，记录手指轨迹 */
    private static class PadView extends View {
        /**
         * Holds every stroke drawn since creation or the last clear. Each touch-down starts a new
         * sub-path within this same Path.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PadView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN starts a stroke. Every other action, including MOVE, UP and CANCEL,
            // extends the line to the event's point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the later MOVE and UP events of that touch are
            // delivered here.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        Bitmap toBitmap() {
            // Width and height are clamped to at least 1 because createBitmap rejects zero sizes,
            // which a view reports before it has been laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White is painted first because an ARGB_8888 bitmap starts out transparent. This
            // makes the saved image match the white background seen on screen.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
