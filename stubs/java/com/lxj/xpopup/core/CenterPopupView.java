// Stand-in for com.lxj.xpopup.core.CenterPopupView (XPopup): a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Popup shown centred.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
