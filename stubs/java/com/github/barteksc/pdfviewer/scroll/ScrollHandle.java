/*
 * Stand-in for android-pdf-viewer's scroll.ScrollHandle (com.github.barteksc, not served), under the
 * name PDFActivity uses; PDFActivity passes none, and the stand-in PDFView draws no handle.
 */
package com.github.barteksc.pdfviewer.scroll;

/**
 * It declares no methods, unlike android-pdf-viewer's ScrollHandle, which has setScroll,
 * setupLayout, show and hide among others.
 */
public interface ScrollHandle {
}
