/*
 * Defines the two sides of the registration screen. The view takes countdown, image code, toast
 * and navigation calls, and the presenter takes image code, SMS, login, register and account check
 * requests. Its default methods map view helpers onto finishActivity and showToast from BaseView.
 */
package com.solvimex.mbp.register;

import android.graphics.Bitmap;

import com.velrolin.event.response.LoginResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

/**
 * 用户注册登录
 */
public interface RegisterContract {

    interface RegisterView extends BaseView {
        void setPresenter(RegisterPresenter presenter);

        /**
         * 跳转到指定界面
         */
        void goToActivity(Class activityClass);

        /**
         * 加载图片验证码
         */
        void setImageCode(String code, Bitmap codeBitmap);

        /**
         * 开始短信验证码倒计时
         */
        void startCountdown();

        /**
         * 重置短信验证码按钮状态
         */
        void resetSmsButton();

        /**
         * 停止短信验证码倒计时
         */
        void stopCountdown();

        /**
         * Only forwards to goToActivity(Class), so it behaves exactly as each implementation
         * defines that method.
         */
        default void navigateTo(Class activityClass) {
            goToActivity(activityClass);
        }

        /**
         * 关闭当前界面
         */
        default void goToActivity() {
            // Closes the current screen; both fragments here call it at the end of
            // goToActivity(Class).
            finishActivity();
        }

        /**
         * 输入校验失败的提示
         */
        default void resetSmsButton(String msg) {
            // Shows only the given message; unlike resetSmsButton() it leaves the SMS button
            // untouched, and the fragments use it for every validation failure.
            showToast(msg);
        }
    }

    interface RegisterPresenter extends BasePresenter {
        /**
         * 请求图形验证码
         */
        void requestImageCode(long currentTimeMillis);

        /**
         * 处理登录响应
         */
        void handleLoginResponse(LoginResponse response);

        /**
         * 发送短信验证码
         */
        void sendSmsCode(String phone);

        /**
         * 登录
         * @param password 密码
         */
        void login(String phone, String password);

        /**
         * 注册
         */
        void register(String phone, String password, String smsCode);

        /**
         * 注册(有图片验证码)
         */
        void registerWithImageCode(String phone, String password, String smsCode, String imageCode);

        /**
         * 验证用户
         */
        void checkAccount(String phone);


    }
}
