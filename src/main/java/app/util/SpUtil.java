/*
 * Static wrapper over one SharedPreferences file. init opens the file by name, and put and get
 * choose the typed accessor from the runtime type of the value or the default. Writes are saved
 * asynchronously with apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    /**
     * Null until init runs; every other method uses it, so init must come first.
     */
    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // Stores by the value's type; anything else is stored as its text.
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A Double of 1.5, for example, is stored as the string 1.5.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    // Reads by the default's type.
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Any other default, null included, reads a string; if the key was stored under another
        // type, this throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
