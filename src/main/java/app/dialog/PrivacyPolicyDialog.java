/*
 * A dialog with agree and disagree buttons that can't be cancelled: agree closes it and runs the
 * given callback, disagree closes it and finishes the activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.lm.lastroll.an.R;

/**
 * The privacy terms on the first start: agreeing runs onAgree, disagreeing leaves the app.
 */
public class PrivacyPolicyDialog extends Dialog {

    public Activity activity;
    public Runnable onAgree;

    public PrivacyPolicyDialog(Activity activity, Runnable onAgree) {
        super(activity, R.style.commonDialogStyle);
        this.activity = activity;
        this.onAgree = onAgree;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        // Back and outside taps don't close it, so the user must press one of the two buttons.
        setCancelable(false);
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            // onAgree must not be null, or this tap throws after the dialog is already gone.
            onAgree.run();
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
    }
}
