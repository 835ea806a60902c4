// Stand-in for the AndroidPdfViewer library's ScrollHandle (com.github.barteksc).
package com.github.barteksc.pdfviewer.scroll;

/** Handle drawn beside the pages for fast scrolling */
public interface ScrollHandle {
}
