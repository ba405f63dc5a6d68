/*
 * Fills PDFActivity's pdfView and title fields from the layout when binding, requiring both ids to
 * exist, and clears them again in unbind.
 */
package com.solvimex.mbp.pdf;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.barteksc.pdfviewer.PDFView;
import com.solvimex.mbp.R;

public class PDFActivity_Unbinder<T extends PDFActivity> implements Unbinder {
  protected T target;

  public PDFActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.pdfView = finder.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfView'", PDFView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the target reference is dropped after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pdfView = null;
    target.mTvTitle = null;

    this.target = null;
  }
}
