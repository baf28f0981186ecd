/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), a sign-in and share service that is
 * not rebuilt here: the called members. A share reports done; a sign-in answers with a profile made
 * from the platform's name.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
