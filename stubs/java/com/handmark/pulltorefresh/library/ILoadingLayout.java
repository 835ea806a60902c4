// Stand-in for com.handmark.pulltorefresh.library.ILoadingLayout (Android-PullToRefresh).
package com.handmark.pulltorefresh.library;

/**
 * Text of the pull indicator.
 */
public interface ILoadingLayout {

    /** Sub-text shown while pulling, e.g. when the list was last refreshed. */
    void setLastUpdatedLabel(CharSequence label);
}
