/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize), a sign-in and share service that is
 * not rebuilt here: the called members. A share reports done; a sign-in answers with a profile made
 * from the platform's name.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * open() shows the share board, a list of the platforms and the added buttons; share() shares.
 */
public class ShareAction {

    public Activity activity;
    public List<SnsPlatform> boardItems = new ArrayList<>();
    public ShareBoardlistener boardListener;
    public SHARE_MEDIA platform;
    public UMWeb media;
    public UMShareListener shareListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA item : platforms) {
            boardItems.add(new SnsPlatform(item.name(), item.name(), item));
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        boardItems.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[boardItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = boardItems.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> boardListener.onclick(boardItems.get(which), boardItems.get(which).mPlatform))
                .show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        shareListener = listener;
        return this;
    }

    /**
     * Always reports success on the main thread and shares nothing here; Umeng opens the platform
     * and may report error or cancel.
     */
    public void share() {
        new Handler(Looper.getMainLooper()).post(() -> {
            shareListener.onStart(platform);
            shareListener.onResult(platform);
        });
    }
}
