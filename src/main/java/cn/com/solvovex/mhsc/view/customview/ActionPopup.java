/*
 * Builds a focusable dropdown PopupWindow whose content is a vertical column of text rows appended
 * with addItem. Each row keeps the index it had when added and reports its text and that index to
 * the listener; the popup stays open after a tap. showBelow measures the column before showing, so
 * the popup can be right-aligned with the anchor.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.R;

/**
 * 标题栏右侧的下拉菜单：一行一个文字项，点击某项交给 PopupItemClickListener（菜单不自动关闭）。
 */
public class ActionPopup extends PopupWindow {

    private final Context context;
    private final LinearLayout itemContainer;
    private final List<String> items = new ArrayList<>();
    private PopupItemClickListener itemClickListener;

    public ActionPopup(Context context) {
        // Both dimensions wrap the content, so the width follows the widest row.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setContentView(itemContainer);
        // Focusable together with outside-touchable lets the back key or a touch outside close the
        // popup. The transparent background leaves the white row column as the visible surface.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** 在末尾加一项 */
    public void addItem(String item) {
        // The index is taken before adding, so the first item is 0. Rows are only ever appended,
        // so these indexes stay valid.
        final int position = items.size();
        items.add(item);
        TextView itemView = new TextView(context);
        // 12dp in pixels; at density 2.0 that gives 24px vertical and 48px horizontal padding.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        itemView.setPadding(padding * 2, padding, padding * 2, padding);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setText(item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read on tap, so it may be set after the items are added.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
        itemContainer.addView(itemView);
    }

    public void setItemOnClickListener(PopupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** 显示在 anchor 正下方，右边对齐 */
    public void showBelow(View anchor) {
        // The popup has not been laid out yet, so measuring with no limit is what gives
        // getMeasuredWidth the rows' natural width.
        itemContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The x offset is the anchor width minus the popup width, which lines up the right edges.
        // Example: a 100px anchor and a 160px popup give -60, shifting the popup left.
        showAsDropDown(anchor, anchor.getWidth() - itemContainer.getMeasuredWidth(), 0);
    }

    public interface PopupItemClickListener {
        void onItemClick(String item, int position);
    }
}
