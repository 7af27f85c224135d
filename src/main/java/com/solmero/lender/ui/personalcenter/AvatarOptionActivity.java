/*
 * Offers three choices: take a photo, pick from the albums, or cancel. The camera choice asks a
 * camera app to write the photo to a fixed file in the public Pictures directory. When that app
 * returns OK and the file exists, the file's Uri goes to AvatarCutActivity with fromCamera set,
 * and this screen finishes. The album choice opens AlbumListActivity and finishes, and any other
 * click just finishes.
 */
package com.solmero.lender.ui.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import java.io.File;

/**
 * Where the new avatar comes from: a photo taken now (then cut) or a picture of the albums.
 */
public class AvatarOptionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final int CAMERA_REQUEST = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avatar_option;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.personalcenter_avatar_title);
        findViewById(R.id.picGetByCamera).setOnClickListener(this);
        findViewById(R.id.picGetByAlbum).setOnClickListener(this);
        findViewById(R.id.picGetCancel).setOnClickListener(this);
    }

    /**
     * Both the camera launch and its result use this path, so they agree on the file; each new
     * capture overwrites the last one.
     */
    private File photoFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "SolmeRoAvatarCamera.jpg");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picGetByCamera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile()));
            // With no app able to take the picture, the click does nothing and this screen stays
            // open.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        } else if (v.getId() == R.id.picGetByAlbum) {
            startActivity(new Intent(this, AlbumListActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned data is not read; the photo is taken from the file. If the camera is
        // cancelled, this screen stays open for another choice.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && photoFile().exists()) {
            Intent cut = new Intent(this, AvatarCutActivity.class);
            cut.setData(Uri.fromFile(photoFile()));
            cut.putExtra("fromCamera", true);
            startActivity(cut);
            finish();
        }
    }
}
