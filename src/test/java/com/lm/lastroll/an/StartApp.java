package com.lm.lastroll.an;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: opens the launcher activity as a person would (agreeing to the privacy
 * terms when asked), runs the main looper for a few seconds, prints the activity in front and
 * writes a PNG of its window under target/. Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The launch intent comes from the manifest's launcher entry. It is null when no activity
        // is marked as the launcher, and the next line then throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // There are 40 rounds of idle(100) plus a 50 ms sleep. The sleeps are real wall time, 2
        // seconds in all, for work on other threads.
        for (int i = 0; i < 40; i++) {
            idle(100);
            Thread.sleep(50);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The button is looked up only while the dialog shows, so a dismissed consent dialog
            // is not clicked again in later rounds.
            View agree = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_agree);
            if (agree != null) {
                System.out.println("start: agreeing to the privacy terms");
                agree.performClick();
            }
            // Only the current front activity is asked for its next started activity, so front
            // follows the chain of screens one hop per round.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
        }
        View window = front.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must have been laid out by
        // the rounds above.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start-" + front.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: in front: " + front.getClass().getName() + ", window written to " + png.getAbsolutePath());
    }
}
