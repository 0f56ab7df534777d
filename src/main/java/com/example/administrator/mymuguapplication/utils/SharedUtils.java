/*
 * Keeps the signed-in account's values and two app flags in one private SharedPreferences file
 * named by SHARE_ACCOUNT, each under its own key constant. Every setter opens that file, writes
 * one key through an Editor and commits it synchronously on the calling thread. Every getter
 * reopens the file and reads the same key, giving null for an absent string and false for an
 * absent flag. Setters and getters share only the file and the keys, so any pair can be called in
 * any order from any Context of the app.
 */
package com.example.administrator.mymuguapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    /**
     * File name passed to every getSharedPreferences call here; changing it leaves values saved
     * under the old name unread, so every getter would fall back to its default.
     */
    public static final String SHARE_ACCOUNT = "share_account";
    public static final String EXTRA_ACCOUNT_NAME = "username"; //用户名
    public static final String EXTRA_ACCOUNT_PASSWORD = "password"; //密码
    public static final String EXTRA_ACCOUNT_USERID = "userid";  //userid
    public static final String EXTRA_ACCOUNT_TOKEN = "token"; //Token
    /**
     * Stored with putBoolean, unlike the string keys above; a key must keep one type, since
     * reading a boolean entry with getString throws ClassCastException.
     */
    public static final String EXTRA_ACCOUNT_ISLOGIN = "isLogin"; //是否登录
    public static final String EXTRA_ACCOUNT_SPLASHIMG = "splashImg"; //闪屏页路径
    public static final String EXTRA_ACCOUNT_GETPERMISSION = "getpermission"; //是否获取过权限


    /**
     * 保存用户名至SharedPreferences
     */
    public static void setUserName(Context context,String userName) {
        // MODE_PRIVATE keeps the file to this app; the framework caches the SharedPreferences
        // instance per name, so repeated lookups return the same object.
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString(EXTRA_ACCOUNT_NAME, userName);
        // commit() writes to disk before returning and its boolean result is dropped, so a failed
        // write goes unreported; passing a null userName removes the key, and getUserName then
        // returns null.
        spEditor.commit();
    }
    /**
     * 获取用户名
     */
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        // Returns null until setUserName has stored a value, so callers must check for null before
        // use.
        return sp.getString(EXTRA_ACCOUNT_NAME, null);
    }

    /**
     * 保存密码至SharedPreferences
     */
    public static void setPassword(Context context,String password) {
        // The value is stored under EXTRA_ACCOUNT_PASSWORD and read back by getPassword().
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString(EXTRA_ACCOUNT_PASSWORD, password);
        spEditor.commit();
    }
    /**
     * 获取密码
     */
    public static String getPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        // Null when nothing was saved or when setPassword was last given null.
        return sp.getString(EXTRA_ACCOUNT_PASSWORD, null);
    }

    /**
     * 保存userid至SharedPreferences
     */
    public static void setUserId(Context context,String userId) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString(EXTRA_ACCOUNT_USERID, userId);
        spEditor.commit();
    }
    /**
     * 获取userid
     */
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        return sp.getString(EXTRA_ACCOUNT_USERID, null);
    }

    /**
     * 保存Token至SharedPreferences
     */
    public static void setToken(Context context,String token) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString(EXTRA_ACCOUNT_TOKEN, token);
        spEditor.commit();
    }
    /**
     * 获取Token
     */
    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        // Null until setToken runs; callers get no other sign that no token is stored.
        return sp.getString(EXTRA_ACCOUNT_TOKEN, null);
    }

    /**
     * 保存是否登录至SharedPreferences
     */
    public static void setIsLogin(Context context,boolean isLogin) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean(EXTRA_ACCOUNT_ISLOGIN, isLogin);
        spEditor.commit();
    }
    /**
     * 获取是否登录
     */
    public static boolean getIsLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        // A fresh install reads false here, so the user counts as logged out until
        // setIsLogin(true) has been committed.
        return sp.getBoolean(EXTRA_ACCOUNT_ISLOGIN, false);
    }

    /**
     * 保存闪屏Path至SharedPreferences
     */
    public static void setSplashPath(Context context,String path) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString(EXTRA_ACCOUNT_SPLASHIMG, path);
        spEditor.commit();
    }
    /**
     * 获取闪屏Path
     */
    public static String getSplashPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        // Null when no splash path has been saved; the value is only a stored string and is not
        // checked against the file system here.
        return sp.getString(EXTRA_ACCOUNT_SPLASHIMG, null);
    }

    /**
     * 保存是否获取过权限至SharedPreferences
     */
    public static void setHasPermission(Context context,boolean hasPermission) {
        // This flag is stored under its own key, apart from EXTRA_ACCOUNT_ISLOGIN.
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putBoolean(EXTRA_ACCOUNT_GETPERMISSION, hasPermission);
        spEditor.commit();
    }
    /**
     * 获取是否获取过权限
     */
    public static boolean getPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_ACCOUNT, Context.MODE_PRIVATE);
        // Reads the flag that setHasPermission writes; false on first launch, before any call to
        // that setter.
        return sp.getBoolean(EXTRA_ACCOUNT_GETPERMISSION, false);
    }
}
