/*
 * Connects a MoreFragment to its layout through ButterKnife. The constructor assigns the back
 * button, title, list, stamp and login button, and routes login clicks to onClick with the clicked
 * view. unbind clears those fields and the listener and may be called only once.
 */
package com.solvimex.mbp.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class MoreFragmentUnbinder<T extends MoreFragment> implements Unbinder {
  protected T target;

  private View viewLogin;

  public MoreFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_more, "field 'mRecyclerView'", RecyclerView.class);
    target.stamp = finder.findRequiredViewAsType(source, R.id.stamp, "field 'stamp'", TextView.class);
    // The login button is looked up once and serves as both a field and a click source, so its
    // lookup description names both.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onClick switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.title = null;
    target.mRecyclerView = null;
    target.stamp = null;
    target.btnLogin = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;

    this.target = null;
  }
}
