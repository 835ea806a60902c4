/*
 * Shows a list of strings in a dialog styled with CustomDialog. ListDialogBuilder collects the
 * items and one DialogInterface.OnClickListener. create inflates the layout, fills its ListView
 * through an ArrayAdapter and wires each item click to dismiss the dialog and then report the row
 * position. The builder keeps no reference to any dialog, so each create call yields a new,
 * independent dialog.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.solvovex.mhsc.R;

/**
 * 列表选择框：点中一项后关闭，并把该项下标作为 which 交给监听器。
 */
public class ListDialog extends Dialog {

    public ListDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class ListDialogBuilder {

        private final Context context;
        /**
         * Empty by default, so calling create without setItems produces an empty list.
         */
        private String[] items = new String[0];
        private DialogInterface.OnClickListener itemListener;

        public ListDialogBuilder(Context context) {
            this.context = context;
        }

        public ListDialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public ListDialog create() {
            final ListDialog dialog = new ListDialog(context);
            // Must come before findViewById, which searches the content view set here.
            dialog.setContentView(R.layout.view_list_dialog);
            ListView listView = (ListView) dialog.findViewById(R.id.lv_dialog_items);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed before the listener runs, so the listener receives
                    // an already dismissed dialog, with position passed as which.
                    dialog.dismiss();
                    if (itemListener != null) {
                        itemListener.onClick(dialog, position);
                    }
                }
            });
            return dialog;
        }
    }
}
