// Stand-in for the BadgeView library (q.rorbin.badgeview): draws the number in a red circle over the target.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Draws the badge number on the target view's overlay, in the corner given by the gravity. A number of
 * 0 or less hides the badge; dragging is not offered, so the drag listener is only kept.
 */
public class QBadgeView extends View implements Badge {

    private View targetView;
    private int badgeNumber;
    private int gravity = Gravity.END | Gravity.TOP;
    private OnDragStateChangedListener dragStateChangedListener;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badgeDrawable = new BadgeDrawable();

    public QBadgeView(Context context) {
        super(context);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBadgeTextSize(11, true);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (this.targetView != null) {
            this.targetView.getOverlay().remove(badgeDrawable);
        }
        this.targetView = targetView;
        targetView.getOverlay().add(badgeDrawable);
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        updateBounds();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        float px = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size;
        textPaint.setTextSize(px);
        updateBounds();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // The library accepts only a few corner gravities and throws IllegalStateException for any
        // other; this stub keeps whatever gravity it is given.
        this.gravity = gravity;
        updateBounds();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        this.dragStateChangedListener = l;
        return this;
    }

    /** The badge's text: the number, or "99+" above 99. */
    String getBadgeText() {
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    private void updateBounds() {
        if (targetView == null) {
            return;
        }
        int size = (int) (textPaint.getTextSize() * 1.6f);
        int w = Math.max(size, (int) textPaint.measureText(getBadgeText()) + size / 2);
        int left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.START
                || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? 0 : targetView.getWidth() - w;
        int top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? targetView.getHeight() - size : 0;
        badgeDrawable.setBounds(Math.max(0, left), Math.max(0, top), Math.max(0, left) + w, Math.max(0, top) + size);
        targetView.invalidate();
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            // The library draws a small dot without a number for a negative number; this stub
            // draws nothing for it, as for 0.
            if (badgeNumber <= 0) {
                return;
            }
            Rect b = getBounds();
            float r = b.height() / 2f;
            canvas.drawRoundRect(b.left, b.top, b.right, b.bottom, r, r, circlePaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(getBadgeText(), b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
