package com.solmero.lender.ui.personalcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import host.Bank;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import replacement.server.LegacyProfileEndpoints;
import solmero.com.R;

/** A new avatar, cut and handed back to the avatar screen as the cutting screen does, is uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AvatarChangeActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void uploadsTheCutPicture() throws Exception {
        Bank.logIn("13800139001");
        long aid = Bank.server.state().findUser("13800139001").aid;
        ActivityController<AvatarChangeActivity> controller = Robolectric.buildActivity(AvatarChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AvatarChangeActivity.class)).setup();
        // the cutting screen's output
        File cut = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SolmeRoAvatar.jpg");
        cut.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(cut)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] sent = Files.readAllBytes(cut.toPath());
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), AvatarChangeActivity.class)
                .putExtra("avartarCutted", true).setData(Uri.fromFile(cut)));
        Bank.await("uploaded", () -> Bank.server.state().part(LegacyProfileEndpoints.Avatars.class).byUser.containsKey(aid));
        assertArrayEquals(sent, Bank.server.state().part(LegacyProfileEndpoints.Avatars.class).byUser.get(aid));
        Bank.await("the success toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(controller.get().getString(R.string.avatar_upload_success), toast());
        assertFalse(cut.exists());
    }

    private static String toast() {
        return ShadowToast.getLatestToast().getView() instanceof TextView
                ? ((TextView) ShadowToast.getLatestToast().getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
