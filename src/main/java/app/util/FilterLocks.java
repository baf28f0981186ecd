/*
 * Decides whether a home filter is usable from its unlockType code. It combines stored preference
 * flags, the stored count of shots taken and the pro status from AppUtils.
 */
package app.util;

import com.lm.lastroll.an.entity.HomeFilterBean;

public class FilterLocks {
    public static boolean isUnlocked(HomeFilterBean filter) {
        // The count is read once up front for every type. A missing key yields 0 through
        // PrefsHelper.getInt, so the shot-count types stay locked until shots are recorded.
        int shootCount = PrefsHelper.getInt("shoot_photo_count");
        // Shot thresholds are inclusive: with 50 shots, type 7 (39) is open but type 8 (106) is
        // not unless the user is pro. Type 13 opens only for pro users, and any unknown code stays
        // locked.
        switch (filter.unlockType) {
            case 1:
                //免费
                return true;
            case 2:
                //水印解锁
                return PrefsHelper.getBoolean("is_watermark_lock", false) || AppUtils.isPro();
            case 3:
                //拍摄3张
                return shootCount >= 3 || AppUtils.isPro();
            case 4:
                //分享解锁
                return PrefsHelper.getBoolean("is_share_lock", false) || AppUtils.isPro();
            case 5:
                //反馈解锁
                return PrefsHelper.getBoolean("is_feedback_lock", false) || AppUtils.isPro();
            case 6:
                //拍摄10张
                return shootCount >= 10 || AppUtils.isPro();
            case 7:
                //拍摄39张
                return shootCount >= 39 || AppUtils.isPro();
            case 8:
                //拍摄106张
                return shootCount >= 106 || AppUtils.isPro();
            case 9:
                //拍摄199张
                return shootCount >= 199 || AppUtils.isPro();
            case 10:
                //拍摄369张
                return shootCount >= 369 || AppUtils.isPro();
            case 11:
                //拍摄699张
                return shootCount >= 699 || AppUtils.isPro();
            case 12:
                //拍摄1099张
                return shootCount >= 1099 || AppUtils.isPro();
            case 13:
                //专享
                return AppUtils.isPro();
            default:
                return false;
        }
    }
}
