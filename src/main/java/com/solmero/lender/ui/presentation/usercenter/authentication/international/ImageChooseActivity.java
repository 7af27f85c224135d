/*
 * Lets the user take a photo or pick an image from the gallery, then returns the image's file path
 * to the calling activity. The caller must pass a non-empty "file_name" extra. onCreate reads it,
 * and the camera flow writes its photo under that name in AppStorage's storage directory. Each
 * button first asks LenderPermissions for the needed permission, and only when all are granted
 * does it start a system activity with its own request code. onActivityResult turns that code into
 * a "file_path" extra: the known camera file, or a path resolved from the gallery Uri. The
 * activity finishes on every result.
 */
package com.solmero.lender.ui.presentation.usercenter.authentication.international;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.solmero.android.permission.PermissionHelper;
import com.solmero.lender.app.LenderPermissions;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.util.AppStorage;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.io.File;

public class ImageChooseActivity extends AppActivity implements View.OnClickListener {

    private static final String TAG = "ImageChooseActivity";

    /**
     * Request codes that tell onActivityResult which of the two launched activities is answering.
     */
    private static final int RREQUESTCODE_GETPIC_CAMERA_IMAGECAPTURE = 0;

    private static final int RREQUESTCODE_GETPIC_GALLERY = 1;

    private Button mPicGetByCamera;

    private Button mPicGetByAlbum;

    private Button mPicGetCancel;

    /**
     * The same name is used to build the camera output Uri and to report the path afterwards, so
     * both point at the same file.
     */
    protected String fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_option);
        mPicGetByCamera = (Button) findViewById(R.id.picGetByCamera);
        mPicGetByAlbum = (Button) findViewById(R.id.picGetByAlbum);
        mPicGetCancel = (Button) findViewById(R.id.picGetCancel);
        mPicGetByCamera.setOnClickListener(this);
        mPicGetByAlbum.setOnClickListener(this);
        mPicGetCancel.setOnClickListener(this);
        // If the extra is missing, readFileName throws here, so the activity fails during onCreate
        // instead of showing the buttons.
        readFileName();
        // Finishing by an outside tap never calls setResult, so the caller receives the activity's
        // default canceled result.
        setFinishOnTouchOutside(true);
    }

    /**
     * Precondition: the launching intent must carry a non-empty "file_name" string. Null and empty
     * both throw.
     */
    protected void readFileName() {
        Intent intent = getIntent();
        fileName = intent.getStringExtra("file_name");
        if (TextUtils.isEmpty(fileName)) {
            throw new RuntimeException("have no file name");
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The album button goes through isFinishingNow, which opens the image picker once
            // storage permission is granted.
            case R.id.picGetByAlbum:
                isFinishingNow();
                break;
            case R.id.picGetByCamera:
                openCamera();
                break;
            case R.id.picGetCancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
        }
    }

    /**
     * If the storage permissions are not all granted, the callback never runs and nothing is
     * launched.
     */
    protected final void isFinishingNow() {
        LenderPermissions.requestStoragePermissions(permissionBuilder(),
                new PermissionHelper.PermissionCallbackAdapter() {
                    @Override
                    public boolean onAllGranted(PermissionHelper helper, String[] permissions) {
                        Intent intent;
                        // On KitKat and later, OPEN_DOCUMENT can return a document Uri, which
                        // getImagePathFromIntent decodes. Older releases use GET_CONTENT, whose
                        // Uri is queried directly in onActivityResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        } else {
                            intent = new Intent("android.intent.action.GET_CONTENT");
                        }
                        intent.setType("image/*");
                        startActivityForResult(intent, RREQUESTCODE_GETPIC_GALLERY);
                        return true;
                    }
                });
    }

    protected final void openCamera() {
        LenderPermissions.requestCameraPermission(permissionBuilder(),
                new PermissionHelper.PermissionCallbackAdapter() {
                    @Override
                    public boolean onAllGranted(PermissionHelper helper, String[] permissions) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(ImageChooseActivity.this,
                                    "solmero.com.fileprovider",
                                    new File(AppStorage.getStorageDir(), fileName));
                        } else {
                            uri = Uri.fromFile(new File(AppStorage.getStorageDir(), fileName));
                        }

                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // With EXTRA_OUTPUT the camera writes the full image to this Uri. That is
                        // why onActivityResult rebuilds the path from fileName instead of reading
                        // the returned data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, RREQUESTCODE_GETPIC_CAMERA_IMAGECAPTURE);
                        return true;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result skips setResult, so the caller sees a cancel. finish runs in both cases.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            if (requestCode == RREQUESTCODE_GETPIC_CAMERA_IMAGECAPTURE) {
                // Same directory and name as openCamera. The path is reported without checking
                // that the file now exists.
                File outputImageFile = new File(AppStorage.getStorageDir(), fileName);
                intent.putExtra("file_path", outputImageFile.getAbsolutePath());
            }

            if(requestCode == RREQUESTCODE_GETPIC_GALLERY){
                String imagePath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // May return null when the Uri form is not recognised. A null path is still
                    // put in the extra with RESULT_OK.
                    imagePath = getImagePathFromIntent(data);
                } else {
                    Uri selectedImg = data.getData();
                    imagePath = queryImagePath(selectedImg, null);
                }
                Log.i(TAG, "onActivityResult RREQUESTCODE_GETPIC_GALLERY : " + imagePath);
                intent.putExtra("file_path", imagePath);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Resolves a file path from the picked Uri by its shape. Document Uris are split by provider
     * authority. Other content Uris go to the Google Photos check or a DATA-column query. Any
     * other scheme, such as file, leaves the result null.
     */
    protected final String getImagePathFromIntent(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "image:42". The part after the colon, "42", becomes
                // the selection "_id=42" against external images.
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Only a purely numeric document id is queried here. Any other id leaves the
                // path null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri
                            .parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = queryImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    Log.w(TAG, "non-numeric downloads document id", e);
                }
            } else {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String id = DocumentsContract.getDocumentId(uri);

                    String[] split = id.split(":");
                    String type = split[0];
                    // Only the primary volume is mapped. For "primary:DCIM/a.jpg" the result is
                    // the external storage directory plus "/DCIM/a.jpg". Other volume ids leave
                    // the path null.
                    if ("primary".equalsIgnoreCase(type)) {
                        String path = Environment.getExternalStorageDirectory() + "/"
                                + split[1];
                        imagePath = path;
                    }
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if("com.google.android.apps.photos.content".equals(uri.getAuthority())){
                // For this authority, the last path segment itself is returned as the path, with
                // no query.
                imagePath = uri.getLastPathSegment();
            }else{
                imagePath = queryImagePath(uri, null);
            }
        }
        Log.i(TAG, "handleImageOnKitKat: " + imagePath);
        return imagePath;
    }

    /**
     * Reads the DATA column of the first row. Returns null when the query gives no cursor, no
     * rows or no DATA column.
     */
    protected final String queryImagePath(Uri uri, String selection) {
        String imagePath = null;
        // A null projection returns all columns, so the DATA column is found by name below.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    imagePath = cursor.getString(index);
                }
            }
            // The cursor is closed after reading, and only when the query returned one.
            cursor.close();
        }
        return imagePath;
    }
}
