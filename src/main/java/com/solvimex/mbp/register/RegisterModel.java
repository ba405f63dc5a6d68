/*
 * Wraps each network call of the registration flow (mobile check, SMS captcha, image captcha,
 * registration with or without the image captcha, and the login that follows) into a request
 * object, attaches success and error listeners, and queues it on the inherited requestManager.
 * Each method reports through one ResultCallback: onSuccess gets the parsed response, and
 * onFailure fires when the network is unavailable, the body is null (or, for the image code, has
 * no captcha), or the request errors. The image-code, register and login calls wrap the request in
 * showLoading and hideLoading. The methods share no state of their own, so the caller decides the
 * order of the steps.
 */
package com.solvimex.mbp.register;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.CheckMobileRequest;
import com.velrolin.event.request.ImageCodeRequest;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.request.RegisterRequest;
import com.velrolin.event.request.RegisterSmsCaptchaRequest;
import com.velrolin.event.response.ImageCodeResponse;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.event.response.RegisterResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

/**
 * 注册功能Model
 */

public class RegisterModel extends BaseModel {

    /**
     * 检查注册手机是否可用
     *
     * @param callback 回调
     */
    protected void checkMobile(final String mobile, final ResultCallback<ApiResponse> callback) {
        // The network check comes first, so offline no request is built or logged and onFailure
        // runs at once on the calling thread.
        if (isNetworkUnavailable()) {
            callback.onFailure();
        } else {
            CheckMobileRequest request = new CheckMobileRequest(mobile);
            Logger.logRequest(request);
            request.setListener(new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    // A null parsed body is treated as a failure, so onSuccess never receives null
                    // here.
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure();
                    }
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // The error is only printed, and onFailure carries no details, so callers
                    // cannot tell one error cause from another.
                    arg0.printStackTrace();
                    callback.onFailure();
                }
            });
            // The request is queued last, after both listeners are set; the first argument is 3,
            // as in the register and login calls, while the two captcha requests pass 1.
            this.requestManager.add(3, request, false);
        }
    }

    /**
     * 获取短信验证码
     *
     * @param callback    回调
     */
    protected void requestSmsCaptcha(String phoneNumber, final ResultCallback<ApiResponse> callback) {
        // Like checkMobile, this method sends no showLoading or hideLoading, so any progress
        // display while the SMS is requested is up to the caller.
        if (isNetworkUnavailable()) {
            callback.onFailure();
        } else {
            RegisterSmsCaptchaRequest registerSmsCaptchaRequest = new RegisterSmsCaptchaRequest(phoneNumber);
            Logger.logRequest(registerSmsCaptchaRequest);
            registerSmsCaptchaRequest.setListener(new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure();
                    }
                }
            });
            registerSmsCaptchaRequest.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    arg0.printStackTrace();
                    callback.onFailure();
                }
            });
            this.requestManager.add(1, registerSmsCaptchaRequest, false);
        }
    }

    /**
     * 获取远程图形验证码
     *
     * @param date     时间戳
     * @param callback 回调
     */
    protected void fetchImageCode(long date, final ResultCallback<ImageCodeResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.onFailure();
        } else {
            // showLoading runs only after the network check, so the offline path never needs a
            // matching hideLoading.
            callback.showLoading();
            ImageCodeRequest imageCodeRequest = new ImageCodeRequest(date, ImageCodeResponse.class);
            imageCodeRequest.setListener(new Response.Listener<ImageCodeResponse>() {
                @Override
                public void onResponse(ImageCodeResponse response) {
                    // hideLoading runs before the outcome on both the success and the error path,
                    // so each showLoading gets exactly one hideLoading.
                    callback.hideLoading();
                    // Success also needs a captcha string; for example, a response whose
                    // getCaptcha() is null or empty goes to onFailure, not onSuccess.
                    if (response != null && !TextUtils.isEmpty(response.getCaptcha())) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure();
                    }
                }
            });
            imageCodeRequest.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    arg0.printStackTrace();
                    callback.hideLoading();
                    callback.onFailure();
                }
            });
            this.requestManager.add(1, imageCodeRequest, false);
        }
    }

    /**
     * 使用图形、短信验证码验证进行注册
     *
     * @param callback             回调
     */
    protected void registerWithCaptcha(String phoneNumber, String password, String captcha, String verifyImageCode, String verifyImageCodeToken, final ResultCallback<RegisterResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.onFailure();
        } else {
            callback.showLoading();
            // The constructor order differs from the method's parameters: the image-code token
            // comes first, then phone, password, SMS captcha and the typed image code.
            RegisterRequest registerRequest = new RegisterRequest(verifyImageCodeToken, phoneNumber, password, captcha, verifyImageCode);
            Logger.logRequest(registerRequest);
            registerRequest.setListener(new Response.Listener<RegisterResponse>() {
                @Override
                public void onResponse(RegisterResponse response) {
                    callback.hideLoading();
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure();
                    }
                }
            });
            registerRequest.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Unlike the captcha calls, the error is not printed; only hideLoading and
                    // onFailure run.
                    callback.hideLoading();
                    callback.onFailure();
                }
            });
            this.requestManager.add(3, registerRequest, false);
        }
    }

    /**
     * 使用短信验证码验证进行注册
     *
     * @param callback    回调
     */
    protected void register(String phoneNumber, String password, String captcha, final ResultCallback<RegisterResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.onFailure();
        } else {
            callback.showLoading();
            // The three-argument constructor builds the same request type as registerWithCaptcha,
            // but without the image-code token and code.
            RegisterRequest registerRequest = new RegisterRequest(phoneNumber, password, captcha);
            Logger.logRequest(registerRequest);
            registerRequest.setListener(new Response.Listener<RegisterResponse>() {
                @Override
                public void onResponse(RegisterResponse response) {
                    callback.hideLoading();
                    if (response != null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure();
                    }
                }
            });
            registerRequest.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    callback.hideLoading();
                    callback.onFailure();
                }
            });
            this.requestManager.add(3, registerRequest, false);
        }
    }

    /**
     * 登录(注册后的自动登录)
     */
    public void login(String loginAccount, String password, final ResultCallback<LoginResponse> callback) {
        // Public, unlike the other methods. It has no network check, so showLoading always runs
        // and the request is always queued, with hideLoading called from whichever listener fires.
        callback.showLoading();

        LoginRequest loginRequest = new LoginRequest(loginAccount, password, LoginResponse.class);
        Logger.logRequest(loginRequest);
        loginRequest.setListener(new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                callback.hideLoading();
                callback.onSuccess(response);
            }
        });
        loginRequest.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                callback.hideLoading();
                callback.onFailure();
            }
        });
        this.requestManager.add(3, loginRequest, false);
    }

}
