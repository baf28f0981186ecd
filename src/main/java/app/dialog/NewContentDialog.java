/*
 * A CommonDialog whose title, message and confirm text are fixed to the new-content strings.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import com.lm.lastroll.an.R;

/**
 * Tells the user that new films and frames have arrived.
 */
public class NewContentDialog extends CommonDialog {

    public NewContentDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The texts are set after super.onCreate, because the views exist only from then.
        super.onCreate(savedInstanceState);
        setTitle(R.string.new_content_title);
        setMessage(R.string.new_content_tips);
        setConfirmText(R.string.got_it);
    }
}
