/*
 * Connects a HelpFragment to its views. The constructor looks up the title, the five arrow images
 * and the five section containers in source and stores them in the fragment's fields. It then
 * routes clicks on the five section headers to the fragment's onClick. unbind clears those fields
 * and listeners and may run only once.
 */
package com.solvimex.mbp.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class HelpFragmentUnbinder<T extends HelpFragment> implements Unbinder {
  protected T target;

  /**
   * The five header views are not fields of the fragment; they are kept here only so unbind can
   * remove their click listeners.
   */
  private View accountManageView;

  private View investView;

  private View transferView;

  private View safeView;

  private View otherView;

  /**
   * findRequiredView and findRequiredViewAsType fail when the id is missing from source, and the
   * description string names the field or method in that error; every id here must therefore exist
   * in the bound layout.
   */
  public HelpFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivAccountManage = finder.findRequiredViewAsType(source, R.id.iv_account_manage, "field 'ivAccountManage'", ImageView.class);
    target.layoutContainerAccount = finder.findRequiredViewAsType(source, R.id.layout_container_account, "field 'layoutContainerAccount'", LinearLayout.class);
    target.ivInvest = finder.findRequiredViewAsType(source, R.id.iv_invest, "field 'ivInvest'", ImageView.class);
    target.layoutContainerInvest = finder.findRequiredViewAsType(source, R.id.layout_container_invest, "field 'layoutContainerInvest'", LinearLayout.class);
    target.ivTransfer = finder.findRequiredViewAsType(source, R.id.iv_transfer, "field 'ivTransfer'", ImageView.class);
    target.layoutContainerTransfer = finder.findRequiredViewAsType(source, R.id.layout_container_transfer, "field 'layoutContainerTransfer'", LinearLayout.class);
    target.ivSafe = finder.findRequiredViewAsType(source, R.id.iv_safe, "field 'ivSafe'", ImageView.class);
    target.layoutContainerSafe = finder.findRequiredViewAsType(source, R.id.layout_container_safe, "field 'layoutContainerSafe'", LinearLayout.class);
    target.ivOther = finder.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.layoutContainerOther = finder.findRequiredViewAsType(source, R.id.layout_container_other, "field 'layoutContainerOther'", LinearLayout.class);
    // Each header gets its own DebouncingOnClickListener that passes the clicked view to onClick,
    // whose switch on getId() picks the section index.
    view = finder.findRequiredView(source, R.id.layout_account_manage, "method 'onClick'");
    accountManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_invest, "method 'onClick'");
    investView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_transfer, "method 'onClick'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_safe, "method 'onClick'");
    safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_other, "method 'onClick'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the guard; this.target is nulled last, so a second unbind throws
    // here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.ivAccountManage = null;
    target.layoutContainerAccount = null;
    target.ivInvest = null;
    target.layoutContainerInvest = null;
    target.ivTransfer = null;
    target.layoutContainerTransfer = null;
    target.ivSafe = null;
    target.layoutContainerSafe = null;
    target.ivOther = null;
    target.layoutContainerOther = null;

    // Detaching the listeners drops the fragment references that the anonymous listener classes
    // captured through target.
    accountManageView.setOnClickListener(null);
    accountManageView = null;
    investView.setOnClickListener(null);
    investView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    safeView.setOnClickListener(null);
    safeView = null;
    otherView.setOnClickListener(null);
    otherView = null;

    this.target = null;
  }
}
