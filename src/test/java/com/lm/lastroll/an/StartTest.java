/*
 * Robolectric tests of the welcome screen's start flow, sharing the stored flag
 * "is_show_privacy_policy", which PrefsHelper reads as true when nothing is stored. On a first
 * start a privacy dialog shows; agreeing stores false, installs a CrashHandler, sends one start
 * report and later opens HomeActivity. Disagreeing finishes the screen and stores nothing. With
 * the flag already false no dialog appears, and a crash on any thread leaves a new log file.
 */
package com.lm.lastroll.an;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;

import app.util.CrashHandler;
import app.util.PrefsHelper;

import com.lm.lastroll.an.activity.HomeActivity;
import com.lm.lastroll.an.activity.WelcomeActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksForConsentThenReportsAndOpensTheCamera() {
        // Counting before the start lets the test expect exactly one new report, even if the
        // server already holds older ones.
        int reports = server.reports("report/count/start").size();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.tv_agree));
        assertFalse(PrefsHelper.getBoolean("is_show_privacy_policy", true));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The report may arrive after the tap returns, so the test waits; get(reports) is then the
        // first report past the old count.
        waitFor(() -> server.reports("report/count/start").size() == reports + 1);
        assertTrue(server.reports("report/count/start").get(reports).body.contains("\"storeChn\":\"baidu\",\"ver\":\"1.0.0\""));
        idle(1000);
        next(welcome, HomeActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void disagreeingLeaves() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree));
        assertTrue(welcome.isFinishing());
        // True is also the default, so this passes only if disagreeing stored nothing or stored
        // true.
        assertTrue(PrefsHelper.getBoolean("is_show_privacy_policy", true));
    }

    @Test
    public void laterStartsGoStraightOn() {
        PrefsHelper.put("is_show_privacy_policy", false);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        // The count is set to 1 on this start, with no dialog shown.
        assertEquals(1, PrefsHelper.getInt("new_content_dialog_num"));
        idle(1000);
        next(welcome, HomeActivity.class);
    }

    @Test
    public void aCrashLeavesALogFile() throws Exception {
        // Storage is reported as mounted before the app starts, since the log is expected to be
        // written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrefsHelper.put("is_show_privacy_policy", false);
        start(WelcomeActivity.class);
        // This is null when the directory does not exist yet; the filter below treats null as no
        // old files.
        File[] before = new File(CrashHandler.LOG_DIR).listFiles();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // Joining waits until the uncaught handler has run before the directory is listed.
        crashing.join();
        // Only names missing from the earlier listing count, so logs left by other runs don't
        // change the expected count of 1.
        File[] logs = new File(CrashHandler.LOG_DIR).listFiles((dir, name) -> {
            for (File old : before == null ? new File[0] : before) {
                if (old.getName().equals(name)) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(1, logs.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath())).contains("boom"));
    }
}
