/*
 * Asks for an image code to redeem a coupon. Each resume requests a fresh code image from the
 * presenter. When the trimmed input is exactly five characters, it asks the presenter to redeem
 * the coupon id from its arguments with that code. The presenter's callbacks show the image, call
 * finishActivity when a request completes, and pass a successful redemption to the listener.
 */
package com.solvimex.mbp.constant_return;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.TextImageButton;

public class CouponImgCodeFragment extends BaseFragment implements CouponRedeemContract.View2 {
  @BindView(R.id.img_code_edit_text)
  EditText mImgCodeEditText;

  @BindView(R.id.tib_code)
  TextImageButton mImgCodeBtn;

  CouponRedeemContract.Presenter presenter;


  private Listener listener;


  @Override
  public int getLayoutId() {
    return R.layout.dialog_validation_img_code;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The presenter registers itself through setPresenter; one presenter and one text watcher
    // serve the view for its whole life.
    new CouponRedeemPresenter(this);
    bindInputWatcher();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so coming back to the screen shows a new code image.
    presenter.requestImageCode();
  }

  private void bindInputWatcher() {
    Bundle bundle = getArguments();
    // Arguments are required here; the host activity sets them from its intent extras.
    final String couponId = bundle.getString("couponId");

    mImgCodeEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String imgCode = s.toString().trim();
        // This runs after every edit. Typing "ab12c" triggers a redeem with that code, while four
        // or six characters do nothing, and any later edit that leaves five characters sends the
        // code again.
        if (StringUtils.isEmpty(imgCode) || imgCode.length() != 5) {
          return;
        }
        presenter.redeemCoupon(couponId, imgCode);
      }
    });
  }

  /**
   * The image-code button is bound to this handler, which leaves the screen through
   * finishActivity.
   */
  @OnClick(R.id.tib_code)
  public void onClick() {
    performClickAction();
  }

  /**
   * The binder routes the close view here: the dialog is closed without redeeming.
   */
  private void performClickAction() {
    finishActivity();
  }

  @Override
  public void setPresenter(CouponRedeemContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showImageCode(String captchaId, Bitmap bitmap) {
    // The button shows the captcha id as its text and the bitmap as its image.
    mImgCodeBtn.setText(captchaId);
    mImgCodeBtn.setImageBitmap(bitmap);
  }

  @Override
  public void onRequestComplete() {
    finishActivity();
  }

  @Override
  public void onRedeemSuccess() {
    // The listener may be absent when the fragment is restored without setListener being called.
    if (listener != null) {
      listener.onCodeValidated();
    }
  }

  public void setListener(Listener listener){
    this.listener = listener;
  }

  public interface Listener{
    void onCodeValidated();
  }
}
