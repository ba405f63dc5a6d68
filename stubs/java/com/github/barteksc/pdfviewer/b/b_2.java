/*
 * Stand-in for android-pdf-viewer's listener.OnErrorListener (com.github.barteksc, not served), under the
 * obfuscated name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.b;

public interface b_2 {
  void a(Throwable t);
}
