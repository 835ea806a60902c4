/*
 * Wraps a ListPopupWindow whose ArrayAdapter reads directly from the items list, so addItem
 * appends to that list and then notifies the adapter. The click handler looks up the text in the
 * same list by position, which keeps the reported string and position in step. show sets the
 * anchor on every call, so one popup can appear under different views.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项弹出框：一列文字选项，显示在锚点视图下方；点中一项时把文字和位置交给 OnItemClickListener。
 * 弹框不自动关闭，由监听者决定是否 dismiss。
 */
public class OptionPopup {

    private final ListPopupWindow popup;
    /**
     * This list is shared with the adapter, so changing it without notifyDataSetChanged leaves the
     * shown rows stale.
     */
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private OnItemClickListener itemOnClickListener;

    public OptionPopup(Context context) {
        popup = new ListPopupWindow(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        popup.setAdapter(adapter);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    /** 在末尾加一个选项 */
    public void addItem(String item) {
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void setItemOnClickListener(OnItemClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /** 显示在 anchor 下方 */
    public void show(View anchor) {
        popup.setAnchorView(anchor);
        // The popup stays open after a click until dismiss is called.
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }
}
