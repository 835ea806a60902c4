// Stand-in for the AndroidPdfViewer library's PDFView (com.github.barteksc, needs the native pdfium renderer).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;

/**
 * PDF view: a source (bytes or uri) is configured and then loaded. This stand-in keeps the loaded
 * source and draws nothing.
 */
public class PDFView extends FrameLayout {

    private Object source;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Loading options of one source */
    public class Configurator {
        private final Object documentSource;
        /**
         * The options from here down are only stored and never read; AndroidPdfViewer applies them
         * (double tap, swipe direction, start page, password, listeners) when the document loads.
         */
        private boolean doubletap;
        private boolean annotationRendering;
        private boolean swipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private String password;
        private ScrollHandle scrollHandle;
        private OnDrawListener onDraw;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnPageScrollListener onPageScroll;
        private OnErrorListener onError;

        private Configurator(Object documentSource) {
            this.documentSource = documentSource;
        }

        public Configurator enableDoubletap(boolean enable) {
            this.doubletap = enable;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            this.annotationRendering = enable;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            this.swipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.swipeHorizontal = horizontal;
            return this;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            this.onDraw = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChange = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            this.onPageScroll = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        /** Replaces the shown document with this source */
        public void load() {
            // This only keeps the source and redraws an empty view. AndroidPdfViewer instead opens
            // the document with pdfium and then calls the onLoad or onError listener, so none of
            // those callbacks ever fire here.
            source = documentSource;
            invalidate();
        }
    }
}
