/*
 * Wraps one private SharedPreferences file, named by prefsName, with static read, write, remove
 * and clear helpers that fetch it from the application context on every call. Typed getters go
 * through get, which picks the SharedPreferences getter from the runtime type of the default
 * value, and turn any exception into the default. Writes go through EditorCommitter, which saves
 * with apply when reflection finds that method and otherwise with commit.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lm.lastroll.an.MyApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Preferences工具类
 * <p>
 * 读取配置，保存配置
 */
public class PrefsHelper {
    public static final String prefsName = "lm_lastroll" ;

    public static boolean contains(String key) {
        return MyApp.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).contains(key);
    }

    public static Map<String, ?> getAll() {
        return MyApp.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll();
    }

    public static void clear() {
        Editor editor = MyApp.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCommitter.commit(editor);
    }

    public static String getString(final String key, String defaultVal) {
        String res;

        try {
            // SharedPreferences throws ClassCastException when the stored value has another type,
            // such as an int under this key. The catch then returns defaultVal.
            res = (String) get(key, defaultVal);
        }
        catch (Exception e) {
            res = defaultVal;
            e.printStackTrace();
        }

        return res;
    }

    public static int getInt(String key) {
        int res;

        try {
            // The boxed Integer default routes get to getInt. If the key holds a non-int, the
            // exception is caught and 0 is returned, so 0 can mean missing, zero or unreadable.
            res = (Integer) get(key, 0);
        }
        catch (Exception e) {
            res = 0;
            e.printStackTrace();
        }

        return res;
    }

    public static long getLong(String key) {
        long res;

        try {
            // The default is cast to long so that it boxes as Long and reaches the getLong branch.
            // A plain 0 would box as Integer, and the cast of the result to Long would fail.
            res = (Long) get(key, (long) 0);
        }
        catch (Exception e) {
            res = 0;
            e.printStackTrace();
        }

        return res;
    }

    public static boolean getBoolean(final String key, boolean defaultVal) {
        boolean res;

        try {
            res = (Boolean) get(key, defaultVal);
        }
        catch (Exception e) {
            res = defaultVal;
            e.printStackTrace();
        }

        return res;
    }

    public static void put(String key, Object object) {
        try {
            // Null is stored as an empty string, so a later getString returns "" rather than the
            // caller's default.
            if (object == null) {
                object = "";
            }

            Editor editor = MyApp.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

            if (object instanceof String) {
                editor.putString(key, (String) object);
            }
            else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            }
            else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            }
            else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            }
            else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            }
            else {
                // Other types, such as Double, are saved as their toString text and read back only
                // through getString. For example, a Double 1.5 is stored as "1.5".
                editor.putString(key, object.toString());
            }

            EditorCommitter.commit(editor);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(String key) {
        Editor editor = MyApp.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCommitter.commit(editor);
    }

    public static Object get(String key, Object defaultObject) {
        SharedPreferences prefs = MyApp.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        }
        else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        }
        else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        }
        else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        }
        else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        }

        // Any other default, including null, matches no branch and yields null. So getString with
        // a null default returns null even when a string is stored.
        return null;
    }

    // Saves through apply() when it can be found, otherwise through commit().
    public static class EditorCommitter {
        /**
         * Resolved once when EditorCommitter is initialized. It is null only if Editor has no
         * public apply method.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                final Class<Editor> cls = Editor.class;

                return cls.getMethod("apply");
            }
            catch (NoSuchMethodException unused) {
                // fall through
            }

            return null;
        }

        public static void commit(Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            }
            catch (IllegalArgumentException ignored) {
                // fall through
            }
            catch (IllegalAccessException ignored) {
                // fall through
            }
            catch (InvocationTargetException ignored) {
                // fall through
            }

            // Reached when apply is missing or invoking it failed. commit writes synchronously,
            // and its boolean result is ignored.
            editor.commit();
        }
    }
}
