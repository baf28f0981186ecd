/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), a sign-in and share service that is
 * not rebuilt here: the called members. A share reports done; a sign-in answers with a profile made
 * from the platform's name.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static String weixinId;
    public static String qqZoneId;
    public static String wxFileProvider;
    public static String qqFileProvider;

    /**
     * The secret is dropped in this stub; Umeng keeps it with the id.
     */
    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }
}
