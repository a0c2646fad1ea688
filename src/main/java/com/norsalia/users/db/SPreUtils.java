/*
 * Reads and writes single values in one private SharedPreferences file, picking the typed accessor
 * from the runtime type of the value on write and of the default on read. A key must be read with
 * a default of the same type it was written with: writing 5 and then reading with default "0" asks
 * for a string, and SharedPreferences throws ClassCastException.
 */
package com.norsalia.users.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，按值（或默认值）的类型选择存取方法
 */
public class SPreUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text, so 2.5d comes back
            // only as the string "2.5"; a null value stores a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getParam right after already sees the new value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defValue) {
        SharedPreferences sp = getSp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // A null or String default, or a default of any other type, reads the key as a string.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
