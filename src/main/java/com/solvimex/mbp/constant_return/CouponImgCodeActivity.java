/*
 * Hosts the coupon image-code fragment. start puts the coupon id into the intent extras and the
 * callback listener into a static field, and onCreate passes both on to the fragment.
 */
package com.solvimex.mbp.constant_return;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class CouponImgCodeActivity extends BaseActivity {
  /**
   * start sets this and onCreate reads it, so it holds the listener from the most recent start
   * call.
   */
  private static CouponImgCodeFragment.Listener pendingListener;

  public static void start(Context context, String couponId, CouponImgCodeFragment.Listener listener) {
    Intent intent = new Intent(context, CouponImgCodeActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("couponId", couponId);
    pendingListener = listener;
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_layout);
    // A fragment already in the container after recreation is reused with its saved arguments;
    // only a new one takes the intent extras. The listener is set in both cases.
    CouponImgCodeFragment couponImgCodeFragment = (CouponImgCodeFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    if (couponImgCodeFragment == null) {
      couponImgCodeFragment = new CouponImgCodeFragment();
      couponImgCodeFragment.setArguments(getIntent().getExtras());
    }
    couponImgCodeFragment.setListener(pendingListener);
    FragmentUtils.showFragment(getSupportFragmentManager(), couponImgCodeFragment, R.id.contentFrame);
  }
}
