/*
 * Fills the invite activity's view fields from a source, attaches debounced click listeners, and
 * undoes both on unbind. The constructor looks up each required view by id and casts it to its
 * field's type. The four clickable views are also kept here so unbind can detach their listeners.
 * The three share icons forward the clicked view to onClick(View), while the submit button calls
 * the no-argument onClick. unbind may run only once: it nulls every field and listener and then
 * the target, and a second call throws.
 */
package com.solvimex.mbp.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solvimex.mbp.R;

public class InvitationActivityUnbinder<T extends InvitaitonActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept apart from the activity's fields because unbind nulls those
   * fields before it removes the listeners.
   */
  private View friendClickView;

  private View wechatClickView;

  private View qqClickView;

  private View submitClickView;
  
  public InvitationActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivQor = finder.findRequiredViewAsType(source, R.id.iv_qor, "field 'ivQor'", ImageView.class);
    // findRequiredView is used instead of findRequiredViewAsType because the untyped view is
    // needed to attach the listener; the description string names both the field and the method
    // the view serves.
    view = finder.findRequiredView(source, R.id.iv_friend, "field 'ivFriend' and method 'onClick'");
    target.ivFriend = finder.castView(view, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
    friendClickView = view;
    // DebouncingOnClickListener calls doClick, which passes on the tapped view so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.textCoupon = finder.findRequiredViewAsType(source, R.id.text_coupon, "field 'textCoupon'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The submit button calls the no-argument onClick overload, not the share handler.
        target.onClick();
      }
    });
    target.layoutUserList = finder.findRequiredViewAsType(source, R.id.layout_user_list, "field 'layoutUserList'", RelativeLayout.class);
    target.recycleView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
    target.ivDown = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is cleared at the end, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.ivQor = null;
    target.ivFriend = null;
    target.ivWechat = null;
    target.ivQq = null;
    target.tvFriend = null;
    target.tvCoupon = null;
    target.textCoupon = null;
    target.btnSubmit = null;
    target.layoutUserList = null;
    target.recycleView = null;
    target.ivDown = null;

    // Removing the listeners stops the views from holding anonymous listeners that refer to the
    // target.
    friendClickView.setOnClickListener(null);
    friendClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    this.target = null;
  }
}
