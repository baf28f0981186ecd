/*
 * A styled dialog whose views are looked up in onCreate, so the title, message and confirm text
 * can only be set once the dialog has been created, which show() brings about. Cancel and confirm
 * both close it, and only confirm then calls the listener. Subclasses fill in the texts by
 * overriding onCreate after calling super.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lm.lastroll.an.R;

/**
 * A title, a message and cancel and confirm buttons; set them after show().
 */
public class CommonDialog extends Dialog {

    public TextView mTitleTV;
    public TextView mMessageTV;
    public TextView mConfirmTV;
    public View mActionsLayout;
    public OnConfirmListener mConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public CommonDialog(Context context) {
        super(context, R.style.commonDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        mTitleTV = findViewById(R.id.tv_title);
        mMessageTV = findViewById(R.id.tv_message);
        mConfirmTV = findViewById(R.id.tv_confirm);
        mActionsLayout = findViewById(R.id.ll_actions);
        // Cancel only dismisses; the listener is not told.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        mConfirmTV.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, and with a null listener the tap
            // just closes it.
            dismiss();
            if (mConfirmListener != null) {
                mConfirmListener.onConfirm();
            }
        });
    }

    public void setConfirmListener(OnConfirmListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public void setTitle(int titleId) {
        // Called before onCreate, mTitleTV is still null and this throws a NullPointerException;
        // the same holds for the message and confirm setters.
        mTitleTV.setText(titleId);
        mTitleTV.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        mMessageTV.setText(messageId);
        mMessageTV.setVisibility(View.VISIBLE);
    }

    public void setConfirmText(int textId) {
        mConfirmTV.setText(textId);
    }

    /**
     * Removes the whole button row, cancel included.
     */
    public void hideActions() {
        mActionsLayout.setVisibility(View.GONE);
    }
}
