/*
 * Builder-style wrapper around ListPopupWindow that shows a list of ChooserItem values and reports
 * the clicked one. Setters return this so calls can be chained. show() uses an ArrayAdapter over
 * the copied items, and a click maps its position back into that list and dismisses the popup.
 * Call setSelectedPosition after setItems, because it clamps against the current list size.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;
import cn.com.solvovex.mhsc.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopupChooser<KV extends ChooserItem> {
    private ListPopupWindow popup;
    /**
     * The chooser's own copy, filled by setItems; clicks index into it, so any adapter passed to
     * showWithAdapter must list rows in the same order.
     */
    protected List<KV> items = new ArrayList<>();
    private ItemClickListener<KV> listener;
    /**
     * -1 means unset, so the popup keeps its own prompt position.
     */
    private int promptPosition = -1;
    private int selectedPosition = 0;
    protected Context context;

    public PopupChooser(Context context) {
        this.context = context;
        popup = new ListPopupWindow(context);
    }

    public PopupChooser<KV> setAnchor(View anchor) {
        if (anchor != null)
            popup.setAnchorView(anchor);
        return this;
    }


    public PopupChooser<KV> setItems(List<KV> items) {
        this.items.clear();
        // A null list just leaves the chooser empty.
        if (null != items) {
            this.items.addAll(items);
        }
        return this;
    }

    public PopupChooser<KV> setListener(ItemClickListener<KV> listener) {
        this.listener = listener;
        return this;
    }

    public PopupChooser<KV> setGravity(int gravity) {

        popup.setDropDownGravity(gravity);
        return this;
    }

    /**
     * 设置选中position
     */
    public PopupChooser<KV> setSelectedPosition(int selectedPosition) {
        // Clamps to the current items; with 5 items, 9 becomes 4 and -3 becomes 0, while an empty
        // list yields -1.
        this.selectedPosition = selectedPosition > 0 ? selectedPosition : 0;
        this.selectedPosition = this.selectedPosition >= items.size() ? items.size() - 1 : this.selectedPosition;
        return this;
    }

    /**
     * 设置标题position
     */
    public PopupChooser<KV> setPromptPosition(int promptPosition) {
        this.promptPosition = promptPosition;
        return this;
    }

    public PopupChooser<KV> setWidth(int width) {
        popup.setWidth(width);
        return this;
    }

    public PopupChooser<KV> matchParentWidth() {
        this.setWidth(ListPopupWindow.MATCH_PARENT);
        return this;
    }

    public PopupChooser<KV> wrapContentWidth() {
        this.setWidth(ListPopupWindow.WRAP_CONTENT);
        return this;
    }

    public void show() {
        // Rows use the item_chooser layout, with each item's text placed in android.R.id.text1.
        showWithAdapter(new ArrayAdapter<KV>(context, R.layout.item_chooser,
                android.R.id.text1, items));
    }

    public void showWithAdapter(ListAdapter adapter) {
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position is used directly as an index into items, not into the adapter.
                    listener.onItemCLick(PopupChooser.this.items.get(position), position);
                }
                popup.dismiss();
            }
        });
        popup.setModal(true);

        if (promptPosition >= 0)
            popup.setPromptPosition(promptPosition);
        popup.show();
        // Set after show(), because the popup's list view exists only once it is showing.
        popup.setSelection(selectedPosition);
    }
}
