/*
 * Draws a red badge over the top of a RadioButton after its normal drawing, with the setNumber
 * text centered inside when it is non-empty. Each setter invalidates the view so the badge redraws
 * at once.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部导航按钮，右上角可显示带数字的红色角标（如未读消息数）。数字为空时只画红点。
 */
public class NumberMarkerRadioButton extends RadioButton {
    private boolean showMarker;
    private String number;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberMarkerRadioButton(Context context) {
        this(context, null);
    }

    public NumberMarkerRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10sp, because scaledDensity follows the user's font scale.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
        invalidate();
    }

    public void setNumber(String number) {
        this.number = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showMarker) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        boolean hasNumber = number != null && !number.isEmpty();
        // At density 2, a number gives radius 16px and cy 20px, and no number gives radius 8px and
        // cy 12px. Either way the circle's top sits 2dp below the view's top.
        float radius = (hasNumber ? 8 : 4) * density;
        // The offset is measured 12dp right of the horizontal center, not from the right edge.
        float cx = getWidth() / 2f + 12 * density;
        float cy = radius + 2 * density;
        canvas.drawCircle(cx, cy, radius, markerPaint);
        if (hasNumber) {
            // ascent is negative, so subtracting the half-sum of descent and ascent moves the
            // baseline down until the text's vertical middle lands on cy.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(number, cx, baseline, textPaint);
        }
    }
}
