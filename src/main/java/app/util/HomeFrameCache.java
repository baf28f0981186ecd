/*
 * Lazily builds and caches the list of home-screen photo frames. Each entry holds mipmap image
 * ids, a localized name, a type, an unlockType code and pixel placement numbers. getFrames guards
 * the build with double-checked locking on the shared lock, and populate reads a stored counter
 * that decides how many frames are included. Because the list is cached, names and the frame count
 * reflect the locale and counter value at the first build, not later changes.
 */
package app.util;

import com.lm.lastroll.an.MyApp;
import com.lm.lastroll.an.R;
import com.lm.lastroll.an.entity.HomeFrameBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFrameCache {
    public static volatile List<HomeFrameBean> frames;

    /**
     * A second check under the lock stops a thread that waited for the lock from rebuilding the
     * list another thread just published.
     */
    public static List<HomeFrameBean> getFrames() {
        if (frames == null) {
            synchronized (lock) {
                if (frames == null) {
                    populate();
                }
            }
        }
        return frames;
    }

    public static void populate() {
        // Frames are collected in a local list and published only at the end through the volatile
        // field, so concurrent readers never see a partial list.
        List<HomeFrameBean> frames = new ArrayList<>();
        // Entry 0 is the only frameType 0 entry. It sets no frameImgId, framePreviewBigId or total
        // size, and its placement numbers match entry 1.
        HomeFrameBean h0 = new HomeFrameBean();
        h0.framePreviewId = R.mipmap.f0_preview;
        h0.frameName = MyApp.getContext().getString(R.string.photo_frame0);
        h0.frameType = 0;
        // FilterLocks treats unlockType 1 as always unlocked. Entries 0 and 1 use it; the rest use
        // 2, which needs the is_watermark_lock flag or pro status.
        h0.unlockType = 1;
        h0.x = 66;
        h0.y = 138;
        h0.contentWidth = 949;
        h0.contentHeight = 1273;
        HomeFrameBean h1 = new HomeFrameBean();
        h1.frameImgId = R.mipmap.f1;
        h1.framePreviewId = R.mipmap.f1_preview;
        h1.framePreviewBigId = R.mipmap.f1_preview_big;
        h1.frameName = MyApp.getContext().getString(R.string.photo_frame1);
        h1.frameType = 1;
        h1.unlockType = 1;
        // In every entry with a total size, x plus contentWidth stays within totalWidth and y plus
        // contentHeight within totalHeight. For entry 1: 66 + 949 = 1015 ≤ 1080 and 138 + 1273 =
        // 1411 ≤ 1716.
        h1.x = 66;
        h1.y = 138;
        h1.contentWidth = 949;
        h1.contentHeight = 1273;
        // Every frame with a total size uses a width of 1080. Only the heights differ, ranging
        // from 847 for entry 6 to 1716 for entry 1.
        h1.totalWidth = 1080;
        h1.totalHeight = 1716;
        HomeFrameBean h2 = new HomeFrameBean();
        h2.frameImgId = R.mipmap.f2;
        h2.framePreviewId = R.mipmap.f2_preview;
        h2.framePreviewBigId = R.mipmap.f2_preview_big;
        h2.frameName = MyApp.getContext().getString(R.string.photo_frame2);
        h2.frameType = 1;
        h2.unlockType = 2;
        h2.x = 42;
        h2.y = 54;
        h2.contentWidth = 998;
        h2.contentHeight = 859;
        h2.totalWidth = 1080;
        h2.totalHeight = 965;
        HomeFrameBean h3 = new HomeFrameBean();
        h3.frameImgId = R.mipmap.f3;
        h3.framePreviewId = R.mipmap.f3_preview;
        h3.framePreviewBigId = R.mipmap.f3_preview_big;
        h3.frameName = MyApp.getContext().getString(R.string.photo_frame3);
        h3.frameType = 1;
        h3.unlockType = 2;
        h3.x = 55;
        h3.y = 42;
        h3.contentWidth = 965;
        h3.contentHeight = 993;
        h3.totalWidth = 1080;
        h3.totalHeight = 1296;
        HomeFrameBean h4 = new HomeFrameBean();
        h4.frameImgId = R.mipmap.f4;
        h4.framePreviewId = R.mipmap.f4_preview;
        h4.framePreviewBigId = R.mipmap.f4_preview_big;
        h4.frameName = MyApp.getContext().getString(R.string.photo_frame4);
        h4.frameType = 1;
        h4.unlockType = 2;
        h4.x = 87;
        h4.y = 41;
        h4.contentWidth = 804;
        h4.contentHeight = 1284;
        h4.totalWidth = 1080;
        h4.totalHeight = 1362;
        HomeFrameBean h5 = new HomeFrameBean();
        h5.frameImgId = R.mipmap.f5;
        h5.framePreviewId = R.mipmap.f5_preview;
        h5.framePreviewBigId = R.mipmap.f5_preview_big;
        h5.frameName = MyApp.getContext().getString(R.string.photo_frame5);
        h5.frameType = 1;
        h5.unlockType = 2;
        h5.x = 68;
        h5.y = 131;
        h5.contentWidth = 938;
        h5.contentHeight = 1264;
        h5.totalWidth = 1080;
        h5.totalHeight = 1667;
        HomeFrameBean h6 = new HomeFrameBean();
        h6.frameImgId = R.mipmap.f6;
        h6.framePreviewId = R.mipmap.f6_preview;
        h6.framePreviewBigId = R.mipmap.f6_preview_big;
        h6.frameName = MyApp.getContext().getString(R.string.photo_frame6);
        h6.frameType = 1;
        h6.unlockType = 2;
        h6.x = 40;
        h6.y = 66;
        h6.contentWidth = 1003;
        h6.contentHeight = 637;
        h6.totalWidth = 1080;
        h6.totalHeight = 847;
        HomeFrameBean h7 = new HomeFrameBean();
        h7.frameImgId = R.mipmap.f7;
        h7.framePreviewId = R.mipmap.f7_preview;
        h7.framePreviewBigId = R.mipmap.f7_preview_big;
        h7.frameName = MyApp.getContext().getString(R.string.photo_frame7);
        h7.frameType = 1;
        h7.unlockType = 2;
        h7.x = 113;
        h7.y = 66;
        h7.contentWidth = 860;
        h7.contentHeight = 953;
        h7.totalWidth = 1080;
        h7.totalHeight = 1080;
        HomeFrameBean h8 = new HomeFrameBean();
        h8.frameImgId = R.mipmap.f8;
        h8.framePreviewId = R.mipmap.f8_preview;
        h8.framePreviewBigId = R.mipmap.f8_preview_big;
        h8.frameName = MyApp.getContext().getString(R.string.photo_frame8);
        h8.frameType = 1;
        h8.unlockType = 2;
        h8.x = 45;
        h8.y = 142;
        h8.contentWidth = 980;
        h8.contentHeight = 656;
        h8.totalWidth = 1080;
        h8.totalHeight = 965;
        HomeFrameBean h9 = new HomeFrameBean();
        h9.frameImgId = R.mipmap.f9;
        h9.framePreviewId = R.mipmap.f9_preview;
        h9.framePreviewBigId = R.mipmap.f9_preview_big;
        h9.frameName = MyApp.getContext().getString(R.string.photo_frame9);
        h9.frameType = 1;
        h9.unlockType = 2;
        h9.x = 74;
        h9.y = 91;
        h9.contentWidth = 945;
        h9.contentHeight = 937;
        h9.totalWidth = 1080;
        h9.totalHeight = 1309;
        frames.add(h0);
        frames.add(h1);
        frames.add(h2);
        frames.add(h3);
        frames.add(h4);
        frames.add(h5);
        frames.add(h6);
        frames.add(h7);
        frames.add(h8);
        frames.add(h9);
        // A missing key reads as 0 through PrefsHelper.getInt, which gives only the ten base
        // frames. The counter is read once per build.
        int count = PrefsHelper.getInt("new_content_dialog_num");
        // Thresholds are strict and cumulative: a count of 4 adds entry 10 for 11 frames, and 5 or
        // more adds entry 11 as well for 12. Entry 11 never appears without entry 10.
        if(count > 3) {
            HomeFrameBean h10 = new HomeFrameBean();
            h10.frameImgId = R.mipmap.f10;
            h10.framePreviewId = R.mipmap.f10_preview;
            h10.framePreviewBigId = R.mipmap.f10_preview_big;
            h10.frameName = MyApp.getContext().getString(R.string.photo_frame10);
            h10.frameType = 1;
            h10.unlockType = 2;
            h10.x = 53;
            h10.y = 65;
            h10.contentWidth = 975;
            h10.contentHeight = 1002;
            h10.totalWidth = 1080;
            h10.totalHeight = 1319;
            frames.add(h10);
        }
        if(count > 4) {
            HomeFrameBean h11 = new HomeFrameBean();
            h11.frameImgId = R.mipmap.f11;
            h11.framePreviewId = R.mipmap.f11_preview;
            h11.framePreviewBigId = R.mipmap.f11_preview_big;
            h11.frameName = MyApp.getContext().getString(R.string.photo_frame11);
            h11.frameType = 1;
            h11.unlockType = 2;
            h11.x = 76;
            h11.y = 122;
            h11.contentWidth = 930;
            h11.contentHeight = 1257;
            h11.totalWidth = 1080;
            h11.totalHeight = 1674;
            frames.add(h11);
        }
        // This replaces any cached list, so a direct populate call after the counter rises
        // rebuilds the list with the extra frames. getFrames alone never rebuilds it.
        HomeFrameCache.frames = frames;
    }

    /**
     * The lock is initialized with the class before any static method runs, so getFrames never
     * synchronizes on null even though the field is declared last.
     */
    public static Object lock = new Object();
}
