// Stand-in for com.henley.safekeyboard.a_2 (secure in-app keyboard library, obfuscated name as the
// app calls it): the touch listener that opens the keyboard when a registered field is touched.
package com.henley.safekeyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Opens the keyboard on a touch of its field.
 */
public class a_2 implements View.OnTouchListener {

    private final SafeKeyboard keyboard;
    private final int value;

    public a_2(SafeKeyboard keyboard, int value) {
        this.keyboard = keyboard;
        this.value = value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && keyboard.owns(v)) {
            v.requestFocus();
            keyboard.H();
        }
        // the field goes on handling the touch (cursor, focus)
        return false;
    }
}
