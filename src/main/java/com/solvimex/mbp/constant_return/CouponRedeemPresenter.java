/*
 * Drives the coupon-redeem screen through CouponRedeemModel. requestImageCode fetches a captcha,
 * decodes its Base64 image into a Bitmap for the view and keeps the returned token. redeemCoupon
 * then sends the coupon code, the typed captcha and that token. Both requests show loading on
 * start and hide it on finish. Every redeem outcome, whether success, refusal, error or failure,
 * ends with view.onRequestComplete.
 */
package com.solvimex.mbp.constant_return;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.android.volley.VolleyError;
import com.velrolin.event.response.ImageCodeResponse;
import com.solvimex.mbp.common.base.ResultCallback;

/**
 * Keeps the captcha token between requestImageCode and redeemCoupon.
 */
public class CouponRedeemPresenter implements CouponRedeemContract.Presenter {
  private CouponRedeemContract.View2 view;
  private CouponRedeemModel model;
  /**
   * Public and mutable; each successful captcha fetch replaces it, so a redeem always uses the
   * most recent captcha's token.
   */
  public String token;

  public CouponRedeemPresenter(CouponRedeemContract.View2 view) {
    this.view = view;
    view.setPresenter(this);
    model = new CouponRedeemModel();
  }

  @Override
  public void release() {

  }

  @Override
  public void requestImageCode() {
    // Each captcha request carries the current time in milliseconds.
    model.requestImageCode(System.currentTimeMillis(), new ResultCallback<ImageCodeResponse>() {
      @Override
      public void onStart() {
        view.showLoading();
      }

      @Override
      public void onFinish() {
        view.hideLoading();
      }

      @Override
      public void onSuccess(ImageCodeResponse response) {
        String captcha = response.getCaptcha();
        // The captcha may be a data URI, so everything after the first comma is decoded; if there
        // is no comma, indexOf returns -1 and the whole string is decoded.
        byte[] bytes = Base64.decode(captcha.substring(response.getCaptcha().indexOf(",") + 1), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The token must be stored before the user submits, because redeemCoupon sends it along;
        // it is null until the first captcha arrives.
        token = response.getToken();
        view.showImageCode("", bitmap);
      }

      @Override
      public void onError(VolleyError error) {
        view.showMessage("获取图形码失败，请点击重试");
        // On error the view gets a text and a null bitmap instead of an image, meaning no captcha
        // is available to show.
        view.showImageCode("获取验证码", null);
      }

      @Override
      public void onFailed() {
        view.showMessage(null);
      }
    });
  }

  @Override
  public void redeemCoupon(String couponCode, String imgCode) {
    model.redeemCoupon(couponCode, imgCode, token, new ResultCallback<Boolean>() {
      @Override
      public void onStart() {
        view.showLoading();
      }

      @Override
      public void onFinish() {
        view.hideLoading();
      }

      @Override
      public void onSuccess(Boolean entity) {
        // Unboxing a null response throws NullPointerException here.
        if (entity) {
          view.showMessage("兑现成功");
          view.onRedeemSuccess();
        } else {
          view.showMessage("兑现失败");
        }
        // Reached after the message in both the success and the refusal branch, like the error and
        // failure paths below.
        view.onRequestComplete();
      }

      @Override
      public void onError(VolleyError error) {
        view.showMessage("兑现失败");
        view.onRequestComplete();
      }

      @Override
      public void onFailed() {
        view.showMessage(null);
        view.onRequestComplete();
      }
    });
  }
}
