// Stand-in for com.lxj.xpopup.enums.PopupAnimation (XPopup): how a popup enters.
package com.lxj.xpopup.enums;

/**
 * Entry animations of a popup.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter,
    ScaleAlphaFromLeftTop,
    ScaleAlphaFromRightTop,
    TranslateAlphaFromTop,
    TranslateAlphaFromBottom,
    TranslateFromBottom,
    NoAnimation
}
