/*
 * Builds a ProgressDialog showing a message that the back key can cancel but an outside tap
 * cannot. Its own cancel listener forwards to an optional OnBackCancelListener set later.
 */
package com.base.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A loading dialog with a message; back cancels it and tells the OnBackCancelListener. */
public class LoadingDialog extends ProgressDialog {
    private OnBackCancelListener onBackCancelListener;

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        // Being cancelable lets back dismiss the dialog and fire onCancel. Outside touches are
        // turned off on the next line.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // If a caller later calls setOnCancelListener, that listener replaces this forwarder.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The listener may be set after construction or never. When it is null, cancel
                // just closes the dialog.
                if (onBackCancelListener != null) {
                    onBackCancelListener.onBackCancel(dialog);
                }
            }
        });
    }

    public void setOnBackCancelListener(OnBackCancelListener listener) {
        this.onBackCancelListener = listener;
    }
}
