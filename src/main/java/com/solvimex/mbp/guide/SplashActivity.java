/*
 * Launch screen that waits two seconds on a background thread and then picks the next screen. It
 * shows the guide on first launch. For a logged-in user it shows gesture setup or the gesture
 * check, depending on whether a gesture password is stored; otherwise it shows login. The
 * destroyed flag is written on the main thread in onDestroy and read by the delay thread, so
 * navigation stops once the screen is gone.
 */
package com.solvimex.mbp.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.gesture.GestureBackActivity;
import com.solvimex.mbp.gesture.GestureSetActivity;
import com.solvimex.mbp.login.LoginActivity;

public class SplashActivity extends BaseActivity {

  private Animation fadeAnimation;

  private View splashView;

  private Thread splashThread;

  /**
   * volatile so the write in onDestroy is seen by the delay thread without other synchronization.
   */
  private volatile boolean destroyed;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When this activity is not the root of its task, it finishes at once, without setting a
    // layout or starting the delay.
    if (!isTaskRoot()) {
      finish();
    } else {
      setContentView(R.layout.activity_splash);
      splashView = View.inflate(this,R.layout.activity_splash,null);
      MyApplication.getInstance().getTabState().setSelectedTab(R.id.rb_tab_main);
      startSplashDelay();
    }
  }

  private void startSplashDelay() {
    // The delay runs on a separate thread. If that thread is interrupted, it still navigates, so
    // the splash never stalls, unless the screen has already been destroyed.
    splashThread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Thread.sleep(2000);
          navigateNext();
        } catch (InterruptedException e) {
          e.printStackTrace();
          navigateNext();
        }
      }
    });
    splashThread.start();
  }

  private void navigateNext() {
    if (destroyed) {
      return;
    }
    if (getUserSession().isFirstLaunch()) {
      startActivity(new Intent(this, GuideActivity.class));
      getUserSession().markGuideShown();
    } else if (getUserSession().isLoggedIn()) { // 如果已登录,则显示手势设置或手势认证
      Intent intent = new Intent();
      if (TextUtils.isEmpty(getUserSession().getGesturePassword())) {
        intent.setClass(SplashActivity.this, GestureSetActivity.class);
      } else {
        // 如果已经设置了手势密码
        GestureBackActivity.needAuth = true;
        intent.setClass(SplashActivity.this, GestureBackActivity.class);
      }
      startActivity(intent);
    } else {
      startActivity(new Intent(this, LoginActivity.class));
    }
    // The splash leaves the stack, so Back from the next screen does not return to it.
    finish();
  }


  public void playSplashAnimation() {
    fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
    splashView.startAnimation(fadeAnimation);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    destroyed = true;
    if (splashThread != null) {
      // Interrupting the sleep sends the thread to its catch block, where navigateNext returns
      // early because destroyed is already true.
      splashThread.interrupt();
    }
    System.gc();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes Back so the user cannot leave the splash; every other key is reported as unhandled.
    return keyCode == KeyEvent.KEYCODE_BACK;

  }
}
