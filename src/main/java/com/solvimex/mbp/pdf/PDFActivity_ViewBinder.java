/*
 * ButterKnife's binder for PDFActivity; both methods return a new PDFActivity_Unbinder, which
 * performs the view lookups.
 */
package com.solvimex.mbp.pdf;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PDFActivity_ViewBinder implements ViewBinder<PDFActivity> {
  @Override
  public Unbinder bind(Finder finder, PDFActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PDFActivity target, Object source) {
    return new PDFActivity_Unbinder<>(target, finder, source);
  }
}
