/*
 * A PopupChooser whose rows show each item's icon to the left of its text. It does this by handing
 * the inherited show path an ArrayAdapter over the inherited context and items.
 */
package cn.com.solvovex.mhsc.utils.chooser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.PopupChooser;

/**
 * 带图标的弹出选择框：每项左侧显示其图标，右侧显示其文字。
 */
public class AdvancedChooser<KV extends ChooserItem> extends PopupChooser<KV> {

    public AdvancedChooser(Context context) {
        super(context);
    }

    @Override
    public void show() {
        showWithAdapter(new ArrayAdapter<KV>(context, R.layout.item_chooser, android.R.id.text1, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // super.getView inflates or reuses item_chooser and finds text1, which has to be a
                // TextView for this cast.
                TextView view = (TextView) super.getView(position, convertView, parent);
                KV item = getItem(position);
                view.setText(item.getKey());
                // A getIcon() of 0 leaves the left drawable empty; a padding equal to the view's
                // left padding spaces the icon from the text.
                view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
                view.setCompoundDrawablePadding(view.getPaddingLeft());
                return view;
            }
        });
    }
}
