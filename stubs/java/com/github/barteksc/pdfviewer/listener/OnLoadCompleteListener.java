/*
 * Stand-in for android-pdf-viewer's listener.OnLoadCompleteListener (com.github.barteksc, not served), under the
 * name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
  void loadComplete(int pagesCount);
}
