package com.dorromex.sanchuang;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.dorromex.sanchuang.ui.account.LoginActivity;
import com.dorromex.sanchuang.ui.main.UserBean;
import com.dorromex.sanchuang.util.PreferencesUtils;
import com.dorromex.sanchuang.util.utilcode.Utils;
import com.google.gson.Gson;

/**
 * The app's state: the login (token and user), kept across starts. user is the copy held in
 * memory; user_2 is read back from what was last stored.
 * <p>
 * The Android Application is the nested {@link App}: an Application subclass cannot declare
 * getUser() returning a UserBean, because the framework's ContextWrapper has a getUser() of its own.
 */
public class MyApplication {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    /**
     * This is set only in App.onCreate, so it is null until the Application has been created.
     */
    public static MyApplication instance;

    private final Application app;
    private String token;
    private UserBean user;

    /** The process's Application (manifest android:name=".MyApplication$App"). */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // The stored token and user are loaded here, once per process.
            instance = new MyApplication(this);
            Utils.init(this);
        }
    }

    private MyApplication(Application app) {
        this.app = app;
        token = PreferencesUtils.getString(app, KEY_TOKEN, null);
        // This reads the stored copy, so user starts as whatever setUser last saved.
        user = getUser_2();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        PreferencesUtils.putString(app, KEY_TOKEN, token);
    }

    public boolean hasToken() {
        // A null token and an empty token both count as logged out.
        return !TextUtils.isEmpty(token);
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
        // Storing null clears the saved user, so getUser_2 then returns null.
        PreferencesUtils.putString(app, KEY_USER, user == null ? null : new Gson().toJson(user));
    }

    /**
     * This parses the stored JSON on every call; getUser returns the copy held in memory.
     */
    public UserBean getUser_2() {
        String json = PreferencesUtils.getString(app, KEY_USER, null);
        // Missing or empty JSON gives null instead of a parse.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBean.class);
    }

    /** Drops the login and opens the login screen as the only screen. */
    public void reLogin() {
        setToken(null);
        setUser(null);
        Intent intent = new Intent(app, LoginActivity.class);
        // CLEAR_TASK drops every open screen. NEW_TASK is needed because app is not an Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
