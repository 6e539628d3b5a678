/*
 * AlertDialog with a title, a message and two buttons; only the positive button calls
 * callback.onConfirm.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.data.DialogCallbacks;

/**
 * A yes/no question. Yes tells the callback; no only closes the dialog.
 */
public class ExitDialog extends AlertDialog {

    public ExitDialog(Activity activity, String message, String title, String yes, String no, final DialogCallbacks.ViewCallback callback) {
        super(activity);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        // With a null listener the negative button still closes the dialog, because AlertDialog
        // dismisses after any button tap.
        setButton(BUTTON_NEGATIVE, no, (DialogInterface.OnClickListener) null);
    }
}
