/*
 * Stand-in for android-pdf-viewer's listener.OnPageScrollListener (com.github.barteksc, not served), under the
 * obfuscated name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.b;

public interface e {
  void a(int page, float positionOffset);
}
