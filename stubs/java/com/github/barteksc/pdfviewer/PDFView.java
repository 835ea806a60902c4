// Stand-in for the AndroidPdfViewer library's PDFView (com.github.barteksc, needs the native pdfium renderer).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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

    /** Loading options of one source */
    public class Configurator {
        private final Object documentSource;
        private boolean doubletap;
        private boolean annotationRendering;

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

        /** Replaces the shown document with this source */
        public void load() {
            source = documentSource;
            invalidate();
        }
    }
}
