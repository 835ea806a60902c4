// Stand-in for the QMUI dialog (com.qmuiteam.qmui.widget.dialog): a checkable item list shown as a plain dialog.
package com.qmuiteam.qmui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class QMUIDialog {

    /** A list of items of which one may be checked; a tap is passed to the items' listener. */
    public static class CheckableDialogBuilder {
        private final Context context;
        private int checkedIndex = -1;
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public CheckableDialogBuilder(Context context) {
            this.context = context;
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        /** The dialog; the style is not applied by this stand-in. */
        public Dialog create(int style) {
            return new AlertDialog.Builder(context)
                    .setSingleChoiceItems(items, checkedIndex, listener)
                    .create();
        }
    }
}
