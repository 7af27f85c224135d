/*
 * Exercises the personal centre: logging out, changing the avatar through the album and cut
 * screens, an album with no pictures, and showing the user id and real-name details. Each test
 * starts Bank in start(), logs a user in, builds PersonalCenterActivity through centre() and
 * follows each started activity with Bank.next. The avatar test writes a real JPEG under DCIM and
 * registers Media as the media-store provider, so the album list has one picture to read. NATIVE
 * graphics mode lets that picture be decoded and cut for real. Server-side effects are checked in
 * Bank.server.state().
 */
package com.solmero.lender.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.ui.account.AccountLoginActivity;

import host.Bank;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;

import replacement.server.LegacyEndpoints;
import replacement.server.LegacyProfileEndpoints;
import replacement.server.State;
import solmero.com.R;
import unnamed.SessionManager;

/** The personal centre ("mine" opens it): logging out; a new avatar chosen from the album, cut, uploaded and shown. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// pictures are decoded and cut for real
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    /**
     * Runs the centre through setup (create, start, resume) with an explicit intent for its own
     * class.
     */
    private static PersonalCenterActivity centre() {
        return Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup().get();
    }

    @Test
    public void logsOut() throws Exception {
        Bank.logIn("13800138501");
        long aid = Bank.server.state().findUser("13800138501").aid;
        PersonalCenterActivity screen = centre();
        screen.findViewById(R.id.layoutLogout).performClick();
        // Logout completes asynchronously, so polling isFinishing waits for it before the session
        // state is checked.
        Bank.await("logged out", screen::isFinishing);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // Logout must also drop the server's session: no remaining session may carry this user's
        // id.
        assertFalse(Bank.server.state().sessions.values().stream().anyMatch(s -> s.userId == aid));
    }

    /** The device's media store as far as the album list reads it: the pictures inserted, newest first. */
    private static final class Media extends ContentProvider {
        /**
         * Each insert adds at index 0, so the list keeps the newest picture first.
         */
        final List<ContentValues> pictures = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            pictures.add(0, values);
            // The returned uri ends in the list size after the insert, for example 1 for the first
            // picture; it is not an index into pictures, because new rows go to the front.
            return Uri.withAppendedPath(uri, String.valueOf(pictures.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Only the requested columns are filled; selection, arguments and sort order are
            // ignored, so every stored picture matches any query.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues picture : pictures) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // A column that the picture has no value for gives null in that row.
                    row[i] = picture.get(columns[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Test
    public void changesTheAvatarToAPictureOfTheAlbum() throws Exception {
        // The Avatars part of the server state is keyed by this userId.
        long aid = Bank.logIn("13800138502").userId;
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_0001.jpg");
        // FileOutputStream cannot create the file unless its folder exists, so the DCIM folder is
        // made first.
        photo.getParentFile().mkdirs();
        // A 120×90 picture of one colour means a square cut from any part of it has the same
        // pixels. 0xff3366cc has red 0x33 and blue 0xcc, which the later colour checks rely on.
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Media now answers queries for MediaStore's authority, so the album list reads the
        // picture inserted next.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        ContentValues values = new ContentValues();
        // DATA holds the file path the picture is read from, and BUCKET_DISPLAY_NAME names the
        // album it is grouped under.
        values.put(MediaStore.Images.Media.DATA, photo.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The permission is granted before the album screen opens, so it can read storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PersonalCenterActivity centre = centre();
        // The avatar click starts AvatarChangeActivity. A controller is kept for it because that
        // screen later receives the cut picture through newIntent.
        centre.findViewById(R.id.imgAvatar).performClick();
        ActivityController<AvatarChangeActivity> change = Robolectric.buildActivity(AvatarChangeActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup();
        change.get().findViewById(R.id.avatar_setting_lay).performClick();
        AvatarOptionActivity option = Bank.next(change.get(), AvatarOptionActivity.class);
        option.findViewById(R.id.picGetByAlbum).performClick();
        AlbumListActivity album = Bank.next(option, AlbumListActivity.class);
        ListView albums = album.findViewById(R.id.listview_albumlist);
        // Filling the list is asynchronous, and performItemClick needs the row view, so the test
        // waits until both rows exist before opening the one at position 1.
        Bank.await("the albums", () -> albums.getChildCount() == 2);
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        AvatarCutActivity cut = Bank.next(album, AvatarCutActivity.class);
        // The test waits until the head view has been laid out with a nonzero width before the cut
        // is confirmed.
        Bank.await("the picture laid out", () -> cut.findViewById(R.id.headView).getWidth() > 0);
        cut.findViewById(R.id.pic_cut_for_sure).performClick();
        // the cut picture goes back to the avatar screen already open (its launch mode or the intent's flags)
        Intent back = shadowOf(cut).getNextStartedActivity();
        // Reads the launch mode from the manifest entry of the activity the intent targets.
        ActivityInfo info = centre.getPackageManager().getActivityInfo(back.getComponent(), 0);
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // The mask test needs both CLEAR_TOP and SINGLE_TOP set, not just one of them; singleTask
        // alone also passes.
        assertTrue(info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (back.getFlags() & reuse) == reuse);
        // Delivering the intent to the kept controller stands for reusing the avatar screen that
        // is already open.
        change.newIntent(back);
        // The upload is asynchronous, and the Avatars part stores the uploaded bytes under the
        // user id.
        Bank.await("uploaded", () -> Bank.server.state().part(LegacyProfileEndpoints.Avatars.class).byUser.containsKey(aid));
        Bank.await("the success toast", () -> change.get().getString(R.string.avatar_upload_success).equals(Bank.toast()));
        byte[] sent = Bank.server.state().part(LegacyProfileEndpoints.Avatars.class).byUser.get(aid);
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // the album's picture (blue), cut square
        int middle = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2);
        // The source colour has blue 0xcc and red 0x33, so a JPEG round trip stays within these
        // bounds. Equal width and height proves a square was cut from the 120×90 picture.
        assertTrue(Color.blue(middle) > 0xb0 && Color.red(middle) < 0x50 && uploaded.getWidth() == uploaded.getHeight());
        int width = uploaded.getWidth();
        // The avatar cell must show a bitmap as wide as the uploaded one.
        assertEquals(width, shown(change.get().findViewById(R.id.personal_avatar_cell)).getWidth());
        // the personal details show it
        centre.findViewById(R.id.layoutAvatar).performClick();
        PersonalDetailsActivity details = Bank.next(centre, PersonalDetailsActivity.class);
        Bank.await("the avatar", () -> shown(details.findViewById(R.id.imgAvatar)) != null);
        assertEquals(width, shown(details.findViewById(R.id.imgAvatar)).getWidth());
    }

    @Test
    public void anAlbumlessDeviceSaysSo() throws Exception {
        Bank.logIn("13800138504");
        // This test registers no Media provider and writes no picture, so the album list finds
        // nothing and shows its no-picture text instead of the list.
        AvatarOptionActivity option = Robolectric.buildActivity(AvatarOptionActivity.class).setup().get();
        option.findViewById(R.id.picGetByAlbum).performClick();
        AlbumListActivity album = Bank.next(option, AlbumListActivity.class);
        assertTrue(album.findViewById(R.id.txt_no_pic).isShown());
        assertFalse(album.findViewById(R.id.listview_albumlist).isShown());
    }

    /**
     * Returns the bitmap behind an ImageView. It returns null when the drawable is absent or is
     * not a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void showsTheIdAndTheRealNameOnFile() throws Exception {
        // The user, their real name and their ID number are written into the server state before
        // login.
        State.User user = Bank.server.state().addUser("13800138503", "Secret123");
        LegacyEndpoints.Account account = Bank.server.state().part(LegacyEndpoints.Book.class).of(user);
        account.realName = "王芳";
        account.idCard = "11010519491231002X";
        // the older login keeps the profile the older screens read
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((MyEditText) login.findViewById(R.id.edt_phoneNumber)).setText(user.phone);
        ((PasswordEditText) login.findViewById(R.id.edt_password)).getEditText().setText("Secret123");
        // The login screen finishes once login has succeeded, which the next line waits for.
        login.findViewById(R.id.tv_bottom_btn_login).performClick();
        Bank.await("login", login::isFinishing);
        PersonalCenterActivity centre = centre();
        // The user id is shown as "ID: " followed by the aid.
        assertEquals("ID: " + user.aid, ((TextView) centre.findViewById(R.id.txtUserId)).getText().toString());
        centre.findViewById(R.id.siRealName).performClick();
        RealNameAuthShowActivity show = Bank.next(centre, RealNameAuthShowActivity.class);
        assertEquals("王芳", ((TextView) show.findViewById(R.id.txtRealName)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) show.findViewById(R.id.txtIdNumber)).getText().toString());
    }
}
