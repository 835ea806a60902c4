// Stand-in for com.lxj.xpopup.enums.PopupPosition (XPopup): the side a popup sits on.
package com.lxj.xpopup.enums;

/**
 * Sides of the screen or of the anchor view.
 */
public enum PopupPosition {
    Left,
    Right,
    Top,
    Bottom
}
