/*
 * Stand-in for android-pdf-viewer's listener.OnDrawListener (com.github.barteksc, not served), under the
 * obfuscated name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.b;

import android.graphics.Canvas;

public interface a_2 {
  void a(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
