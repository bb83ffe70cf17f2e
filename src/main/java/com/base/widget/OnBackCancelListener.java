/*
 * Callback for a loading dialog cancelled by the user, which receives that dialog.
 */
package com.base.widget;

import android.content.DialogInterface;

/** Told when the user cancels a loading dialog with back. */
public interface OnBackCancelListener {
    void onBackCancel(DialogInterface dialog);
}
