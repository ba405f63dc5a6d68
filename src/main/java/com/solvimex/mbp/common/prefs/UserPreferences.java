/*
 * Wraps the private "user_session" SharedPreferences file with typed getters and setters, one key
 * constant per stored value. Many methods are aliases that call another accessor, so they read or
 * write the same key. Every write uses apply, so the new value is seen in memory at once and
 * written to disk in the background. Instances come only from getInstance, which keeps one per
 * application context. savePassword and saveGesturePassword store digests of what they are given.
 */
package com.solvimex.mbp.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.util2.StringUtils;
import com.velrolin.download.HashUtil;

/**
 * 用户会话：登录信息、手势密码、当前选中的Tab等，保存在SharedPreferences中。
 * 同一个值在代码中有多个名字（如 isLogin/isLoggedIn、getToken/getAccessToken），都读写同一个键。
 */
public class UserPreferences {

    private static final String PREFS_NAME = "user_session";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT_STATUS = "accountStatus";
    private static final String KEY_ID_NUMBER = "idNumber";
    private static final String KEY_REAL_NAME = "realNameVerified";
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_GESTURE = "gesturePassword";
    private static final String KEY_ACCOUNT_INFO = "accountInfo";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";
    private static final String KEY_CHECKED_TAB = "checkedTabId";
    private static final String KEY_PRODUCT_TAB = "productTab";
    private static final String KEY_BANK_CARD = "bankCard";
    private static final String KEY_BANK_NAME = "bankName";

    private static UserPreferences instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private UserPreferences(Context appContext) {
        this.appContext = appContext;
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 每个应用进程（Application）一个实例 */
    public static synchronized UserPreferences getInstance(Context context) {
        // Taking the application context means an activity passed in as context is never retained.
        Context appContext = context.getApplicationContext();
        // A new instance is made when the application context differs, so an instance built on an
        // old context is not reused.
        if (instance == null || instance.appContext != appContext) {
            instance = new UserPreferences(appContext);
        }
        return instance;
    }

    /** 保存（或以 login=false 清除）登录信息 */
    public void saveLoginInfo(boolean login, String name, String userId, String mobile, String token, int accountStatus) {
        // All six values go into one editor and are applied together; logout uses this with
        // login=false to blank them.
        prefs.edit().putBoolean(KEY_LOGIN, login).putString(KEY_NAME, name).putString(KEY_USER_ID, userId)
                .putString(KEY_MOBILE, mobile).putString(KEY_TOKEN, token).putInt(KEY_ACCOUNT_STATUS, accountStatus).apply();
    }

    public boolean isLogin() {
        // With nothing saved this returns false; the string getters return "" and getAccountStatus
        // returns 0.
        return prefs.getBoolean(KEY_LOGIN, false);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public String getAccessToken() {
        return getToken();
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public String getMobile() {
        return prefs.getString(KEY_MOBILE, "");
    }

    public String getPhone() {
        return getMobile();
    }

    /**
     * getUsername returns the mobile number, while getUserName reads the name key; the two names
     * differ only in letter case.
     */
    public String getUsername() {
        return getMobile();
    }

    public String getUserName() {
        return prefs.getString(KEY_NAME, "");
    }

    public String getNickname() {
        return getUserName();
    }

    public String getNickName() {
        return getUserName();
    }

    public void setName(String name) {
        prefs.edit().putString(KEY_NAME, name).apply();
    }

    public void setIdNumber(String idNumber) {
        prefs.edit().putString(KEY_ID_NUMBER, idNumber).apply();
    }

    public void setRealNameVerified(boolean verified) {
        prefs.edit().putBoolean(KEY_REAL_NAME, verified).apply();
    }

    public void setHasNickname(boolean hasNickname) {
        // Writes the realNameVerified key; there is no separate nickname key.
        setRealNameVerified(hasNickname);
    }

    /** 账户状态位：4 实名，8 交易密码，32 二次认证 */
    public int getAccountStatus() {
        return prefs.getInt(KEY_ACCOUNT_STATUS, 0);
    }

    public void setAccountStatus(Integer status) {
        // A null status is stored as 0, the same value getAccountStatus returns when nothing has
        // been saved.
        prefs.edit().putInt(KEY_ACCOUNT_STATUS, status == null ? 0 : status).apply();
    }

    public int getAuthStatus() {
        return getAccountStatus();
    }

    public int getFlags() {
        return getAccountStatus();
    }

    public void setFlags(Integer flags) {
        setAccountStatus(flags);
    }

    public void setStatus(Integer status) {
        setAccountStatus(status);
    }

    public double getBalance() {
        // SharedPreferences has no double type, so the balance is stored as the raw bits of the
        // double in a long. It reads back exactly with no rounding; for example, 0.0 is stored as
        // 0L.
        return Double.longBitsToDouble(prefs.getLong(KEY_BALANCE, Double.doubleToLongBits(0)));
    }

    public void setBalance(double balance) {
        prefs.edit().putLong(KEY_BALANCE, Double.doubleToLongBits(balance)).apply();
    }

    /** 保存登录密码的摘要，与 StringUtils.encrypt(输入) 比较 */
    public void savePassword(String password) {
        // A null password is stored as "", because encrypt returns "" for null.
        prefs.edit().putString(KEY_PASSWORD, StringUtils.encrypt(password)).apply();
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public String getGesturePassword() {
        return prefs.getString(KEY_GESTURE, "");
    }

    public void setGesturePassword(String gesturePassword) {
        // Stores the value as given. saveGesturePassword hashes first, and logout uses this method
        // to write "".
        prefs.edit().putString(KEY_GESTURE, gesturePassword).apply();
    }

    /** 保存手势密码的摘要，手势解锁时与 HashUtil.hash(输入) 比较 */
    public void saveGesturePassword(String code) {
        setGesturePassword(HashUtil.hash(code));
    }

    public void setAccountInfo(String accountInfo) {
        prefs.edit().putString(KEY_ACCOUNT_INFO, accountInfo).apply();
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so the guide keeps showing until markGuideShown writes false.
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void markGuideShown() {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
    }

    public int getCheckedTabId() {
        // Without a saved tab, the main tab id is returned.
        return prefs.getInt(KEY_CHECKED_TAB, R.id.rb_tab_main);
    }

    public void setCheckedTabId(int tabId) {
        prefs.edit().putInt(KEY_CHECKED_TAB, tabId).apply();
    }

    public void setSelectedTab(int tabId) {
        setCheckedTabId(tabId);
    }

    public void switchTab(int tabId) {
        setCheckedTabId(tabId);
    }

    public void selectTab(int tabId) {
        setCheckedTabId(tabId);
    }

    public void setProductTab(int position) {
        prefs.edit().putInt(KEY_PRODUCT_TAB, position).apply();
    }

    public void setBankCard(String bankCard) {
        prefs.edit().putString(KEY_BANK_CARD, bankCard).apply();
    }

    public void saveBankCard(String bankName, String last4) {
        // Here the card key holds the last four digits, but setBankCard writes the same key with
        // whatever it is given.
        prefs.edit().putString(KEY_BANK_NAME, bankName).putString(KEY_BANK_CARD, last4).apply();
    }
}
