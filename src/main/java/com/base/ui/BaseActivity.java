/*
 * Screen base that owns one reusable loading dialog: it is created on the first show, later shows
 * only change its text, and destroy dismisses it so no dialog window outlives the screen.
 */
package com.base.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.base.widget.LoadingDialog;

/** Base of the app's screens: the loading dialog. */
public class BaseActivity extends FragmentActivity {
    private LoadingDialog loadingDialog;

    /** Screens call this from onCreate, where a fresh start has no saved state. */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Passes the bundle to the framework only when there is one.
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses before super so the dialog's window is gone when the activity is torn down.
        dismissLoadingDialog();
        super.onDestroy();
    }

    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
        } else {
            loadingDialog.setMessage(msg);
        }
        // Clears the back listener and the icon that a previous completed state may have left.
        loadingDialog.setOnBackCancelListener(null);
        loadingDialog.setIcon((Drawable) null);
        loadingDialog.show();
    }

    /** Shows the message with an icon as the finished state of the loading dialog. */
    public void onCompleteLoadingDialog(String msg, Drawable icon) {
        // Order matters: showLoadingDialog clears the icon, so the icon must be set afterwards;
        // the null check covers a finishing activity, where no dialog was made.
        showLoadingDialog(msg);
        if (loadingDialog != null) {
            loadingDialog.setIcon(icon);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }
}
