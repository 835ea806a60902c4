/*
 * Extends SeekBar and draws two text labels in a band reserved above the track. popMessage is
 * centered over the progress position, and endMessage is right-aligned over the track's end. The
 * constructor reserves the band by enlarging the top padding and sets the range to 0–100. Setters
 * store the text or flag and invalidate so that onDraw repaints. Colors go through the platform
 * tint lists for the thumb, progress and background.
 */
package cn.com.solvovex.mhsc.view.customview.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 进度条：在滑块上方显示一段提示文字（pop message），在进度条末端上方显示终点文字（end message）。
 * 滑块和轨道颜色可设；setHide(true) 时不显示两段文字。
 */
public class DiscreteSeekBar extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String popMessage = "";
    private String endMessage = "";
    private boolean hide;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Adds 1.6 times the text size to the top padding so the labels have room above the track;
        // any later setPadding call replaces this.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (textPaint.getTextSize() * 1.6f), getPaddingRight(), getPaddingBottom());
        setMax(100);
    }

    public void setHide(boolean hide) {
        this.hide = hide;
        invalidate();
    }

    public void setPopMessage(String popMessage) {
        this.popMessage = popMessage;
        invalidate();
    }

    public void setEndMessage(String endMessage) {
        this.endMessage = endMessage;
        invalidate();
    }

    public void setScrubberColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    /** 已走过部分的颜色（起、止）与未走部分的颜色（起、止）；渐变取起始色。 */
    public void setTrackColors(int progressStart, int progressEnd, int trackStart, int trackEnd) {
        setProgressTintList(ColorStateList.valueOf(progressStart));
        setProgressBackgroundTintList(ColorStateList.valueOf(trackStart));
    }

    /** 按当前进度重绘提示文字的位置。 */
    public void refreshIndicator() {
        invalidate();
    }

    public String getPopMessage() {
        return popMessage;
    }

    public String getEndMessage() {
        return endMessage;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hide) {
            return;
        }
        // The baseline sits one text size down from the top, inside the padding band.
        float baseline = textPaint.getTextSize();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // With width 300, padding 20 on each side and progress 25 of 100, available is 260 and x =
        // 20 + 65 = 85. A max of 0 is mapped to x at the left padding to avoid dividing by zero.
        float x = getPaddingLeft() + available * (getMax() == 0 ? 0 : getProgress() / (float) getMax());
        // Centered on x but clamped at 0, so near the left edge the text shifts right instead of
        // starting off-screen.
        canvas.drawText(popMessage, Math.max(0, x - textPaint.measureText(popMessage) / 2), baseline, textPaint);
        // The text ends at the track's right end, and its start is clamped at 0 when the text is
        // wider than that space.
        canvas.drawText(endMessage, Math.max(0, getWidth() - getPaddingRight() - textPaint.measureText(endMessage)), baseline, textPaint);
    }
}
