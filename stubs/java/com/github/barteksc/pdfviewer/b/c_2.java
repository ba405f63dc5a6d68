/*
 * Stand-in for android-pdf-viewer's listener.OnLoadCompleteListener (com.github.barteksc, not served), under the
 * obfuscated name PDFActivity uses.
 */
package com.github.barteksc.pdfviewer.b;

public interface c_2 {
  void a(int pagesCount);
}
