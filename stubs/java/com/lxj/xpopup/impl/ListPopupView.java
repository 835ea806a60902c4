// Stand-in for XPopup's list popups (com.lxj.xpopup.impl.AttachListPopupView / CenterListPopupView):
// a title (optional) over one row per text; a tap reports the row and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A list of texts to pick from.
 */
public class ListPopupView extends BasePopupView {

    private final String title;
    private final String[] data;
    private final int checkedPosition;
    private final OnSelectListener listener;

    public ListPopupView(Context context, String title, String[] data, int checkedPosition, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.data = data;
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = Math.round(14 * getResources().getDisplayMetrics().density);
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(pad, pad, pad, pad);
            list.addView(titleView);
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(data[i]);
            row.setPadding(pad, pad, pad, pad);
            // The checked row is only tinted blue here; the library's centre list marks it with a
            // check mark.
            if (i == checkedPosition) {
                row.setTextColor(Color.parseColor("#1E88E5"));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                    dismiss();
                }
            });
            list.addView(row);
        }
        addView(list);
    }
}
