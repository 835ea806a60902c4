// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup): the settings of one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * Settings of a popup.
 */
public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean hasStatusBarShadow;
    public boolean isCenterHorizontal;
    public View atView;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
}
