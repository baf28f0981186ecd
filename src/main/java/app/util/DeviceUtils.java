/*
 * Gathers device facts, caching most of them in static fields so each platform lookup runs once
 * per process. The cached getters treat an empty or zero field as not yet computed, so a lookup
 * that yields empty or zero runs again on the next call. Most getters reach system services
 * through MyApp.getContext(). The raw device ID is also kept in PrefsHelper under "user_imei", so
 * it survives restarts.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import app.network.Md5Util;

import com.lm.lastroll.an.MyApp;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * 获取设备信息工具类
 */
public class DeviceUtils {

    /**
     * Cache for getAndroidId. An empty value means the lookup has not yet produced an ID.
     */
    public static String androidId = "";

    public static int screenWidth = 0;

    public static int screenHeight = 0;

    /**
     * Stays null below API 17, because getUserAgent never fills it there.
     */
    public static String userAgent;

    public static String signature;

    public static String imei = "";

    public static String getEmptyValue() {
        return "";
    }

    /**
     * 计算摘要并转为十六进制字符串
     *
     * @return 十六进制摘要字符串，失败时为空字符串
     */
    public static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] bs = digest.digest(input.getBytes());
            StringBuilder hexString = new StringBuilder();
            // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes "0a"
            // rather than "a".
            for (byte b : bs) {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.System.getString(MyApp.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A null result becomes an empty string, so callers never receive null. The lookup
            // then repeats on each call.
            if (TextUtils.isEmpty(androidId)) {
                androidId = "";
            }
        }
        return androidId;
    }

    /**
     * Builds a device ID once and returns it after passing it through Md5Util. The raw ID comes
     * from preferences if one is stored. Otherwise it is the Android ID, with Build.SERIAL
     * appended when the serial holds a real value, and it is saved. The telephony device ID is
     * used only when that result is empty.
     */
    public static String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        String deviceId = PrefsHelper.getString("user_imei", "");
        if ("".equals(deviceId)) {
            deviceId = Settings.Secure.getString(MyApp.getContext()
                            .getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A serial that is empty, or reads "null" or "unknown" in any letter case, is skipped.
            // Otherwise ID "abc" with serial "XYZ" becomes "abcXYZ".
            if (!TextUtils.isEmpty(Build.SERIAL) && !"null".equals(Build.SERIAL.toLowerCase()) && !"unknown".equals(Build.SERIAL.toLowerCase())) {
                deviceId += Build.SERIAL;
            }
            if (!"".equals(deviceId)) {
                PrefsHelper.put("user_imei", deviceId);
            } else {
                if (!"".equals(PrefsHelper.getString("user_imei", ""))) {
                    deviceId = PrefsHelper.getString("user_imei", "");
                } else {
                    // The telephony call can throw, for example without phone-state permission.
                    // The ID then stays as it is, and nothing is stored.
                    try {
                        deviceId = ((TelephonyManager) MyApp.getContext().getSystemService(
                                Context.TELEPHONY_SERVICE)).getDeviceId();
                        PrefsHelper.put("user_imei", deviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The Md5Util result is what gets cached, not the raw ID. Later calls return it without
        // reading preferences.
        imei = Md5Util.md5(deviceId);
        return imei;
    }

    public static String getBrand() {
        // The root locale keeps lowercasing the same whatever the device language is, avoiding
        // cases such as the Turkish dotless i.
        return Build.BRAND.toLowerCase(Locale.ROOT);
    }

    public static String getDeviceModel() {
        String deviceModel = Build.BRAND + " " + Build.MODEL;
        if (TextUtils.isEmpty(deviceModel)) return "Unknown";
        return deviceModel;
    }

    public static int getScreenHeight() {
        if (screenHeight != 0) {
            return screenHeight;
        }

        Display display = ((WindowManager) MyApp.getContext().getSystemService(Context
                .WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        // On API 19 and later the real display size, including system bars, is used. Earlier
        // versions report only the area available to apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        // The value is cached from the first call in whatever orientation applies then, so a later
        // rotation does not change the returned height.
        screenHeight = size.y;
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth != 0) {
            return screenWidth;
        }

        Display display = ((WindowManager) MyApp.getContext().getSystemService(Context
                .WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        screenWidth = size.x;
        return screenWidth;
    }

    public static String getSignature() {
        if (TextUtils.isEmpty(signature)) {
            // The signing-certificate hash from AppUtils is passed through md5 here. It is cached
            // only once it is non-empty.
            signature = md5(AppUtils.getSignatureHash(MyApp.getContext().getPackageName(), "SHA1"));
        }
        return signature;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserAgent() {
        // Below API 17 there is no default user-agent lookup, so null is returned.
        if (TextUtils.isEmpty(userAgent) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(MyApp.getContext());
        }
        return userAgent;
    }

    public static boolean isTablet() {
        // Nothing here is cached, so each call queries the window manager and logs the result.
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) MyApp.getContext().getSystemService(android.content.Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        //        metrics.xdpi X 轴方向每英寸像素量
        //        metrics.widthPixels 获取PX值
        // 屏幕对角线不小于 7 英寸视为平板
        final double diagonalDpi = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
        // Pixels divided by dots per inch give inches per side. For example, 1080 by 1920 at 420
        // dpi gives about 2.57 and 4.57 inches, a diagonal near 5.2, so the device is not a
        // tablet.
        final boolean isTablet = (diagonalDpi >= 7);
        LogUtil.logError(isTablet + "");
        return isTablet;
    }
}
