/*
 * Stand-in for android-pdf-viewer's scroll.ScrollHandle (com.github.barteksc, not served), under the
 * obfuscated name PDFActivity uses; PDFActivity passes none, and the stand-in PDFView draws no handle.
 */
package com.github.barteksc.pdfviewer.d;

public interface b_2 {
}
