/*
 * Stand-in for android-pdf-viewer's listener.OnDrawListener (com.github.barteksc, not served), under the
 * name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
  void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
