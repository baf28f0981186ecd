/*
 * Configures the analytics and social SDKs in one pass. This covers Umeng statistics with the app
 * channel and automatic page collection, the QQ permission flag, and the WeChat and QQ sharing
 * keys and file providers.
 */
package app.util;

import com.lm.lastroll.an.MyApp;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * 第三方sdk初始化
 */
public class ThirdPartySdkInit {

    // 初始化所有第三方sdk
    public static void initSdks() {
        //友盟SDK
        UMConfigure.setLogEnabled(false);

        String channel = AppUtils.getChannel();
        //全局封装友盟统计
        UMConfigure.init(MyApp.getContext(), "", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        //全局封装页面统计方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //支持QQ全面适配
        Tencent.setIsPermissionGranted(true);

        //微信分享sdk
        PlatformConfig.setWeixin("", "");
        // Both file-provider authorities are the package name plus ".fileProvider". That value has
        // to match a FileProvider declared in the manifest for shared files to resolve.
        PlatformConfig.setWXFileProvider(MyApp.getContext().getPackageName() + ".fileProvider");
        //qq分享sdk
        PlatformConfig.setQQZone("", "");
        PlatformConfig.setQQFileProvider(MyApp.getContext().getPackageName() + ".fileProvider");
    }

}
