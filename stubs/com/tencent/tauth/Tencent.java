/*
 * Stand-in for Tencent's QQ SDK (com.tencent.tauth), a sign-in and share service that is not
 * rebuilt here: the one called member.
 */
package com.tencent.tauth;

public class Tencent {

    public static boolean isPermissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        isPermissionGranted = granted;
    }
}
