// Stand-in for the AndroidPdfViewer library's OnErrorListener (com.github.barteksc).
package com.github.barteksc.pdfviewer.listener;

/** Called when the document cannot be loaded */
public interface OnErrorListener {
    void onError(Throwable t);
}
