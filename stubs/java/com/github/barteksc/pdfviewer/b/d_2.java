/*
 * Stand-in for android-pdf-viewer's listener.OnPageChangeListener (com.github.barteksc, not served), under the
 * obfuscated name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.b;

public interface d_2 {
  void a(int page, int pageCount);
}
