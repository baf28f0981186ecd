/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), a sign-in and share service that is
 * not rebuilt here: the called members. A share reports done; a sign-in answers with a profile made
 * from the platform's name.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
