/*
 * Builds and shows an AlertDialog with a message above a spinning progress bar, and returns it so
 * the caller can dismiss it. The shorter overloads fall back to the loading string and to
 * cancelable, so back dismisses them.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;

import com.lm.lastroll.an.R;

/**
 * A shown loading dialog; the caller dismisses it when the work is done.
 */
public class LoadingDialogs {

    public static AlertDialog showLoading(Activity activity) {
        return showLoading(activity, true);
    }

    public static AlertDialog showLoading(Activity activity, boolean cancelable) {
        return showCancelableLoading(activity, activity.getString(R.string.loading), cancelable);
    }

    /**
     * The dialog is shown before it is returned, so this must run on the main thread while the
     * activity is alive.
     */
    public static AlertDialog showCancelableLoading(Activity activity, String message, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setView(new ProgressBar(activity))
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }
}
