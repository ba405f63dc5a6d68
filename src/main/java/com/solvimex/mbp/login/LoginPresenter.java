/*
 * Runs the login for a LoginContract.View. It keeps the password, calls LoginModel and maps the
 * callbacks onto the view. A 400 response body is parsed as ApiHttp400Error to choose between an
 * unregistered-number toast, a remaining-attempts dialog and the locked-account dialog, and every
 * other error goes to handleNetError. On success it stores the user data, credentials and
 * password, binds the push alias, opens a gesture screen, sends refresh broadcasts and finishes
 * the activity.
 */
package com.solvimex.mbp.login;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.model.ApiHttp400Error;
import com.velrolin.model.ErrorDescription;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.application.UserCredentials;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.gesture.GestureBackActivity;
import com.solvimex.mbp.gesture.GestureSetActivity;

import java.lang.reflect.Type;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;
    private LoginModel model;
    private final String logTag = getClass().getSimpleName();
    /**
     * Set only in login, so that onLoginSuccess can save the password the user typed.
     */
    private String password;

    public LoginPresenter(LoginContract.View loginView) {
        this.view = loginView;
        // The presenter registers itself with the view, which then holds the only reference to it.
        loginView.setPresenter(this);
        model = new LoginModel();
    }

    @Override
    public void refresh() {
        Logger.debug(logTag, "start");
    }

    @Override
    public void login(String phone, String password) {
        this.password = password;
        Logger.debug(logTag, "loginAction");
        model.login(phone, password, new ResultCallback<LoginResponse>() {
            @Override
            public void load() {
                view.showLoading();
            }

            @Override
            public void subscribe() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(LoginResponse response) {
                onLoginSuccess(response);
            }
            @Override
            public void onError(VolleyError error) {
                // A null error, a missing networkResponse and any status other than 400 all take
                // the generic network-error path.
                if (error == null || error.networkResponse == null || error.networkResponse.statusCode != 400) {
                    view.handleNetError(error);
                } else {
                    // The body bytes are decoded with the platform default charset.
                    String responseString = new String(error.networkResponse.data);
                    Log.e("------------", "----------------response --------" + responseString);
                    Gson gson = new Gson();
                    Type type = new TypeToken<ApiHttp400Error>() {
                    }.getType();
                    ApiHttp400Error errorResponse = null;
                    // If parsing fails, errorResponse stays null and the generic wrong-credentials
                    // toast is shown.
                    try {
                        errorResponse = gson.fromJson(responseString, type);
                    } catch (JsonParseException e) {
                        Logger.debug(logTag, "unparsable 400 response");
                    }
                    ErrorDescription errorDescription = errorResponse == null ? null : errorResponse.getError_description();
                    if (errorDescription == null) {
                        view.showToast("用户名或者密码错误");
                    } else {
                        // A FAILED result with count 0 means the number is not registered. Any
                        // other count shows 5 minus count, so 2 failed attempts leave 3. Any other
                        // result shows the locked-account dialog.
                        if ("FAILED".equals(errorDescription.getResult())) {
                            int count = errorDescription.getFailedAttempts();
                            if (count == 0) {
                                view.showToast("该手机号尚未注册");
                            } else {
                                view.showRemainingAttempts(5 - count);
                            }
                        } else {
                            view.showCallPhoneDialog();
                        }
                    }
                }
            }

            @Override
            public void unsubscribe() {
                view.showToast(null);
            }
        });

    }

    @Override
    public void onLoginSuccess(LoginResponse response) {

        // A null response or null user does nothing, and loading has already been hidden by
        // subscribe.
        if (response != null) {
            if (response.getUser() != null) {
                String nickName = response.getUser().getName();
                UserPreferences userPreferences = MyApplication.getInstance().getUserPreferences();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = "";
                    MyApplication.getInstance().getUserPreferences().setHasNickname(false);
                } else {
                    try {
                        // Re-reads the name's ISO-8859-1 bytes as UTF-8, so the two characters
                        // "Ã©" become "é". If that throws, the name is kept unchanged.
                        nickName = new String(nickName.getBytes("ISO-8859-1"), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userPreferences.setHasNickname(true);
                }
                //成功登录之后保存用户信息
                String id = response.getUser().getId();
                String phone = response.getUser().getMobile();
                String accessToken = response.getAccess_token();
                // nickName is saved as "" when the server name is empty.
                userPreferences.saveLoginInfo(true, nickName, id, phone, accessToken, response.getAccountStatus());
                MyApplication.getInstance().setCredentials(new UserCredentials(id, accessToken));
                MyApplication.getInstance().getUserPreferences().savePassword(password);
                //将当前用户的userId作为PushName
                view.bindPushAlias(id);

                // 未设置手势密码时，先设置手势密码
                if (TextUtils.isEmpty(userPreferences.getGesturePassword())) {
                    view.navigateTo(GestureSetActivity.class);
                } else {
                    GestureBackActivity.needAuth = true;
                    view.navigateTo(GestureBackActivity.class);
                }

                // The broadcasts and finish run after the next screen has been started, so the
                // login screen closes behind it.
                view.sendRefreshBroadcast();
                view.finishActivity();
            }
        }
    }
}
