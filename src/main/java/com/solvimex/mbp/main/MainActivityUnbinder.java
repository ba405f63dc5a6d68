/*
 * Binds the five tab-bar views of a MainActivity by their ids when constructed and clears them
 * again in unbind.
 */
package com.solvimex.mbp.main;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the source or has another view type;
   * the quoted field name goes into that error message.
   */
  public MainActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;
    target.rbHomeFragment = finder.findRequiredViewAsType(source, R.id.rb_tab_main, "field 'rbHomeFragment'", RadioButton.class);
    target.rbProductFragment = finder.findRequiredViewAsType(source, R.id.rb_tab_product, "field 'rbProductFragment'", RadioButton.class);
    target.rbMineFragment = finder.findRequiredViewAsType(source, R.id.rb_tab_mine, "field 'rbMineFragment'", RadioButton.class);
    target.rbMoreFragment = finder.findRequiredViewAsType(source, R.id.rb_tab_more, "field 'rbMoreFragment'", RadioButton.class);
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.rg_main, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls target below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rbHomeFragment = null;
    target.rbProductFragment = null;
    target.rbMineFragment = null;
    target.rbMoreFragment = null;
    target.radioGroup = null;
    this.target = null;
  }
}
