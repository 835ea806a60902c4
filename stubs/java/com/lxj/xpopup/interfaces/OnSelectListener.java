// Stand-in for com.lxj.xpopup.interfaces.OnSelectListener (XPopup).
package com.lxj.xpopup.interfaces;

/**
 * Told which row of a list popup was picked.
 */
public interface OnSelectListener {

    void onSelect(int position, String text);
}
