// Stand-in for the com.youth.banner image carousel library (not served on Maven Central).
package com.youth.banner.listener;

/**
 * Tap on the carousel image at a position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
