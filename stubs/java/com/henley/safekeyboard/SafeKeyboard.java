// Stand-in for com.henley.safekeyboard.SafeKeyboard (secure in-app keyboard library, obfuscated
// names as the app calls them): shows and hides the app's KeyboardView for the registered fields
// and types its keys into the focused one, keeping the system keyboard away.
package com.henley.safekeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app keyboard for password fields.
 */
public class SafeKeyboard {

    /**
     * Builder of a keyboard (the library's obfuscated setter names).
     */
    public static class d {
        private final Context context;
        private final List<EditText> fields = new ArrayList<>();
        private KeyboardView keyboardView;
        private boolean optionO = true;
        private boolean optionP = true;
        private int valueM;
        private int valueL;

        d(Context context) {
            this.context = context;
        }

        /** Adds a field the keyboard types into. */
        public d k(EditText editText) {
            fields.add(editText);
            return this;
        }

        /** The view that shows the keys. */
        public d n(KeyboardView view) {
            keyboardView = view;
            return this;
        }

        public d o(boolean on) {
            optionO = on;
            return this;
        }

        public d p(boolean on) {
            optionP = on;
            return this;
        }

        public d m(int value) {
            valueM = value;
            return this;
        }

        public d l(int value) {
            valueL = value;
            return this;
        }

        /** build */
        public SafeKeyboard j() {
            return new SafeKeyboard(context, fields, keyboardView);
        }
    }

    /** A builder for the keyboard of context's screen. */
    public static d y(Context context) {
        return new d(context);
    }

    private final Context context;
    private final List<EditText> fields;
    private final KeyboardView keyboardView;

    SafeKeyboard(Context context, List<EditText> fields, KeyboardView keyboardView) {
        this.context = context;
        this.fields = new ArrayList<>(fields);
        this.keyboardView = keyboardView;
        for (EditText field : this.fields) {
            field.setShowSoftInputOnFocus(false);
        }
        if (keyboardView != null) {
            keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                @Override
                public void onKey(int primaryCode, int[] keyCodes) {
                    type(primaryCode);
                }

                @Override
                public void onPress(int primaryCode) {
                }

                @Override
                public void onRelease(int primaryCode) {
                }

                @Override
                public void onText(CharSequence text) {
                    EditText field = focusedField();
                    if (field != null) {
                        field.getText().insert(field.getSelectionStart(), text);
                    }
                }

                @Override
                public void swipeLeft() {
                }

                @Override
                public void swipeRight() {
                }

                @Override
                public void swipeDown() {
                }

                @Override
                public void swipeUp() {
                }
            });
        }
    }

    /** show: brings the keyboard up (and the system one down). */
    public void H() {
        EditText field = focusedField();
        if (field != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
            }
        }
        if (keyboardView != null) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /** hide */
    public void p() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    boolean owns(View view) {
        return fields.contains(view);
    }

    private EditText focusedField() {
        for (EditText field : fields) {
            if (field.hasFocus()) {
                return field;
            }
        }
        return fields.isEmpty() ? null : fields.get(0);
    }

    private void type(int code) {
        EditText field = focusedField();
        if (field == null) {
            return;
        }
        Editable text = field.getText();
        int start = Math.max(0, field.getSelectionStart());
        if (code == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (code == Keyboard.KEYCODE_DONE || code == Keyboard.KEYCODE_CANCEL) {
            p();
        } else if (code > 0) {
            text.insert(start, String.valueOf((char) code));
        }
    }
}
