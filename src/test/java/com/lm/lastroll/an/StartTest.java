package com.lm.lastroll.an;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util.PrefsHelper;

import com.lm.lastroll.an.activity.HomeActivity;
import com.lm.lastroll.an.activity.WelcomeActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksForConsentThenOpensTheCamera() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertTrue(PrefsHelper.getBoolean("is_show_privacy_policy", true));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(PrefsHelper.getBoolean("is_show_privacy_policy", true));
        idle(1000);
        HomeActivity home = next(welcome, HomeActivity.class);
        assertTrue(welcome.isFinishing());
        assertTrue(home.mCameraView != null);
    }
}
