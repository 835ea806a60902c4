// Stand-in for the AndroidPdfViewer library's OnPageScrollListener (com.github.barteksc).
package com.github.barteksc.pdfviewer.listener;

/** Called while pages scroll */
public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
