// Stand-in for the AndroidPdfViewer library's OnDrawListener (com.github.barteksc).
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

/** Called to draw over a page */
public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
