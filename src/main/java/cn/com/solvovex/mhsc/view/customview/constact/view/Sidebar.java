/*
 * Draws 27 index labels, A to Z and then "#", spread evenly over the view height, and maps each
 * touch back to a label by the same even division. A touch moves the bound ListView only when its
 * adapter is a CityAdapter that has a row whose header matches that label.
 */
package cn.com.solvovex.mhsc.view.customview.constact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.solvovex.mhsc.view.customview.city.adapter.CityAdapter;

/**
 * 列表右侧的字母索引条：按住或滑到某个字母，列表跳到该字母组的第一行。
 */
public class Sidebar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private ListView listView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** 要跳转的列表，其适配器为 CityAdapter */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice of the height. The text size is 80% of the slice, and
        // each baseline sits on the slice's bottom edge.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(cell * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before a ListView is set or before layout, the event goes to default handling, which
        // also avoids dividing by a zero height.
        if (listView == null || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // With height 540 and y 100, the index is 100/540×27 = 5, so "F". The clamp keeps drags
        // above or below the view on "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof CityAdapter) {
            int position = ((CityAdapter) adapter).getPositionForHeader(LETTERS[index]);
            if (position >= 0) {
                listView.setSelection(position);
            }
        }
        // Consuming every event, DOWN included, keeps MOVE events arriving, so dragging along the
        // bar keeps jumping the list.
        return true;
    }
}
