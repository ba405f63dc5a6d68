/*
 * Stand-in for android-pdf-viewer's listener.OnPageScrollListener (com.github.barteksc, not served), under the
 * name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
  void onPageScrolled(int page, float positionOffset);
}
