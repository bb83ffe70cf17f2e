/*
 * Static state shared by every subclass tracks which screen classes exist and how many screens are
 * started. Common actions are offered: logging out, the web screen, pay dialogs and picture
 * picking. Picking takes two steps: showPictureSourceDialog stores the listener and the crop mode
 * in fields and starts the camera or a gallery. onActivityResult later reads those fields, decodes
 * the result, crops or scales it, saves a JPEG and hands back the path and the bitmap.
 */
package com.app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.helper.ToastUtil;
import com.app.widget.dialog.PaySelectDialog;
import com.base.ui.BaseActivity;
import com.base.util.file.FileLogger;
import com.base.widget.OnImageAddListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Base of the app's screens: the web page screen, pay dialogs, picking pictures. */
public class ALWBaseActivity extends BaseActivity {
    /**
     * Holds one entry per live instance, so a class with two instances appears twice; remove drops
     * one entry, and isCreated stays true until the last instance is destroyed.
     */
    private static final List<Class<?>> created = new ArrayList<Class<?>>();
    /**
     * Counts onStart calls minus onStop calls over all subclasses; it is not synchronized and
     * relies on lifecycle callbacks running on the main thread.
     */
    private static int startedCount;

    /**
     * Both request codes fit in 16 bits, the limit FragmentActivity places on request codes.
     */
    private static final int REQUEST_CAMERA = 0x7a01;
    private static final int REQUEST_ALBUM = 0x7a02;
    /** Side of a cropped head photo, and the longest side of a picked picture. */
    private static final int HEAD_SIZE = 640;
    /**
     * With this limit scaleDown turns a 4000x3000 picture into 1280x960.
     */
    private static final int PICTURE_SIZE = 1280;

    protected Context mContext;
    /**
     * imageAddListener and cropImage are set when the dialog opens and read when the result
     * returns; opening a second dialog before then overwrites both.
     */
    private OnImageAddListener imageAddListener;
    private boolean cropImage;
    /**
     * Defaults to true, so a screen shows the head menu unless told otherwise before onCreate.
     */
    private boolean isInitViewShowMenu = true;

    /** Whether an instance of this screen class exists. */
    public static boolean isCreated(Class<?> activityClass) {
        return created.contains(activityClass);
    }

    /** Number of started (visible) screens. */
    public static int getStartedCount() {
        return startedCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Pairs with the removal in onDestroy.
        created.add(getClass());
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
    }

    @Override
    protected void onDestroy() {
        // Removes one entry before the base teardown; see created.
        created.remove(getClass());
        super.onDestroy();
    }

    /** Called before onCreate: whether the screen shows the head menu. */
    public void setIsInitViewShowMenu(boolean show) {
        this.isInitViewShowMenu = show;
    }

    protected boolean canShowHeadMenu() {
        return isInitViewShowMenu;
    }

    /** A member is logged in. */
    public boolean isCheckCurrentMember() {
        // A logged-in flag without a current user counts as not logged in.
        return ALWApplication.getInstance().isLogin() && ALWApplication.getInstance().getCurrentUser() != null;
    }

    /** Logs the member out and goes back to the log-in screen. */
    public void restartLogin() {
        // Clears the flag and the user before starting LoginActivity, so isCheckCurrentMember is
        // false from here on.
        ALWApplication.getInstance().setLoggedIn(false);
        ALWApplication.getInstance().setCurrentUser(null);
        Intent intent = new Intent(this, com.app.ui.activity.LoginActivity.class);
        // CLEAR_TASK with NEW_TASK drops every screen in the task, leaving the log-in screen
        // alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void showWebViewActivity(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        startActivity(intent);
    }

    public void showPayDialog(String type) {
        // visitUserId defaults to 0.
        showPayDialog(type, 0);
    }

    public void showPayDialog(String type, int visitUserId) {
        PaySelectDialog.newInstance(type, visitUserId).showDialog(getSupportFragmentManager(), this);
    }

    /** The phone-bill offer: its two buttons buy the forever ("1") or the monthly ("2") service. */
    public void showVipBillDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(LayoutIds.vip_bill_dialog).show();
        View.OnClickListener buy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The x button maps to "1"; any other clicked view, here the y button, maps to
                // "2".
                showPayDialog(v.getId() == AppResourceIds.tv_vip_bill_dialog_x ? "1" : "2");
            }
        };
        // The views are looked up after show(), when the dialog's custom layout is in place.
        dialog.findViewById(AppResourceIds.tv_vip_bill_dialog_x).setOnClickListener(buy);
        dialog.findViewById(AppResourceIds.tv_vip_bill_dialog_y).setOnClickListener(buy);
    }

    /** Takes or picks a picture, crops it to a square head photo, saves it and hands it to the listener. */
    public void showInsertCropHeadImageDialog(OnImageAddListener listener) {
        showPictureSourceDialog(listener, true);
    }

    /** Takes or picks a picture, saves it (scaled down) and hands it to the listener. */
    public void showInsertPictureDialog(OnImageAddListener listener) {
        showPictureSourceDialog(listener, false);
    }

    private void showPictureSourceDialog(OnImageAddListener listener, boolean crop) {
        imageAddListener = listener;
        cropImage = crop;
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera and item 1 the gallery; the request code records which one
                // was used.
                Intent intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                try {
                    // When no app can handle the intent, a toast is shown in place of a crash.
                    startActivityForResult(intent, which == 0 ? REQUEST_CAMERA : REQUEST_ALBUM);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("没有可用的相机或相册");
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unrelated requests, cancellations, empty data and a missing listener end here, and
        // nothing is saved.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) || resultCode != RESULT_OK
                || data == null || imageAddListener == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output URI the camera returns only a small thumbnail in the "data"
                // extra.
                bitmap = data.getParcelableExtra("data");
            } else if (data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            // decodeStream returns null for data it cannot decode.
            if (bitmap == null) {
                ToastUtil.show("读取图片失败");
                return;
            }
            // In crop mode the result is a center square of at most HEAD_SIZE; otherwise the
            // longest side is at most PICTURE_SIZE.
            bitmap = cropImage ? cropSquare(bitmap, HEAD_SIZE) : scaleDown(bitmap, PICTURE_SIZE);
            File dir = new File(FileLogger.getRootPath(this), "image");
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            // A folder that is missing and cannot be created raises IOException, which ends in the
            // failure toast.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("no dir " + dir);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 90; the listener then gets the saved path and the in-memory
                // bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            imageAddListener.onAddImageFinish(file.getAbsolutePath(), bitmap);
        } catch (IOException | SecurityException e) {
            ToastUtil.show("读取图片失败");
        }
    }

    /**
     * Cuts the centered square of the shorter side, then shrinks it to size only if it is larger;
     * for example, 3000x2000 gives a 2000x2000 square from x=500, scaled to 640x640, while 500x300
     * gives 300x300 unscaled.
     */
    private static Bitmap cropSquare(Bitmap src, int size) {
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        return side > size ? Bitmap.createScaledBitmap(square, size, size, true) : square;
    }

    /**
     * Keeps the aspect ratio with integer division; for example, 1000x3000 with a max of 1280
     * gives 1000*1280/3000 = 426 by 1280, while pictures already within the max are returned
     * unchanged.
     */
    private static Bitmap scaleDown(Bitmap src, int max) {
        int longest = Math.max(src.getWidth(), src.getHeight());
        if (longest <= max) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, src.getWidth() * max / longest, src.getHeight() * max / longest, true);
    }
}
