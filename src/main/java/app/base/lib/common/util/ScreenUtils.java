package app.base.lib.common.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * The status bar's height in pixels, 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the android package; an id of 0 means no such dimension.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
