// Stand-in for com.lxj.xpopup.XPopup (XPopup; not served as com.lxj:xpopup 1.8.10): builds popups
// with the settings given.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Entry of the popup library.
 */
public class XPopup {

    public static class Builder {

        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        public Builder isCenterHorizontal(boolean centerHorizontal) {
            info.isCenterHorizontal = centerHorizontal;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            info.hasStatusBarShadow = hasStatusBarShadow;
            return this;
        }

        /** The view the popup is attached to. */
        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        /** The app's own popup, with these settings. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }

        /** A list attached to atView. */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return asCustom(new ListPopupView(context, null, data, -1, listener));
        }

        /** A titled list in the middle of the screen, checkedPosition marked (-1: none). */
        public BasePopupView asCenterList(String title, String[] data, int[] iconIds, int checkedPosition, OnSelectListener listener) {
            return asCustom(new ListPopupView(context, title, data, checkedPosition, listener));
        }
    }
}
