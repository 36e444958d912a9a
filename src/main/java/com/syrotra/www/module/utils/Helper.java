/*
 * Keeps login and settings state in one private SharedPreferences file: phone and token as plain
 * strings, user info and config as Gson JSON. Apart from a cached config read, each method goes
 * through sp(). Only the config is also held in memory, and saveConfigInfo updates that copy
 * together with the stored JSON so later reads agree.
 */
package com.syrotra.www.module.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syrotra.www.WrapperApplication;
import com.syrotra.www.module.me.vo.SettingInfoVo;
import com.syrotra.www.module.me.vo.UserInfoVo;

/**
 * 本地保存的少量状态
 */
public class Helper {

    private static final Gson GSON = new Gson();
    /**
     * In-memory copy of the config, filled by the first getConfigInfo that finds one or by
     * saveConfigInfo.
     */
    private static SettingInfoVo configInfo;

    static SharedPreferences sp() {
        return WrapperApplication.getApp().getSharedPreferences("syrotra", Context.MODE_PRIVATE);
    }

    static <T> T getJson(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        // A missing key gives null without calling Gson.
        return json == null ? null : GSON.fromJson(json, cls);
    }

    static void saveJson(String key, Object value) {
        // Saving null writes a null string, which SharedPreferences treats as removing the key, so
        // a later getJson returns null.
        sp().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }

    public static void saveTel(String tel) {
        sp().edit().putString("tel", tel).apply();
    }

    public static String getTel() {
        // A missing phone reads as an empty string, whereas a missing token reads as null.
        return sp().getString("tel", "");
    }

    public static void saveToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static String getToken() {
        return sp().getString("token", null);
    }

    public static void saveUserInfo(UserInfoVo vo) {
        saveJson("user", vo);
    }

    public static UserInfoVo getUserInfo() {
        return getJson("user", UserInfoVo.class);
    }

    public static void saveConfigInfo(SettingInfoVo vo) {
        // Setting the field directly lets getConfigInfo return this object without parsing JSON.
        configInfo = vo;
        saveJson("config", vo);
    }

    public static SettingInfoVo getConfigInfo() {
        // The cache is filled only when something is stored. Without a saved config, every call
        // reads the preferences again and returns null.
        if (configInfo == null) {
            configInfo = getJson("config", SettingInfoVo.class);
        }
        return configInfo;
    }
}
