// Stand-in for the AndroidPdfViewer library's OnPageChangeListener (com.github.barteksc).
package com.github.barteksc.pdfviewer.listener;

/** Called when the current page changes */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
