/*
 * Stand-in for android-pdf-viewer's listener.OnErrorListener (com.github.barteksc, not served), under the
 * name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
  void onError(Throwable t);
}
