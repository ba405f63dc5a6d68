/*
 * Stand-in for android-pdf-viewer's listener.OnPageChangeListener (com.github.barteksc, not served), under the
 * name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
  void onPageChanged(int page, int pageCount);
}
