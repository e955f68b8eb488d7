package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (user_bh, la_bh, user_name, ...) in the preferences file "share_data";
 * the deviceId pair in a file of its own name.
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, Object value) {
        saveOrUpdateAttribute(context, FILE_NAME, key, value);
    }

    /**
     * The stored value when it has the default's type (Integer, String, ...), else the default.
     */
    public static Object getData(Context context, String key, Object defaultValue) {
        Object value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return value;
    }

    /**
     * The String stored under key in the preferences file name, "" when absent; type is not used.
     */
    public static Object getAttributeByKey(Context context, String name, String key, int type) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveOrUpdateAttribute(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
