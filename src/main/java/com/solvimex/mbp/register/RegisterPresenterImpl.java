/*
 * Runs registration: a phone check, an SMS code, an optional image captcha, account creation and
 * then an automatic login. sendSmsCode asks the model to check the mobile number and, only when
 * that succeeds, calls checkAccount. checkAccount starts the view's countdown and requests the SMS
 * code. Both ways of registering log in with the same phone number and password on success.
 * login's success path, handleLoginResponse, saves the user's details and credentials and moves on
 * to gesture setup. captchaToken and password carry state between these steps.
 */
package com.solvimex.mbp.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.response.ImageCodeResponse;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.event.response.RegisterResponse;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.application.UserCredentials;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.gesture.GestureSetActivity;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    private RegisterContract.RegisterView view;
    private RegisterModel model;
    /**
     * Set by requestImageCode from the latest captcha response and sent by registerWithImageCode;
     * null until a captcha has been fetched.
     */
    public String captchaToken;
    /**
     * Set by login so that handleLoginResponse, which receives only the server response, can save
     * the password that was used.
     */
    private String password;

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {

        this.view = view;
        this.view.setPresenter(this);
        this.model = new RegisterModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void sendSmsCode(final String phoneNumber) {
        model.checkMobile(phoneNumber, new ResultCallback<ApiResponse>() {
            @Override
            public void showLoading() {

                view.showLoading();
                Logger.e("register", "show loading");
            }

            @Override
            public void hideLoading() {

                Logger.e("register", "hide loading");
                view.hideLoading();

                Logger.e("register", "set sms btn text");
            }

            @Override
            public void onSuccess(ApiResponse data) {

                // A rejected check shows the server's message and stops the countdown; the SMS is
                // requested only after a successful check.
                if (data.isSuccess()) {
                    checkAccount(phoneNumber);
                } else {
                    view.showMessage(data.getErrorMessage());
                    view.stopCountdown();
                }
            }

            @Override
            public void onError(VolleyError error) {

                view.stopCountdown();
            }

            @Override
            public void onFailure() {

                view.showMessage(null);
                Logger.e("register", "error message");
            }
        });
    }

    @Override
    public void checkAccount(String phoneNumber) {

        // The countdown starts before the SMS request is sent; every failure path below stops it
        // again, while a successful response leaves it running.
        view.startCountdown();
        model.requestSmsCaptcha(phoneNumber, new ResultCallback<ApiResponse>() {
            @Override
            public void showLoading() {

                view.showLoading();
            }

            @Override
            public void hideLoading() {

                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse data) {

                if (!data.isSuccess()) {
                    view.showMessage(data.getErrorMessage());
                    view.stopCountdown();
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.stopCountdown();
            }

            @Override
            public void onFailure() {
                view.showMessage(null);
                view.stopCountdown();
            }
        });
    }

    @Override
    public void requestImageCode(long timestamp) {

        model.fetchImageCode(timestamp, new ResultCallback<ImageCodeResponse>() {
            @Override
            public void showLoading() {

                view.showLoading();
            }

            @Override
            public void hideLoading() {

                view.hideLoading();
            }

            @Override
            public void onSuccess(ImageCodeResponse data) {


                // Only the Base64 payload after any data-URI prefix is decoded, and the result is
                // turned into the bitmap passed to setImageCode.
                byte[] decodedString = Base64.decode(data.getCaptcha().substring(data.getCaptcha().indexOf(",") + 1), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                // Must be stored here because registerWithImageCode sends captchaToken alongside
                // the typed captcha; each newer captcha replaces it.
                captchaToken = data.getToken();

                view.setImageCode("", decodedByte);

            }

            @Override
            public void onError(VolleyError error) {

                view.showMessage("获取图形码失败，请点击重试");
                view.setImageCode("获取验证码", null);
            }

            @Override
            public void onFailure() {

                view.showMessage(null);
            }
        });
    }

    @Override
    public void registerWithImageCode(String phoneNumber, final String password, String messageCode, String imageCaptcha) {

        model.registerWithCaptcha(phoneNumber, password, messageCode, imageCaptcha, captchaToken, new ResultCallback<RegisterResponse>() {
            @Override
            public void showLoading() {

                view.showLoading();
            }

            @Override
            public void hideLoading() {

                view.hideLoading();
            }

            @Override
            public void onSuccess(RegisterResponse data) {

                if (data.isSuccess()) {
                    // A successful registration logs straight in with the same credentials, and
                    // that login is what saves the session.
                    login(phoneNumber, password);
                } else {
                    if (data.getErrorMessage() != null) {
                        view.showMessage(data.getErrorMessage());
                        // Only the first error entry is inspected; when its message equals
                        // INVALID_CAPTCHA, a new captcha is fetched, which also replaces
                        // captchaToken. A response with a null error message shows nothing.
                        if (data.getError().get(0).getMessage().equals("INVALID_CAPTCHA")) {
                            requestImageCode(System.currentTimeMillis());
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFailure() {

                view.showMessage(null);
            }
        });
    }

    @Override
    public void register(String phoneNumber, String password, String messageCode) {

        model.register(phoneNumber, password, messageCode, new ResultCallback<RegisterResponse>() {
            @Override
            public void showLoading() {

                view.showLoading();
            }

            @Override
            public void hideLoading() {

                view.hideLoading();
            }

            @Override
            public void onSuccess(RegisterResponse data) {

                if (data.isSuccess()) {
                    login(phoneNumber, password);
                } else {
                    if (data.getErrorMessage() != null) {
                        view.showMessage(data.getErrorMessage());
                        if (data.getError().get(0).getMessage().equals("INVALID_CAPTCHA")) {
                            requestImageCode(System.currentTimeMillis());
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFailure() {

                view.showMessage(null);
            }
        });
    }

    @Override
    public void login(String username, String password) {
        // Kept in the field so that handleLoginResponse can save it once the server accepts the
        // login.
        this.password = password;
        model.login(username, password, new ResultCallback<LoginResponse>() {
            @Override
            public void showLoading() {

                view.showLoading();
            }

            @Override
            public void hideLoading() {

                view.hideLoading();
            }

            @Override
            public void onSuccess(LoginResponse data) {

                handleLoginResponse(data);
            }

            @Override
            public void onError(VolleyError error) {

                // An HTTP 400 from the login call is shown as a wrong phone number or password;
                // any other error, including one with no network response, goes to
                // showRequestError.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 400) {
                    view.showMessage("您输入的手机号或密码错误");
                } else {
                    view.showRequestError(error);
                }
            }

            @Override
            public void onFailure() {

                view.showMessage(null);
            }
        });
    }

    @Override
    public void handleLoginResponse(LoginResponse loginResponse) {

        String userName = loginResponse.getUser().getName();

        UserPreferences userPreferences = MyApplication.getInstance().getUserPreferences();

        // An empty name is taken to mean no real name is on record: real-name status is stored as
        // false and the name is saved as an empty string.
        if (TextUtils.isEmpty(userName)) {
            userName = "";
            // persistent hasChecked real name status
            MyApplication.getInstance().getUserPreferences().setRealNameVerified(false);

        } else {
            try {
                // The name's characters are turned back into bytes as ISO-8859-1 and re-read as
                // UTF-8. This restores text whose UTF-8 bytes had been read one byte per
                // character. If the conversion throws, the unconverted name is kept.
                userName = new String(userName.getBytes("ISO-8859-1"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            userPreferences.setRealNameVerified(true);
        }

        String userId = loginResponse.getUser().getId();
        String mobile = loginResponse.getUser().getMobile();
        String tokenID = loginResponse.getAccess_token();

        // Login info is saved first, then the application-wide credentials are replaced, then the
        // password from the field is saved.
        userPreferences.saveLoginInfo(true, userName, userId, mobile, tokenID,loginResponse.getAccountStatus());

        UserCredentials credentials = new UserCredentials(userId, tokenID);
        MyApplication.getInstance().setCredentials(credentials);

        MyApplication.getInstance().getUserPreferences().savePassword(password);

        // Registration always ends by opening gesture setup and closing this screen.
        view.navigateTo(GestureSetActivity.class);
        view.finishSelf(); // finish self

    }
}
