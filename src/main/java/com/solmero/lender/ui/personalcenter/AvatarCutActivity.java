/*
 * Lets the user position a picture in AvatarCutImageView and save the cropped square. The square
 * is written as a JPEG to a fixed file in the public Pictures directory. On API 23 and later,
 * saving first goes through a write-permission check with request code 0. This activity's
 * onBackPressed starts AvatarChangeActivity and, when the file exists, attaches the upload flag
 * and file URI. The toolbar's left button returns to the album list instead.
 */
package com.solmero.lender.ui.personalcenter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.RequestUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.Logger;
import unnamed.ToastUtils;

public class AvatarCutActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Res(R.id.bar_left_btn)
    private Button barLeftButton;
    @Res(R.id.pic_cut_for_sure)
    private Button picCutForSure;
    @Res(R.id.headView)
    private AvatarCutImageView headView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_cut;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar();
        picCutForSure.setOnClickListener(this);
        headView.setImageURI(getIntent().getData());
        // setImageURI has already decoded the picture into the view's drawable. That lets a
        // picture taken with the camera be deleted right after it is shown.
        if (getIntent().getBooleanExtra("fromCamera", false)) {
            Uri uri = getIntent().getData();
            File cameraFile = new File(uri.getPath());
            if (cameraFile.exists()) {
                // Delete
                cameraFile.delete();
            }
        }// fi 处理从相机获取图片的情况
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The empty title and disabled up arrow leave navigation to the custom left bar button.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        barLeftButton.setOnClickListener(this);
    }

    /**
     * save the picture data.
     *
     * @param croppedImage cutted picture bitmap object.
     * @return flag about if deal it success or not.
     */
    public boolean saveBitmap(Bitmap croppedImage) {
        // The same path is rebuilt in onBackPressed, so both names must match. Each save
        // overwrites the previous file.
        File fileImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SolmeRoAvatar.jpg");
        boolean ret = true;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(fileImage));
            // The JPEG is written at quality 100.
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            Logger.error(AvatarCutActivity.class.getSimpleName(), "", e);
            ret = false;
        } finally {
            // Closing in finally covers the case where compress or flush throws before the close
            // in the try block.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            // The bitmap is recycled whether or not writing succeeded, so a caller must not use it
            // after this call.
            if (croppedImage != null && !croppedImage.isRecycled()) {
                croppedImage.recycle();
            }
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Requests owned by this activity are cancelled before moving on.
        RequestUtils.cancelRequests(AvatarCutActivity.this);
        Intent intent = new Intent(this, AvatarChangeActivity.class);
        File fileImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SolmeRoAvatar.jpg");
        // The flag and data are added only if the file exists. AvatarChangeActivity.onNewIntent
        // checks that flag before uploading.
        if (fileImage.exists()) {
            intent.putExtra("avartarCutted", true);
            intent.setData(Uri.fromFile(fileImage));
        }
        startActivity(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.bar_left_btn:
                // Opens the album list, then finishes through the base back handling, which skips
                // this class's override, so no file is passed to the avatar screen.
                Intent intent = new Intent(this, AlbumListActivity.class);
                startActivity(intent);
                RequestUtils.cancelRequests(AvatarCutActivity.this);
                super.onBackPressed();
                break;
            case R.id.pic_cut_for_sure:
                // Before API 23, storage permission is granted at install time, so saving starts
                // at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    cutAndSave();
                } else {
                    /*check write permission*/
                    checkStoragePermission();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is the code used in checkStoragePermission. A granted result for that
        // code leads to cutAndSave, otherwise a tip is shown and the screen exits; other request
        // codes go to the base class.
        if (requestCode == 0 && grantResults != null) {
            // An empty result array is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Write permission granted
                cutAndSave();
            } else {
                //show permission not granted tip, then exit
                ToastUtils.showToast(this, getString(R.string.permission_external_storage_not_granted));
                // The base back handling is used, so no file is handed back to
                // AvatarChangeActivity.
                super.onBackPressed();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The request code 0 used here is the one onRequestPermissionsResult checks.
     */
    private void checkStoragePermission() {
        // Have write permission ?
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            cutAndSave();

        } else {
            // User had deny before
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // After an earlier denial, the rationale appears as a toast and in a dialog, and
                // the permission is requested only when OK is pressed.
                ToastUtils.showToast(this, getString(R.string.permission_external_storage_rationale));
                showConfirmDialog(getString(R.string.permission_external_storage_rationale), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Request permission
                        ActivityCompat.requestPermissions(AvatarCutActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                });
            } else {
                //Request permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }
        }
    }

    private void cutAndSave() {
        try {
            // Passing false exports the full square without the circular mask. On success, the
            // override onBackPressed carries the file to AvatarChangeActivity.
            if (saveBitmap(headView.getCroppedBitmap(false))) {
                onBackPressed();
            } else {
                ToastUtils.showToast(this, getString(R.string.avatar_save_failed));
                RequestUtils.cancelRequests(AvatarCutActivity.this);
                // On failure, the screen closes through the base handler and no file is passed on.
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception is logged and the screen stays open.
            Logger.error(AvatarCutActivity.class.getSimpleName(), "", e);
        }
    }

    private void showConfirmDialog(String msg, DialogInterface.OnClickListener listener) {
        AlertDialog alert = new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(getString(R.string.dig_btn_ok), listener).create();
        if (alert instanceof AlertDialog) {
            VdsAgent.showDialog(alert);
        } else {
            alert.show();
        }

    }
}
