// Stand-in for the AndroidPdfViewer library's OnLoadCompleteListener (com.github.barteksc).
package com.github.barteksc.pdfviewer.listener;

/** Called once the document is loaded, with its page count */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
