/*
 * Base for the app's activities. Every instance registers itself in the CacheUtils activity stack
 * on create and removes itself on destroy, which is what lets logout close all pages at once. It
 * also reaches the per-process UserPreferences instances through MyApplication, shows toasts,
 * hides the keyboard, and sends the user to LoginActivity when the session says they are logged
 * out. Subclasses that override onCreate or onDestroy must still call super, or the stack no
 * longer matches the open pages.
 */
package com.solvimex.mbp.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.login.LoginActivity;

/**
 * activity父类：创建时压入、销毁时移出 CacheUtils 的Activity栈
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed only after super.onCreate, once the framework has set the activity up.
        CacheUtils.push(this);
    }

    @Override
    protected void onDestroy() {
        // Popped before super.onDestroy, so the stack never keeps an activity that is being torn
        // down.
        CacheUtils.pop(this);
        super.onDestroy();
    }

    /**
     * 标题栏返回按钮
     */
    public void back(View v) {
        finish();
    }

    public UserPreferences getSession() {
        return MyApplication.getInstance().getSession();
    }

    public UserPreferences getUserSession() {
        return MyApplication.getInstance().getUserSession();
    }

    /**
     * Tab选择：写入 MainActivity 在 onResume 中读取的Tab id
     */
    public UserPreferences getTabSelector() {
        return MyApplication.getInstance().getTabState();
    }

    /**
     * 显示 toast，内容为空时显示网络错误提示
     */
    public void showToast(String desc) {
        // Both null and "" fall back to the net_error string, so callers can pass a failed
        // response's message straight through.
        if (desc == null || "".equals(desc)) {
            desc = getString(R.string.net_error);
        }
        // The application context keeps the toast from holding a reference to this activity after
        // it finishes.
        Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String desc) {
        showToast(desc);
    }

    public void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * 未登录时打开登录页
     */
    public void checkLogin(Context context) {
        if (!getSession().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets callers pass a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 注销：清除登录信息、令牌、手势密码和推送别名，关闭其它页面后打开登录页
     */
    public void logout(Context context) {
        UserPreferences session = getSession();
        // Passing login=false with empty strings and status -1 overwrites every field
        // saveLoginInfo writes, the token included; setToken on the next line writes "" to the
        // same key again.
        session.saveLoginInfo(false, "", "", "", "", -1);
        session.setToken("");
        session.setGesturePassword("");
        MyApplication.getInstance().getPushManager().setAlias("");
        // Runs before startActivity, so the login page has not yet pushed itself onto the stack
        // and is not closed with the rest.
        CacheUtils.finishAll();
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
