/*
 * Reads and writes one private preferences file named by NAME, reached through the application
 * instance, with get and put pairs for strings and booleans.
 */
package com.telvoro.fitness.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvoro.fitness.MyApplication;

/**
 * Static access to the app's SharedPreferences. Keys in use: "Token", "LoginUserInfoModel",
 * "RegistrationId", "IsRegisterPush", "MyTagString".
 */
public class SharedUtil {
    private static final String NAME = "fitness";

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but a following get sees the new value at
        // once.
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
