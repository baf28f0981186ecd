/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), a sign-in and share service that is
 * not rebuilt here: the called members. A share reports done; a sign-in answers with a profile made
 * from the platform's name.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
