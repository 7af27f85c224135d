/*
 * Reads image paths and album names from the media store in one query, sorted by modification date
 * with the newest first. The results are then either flattened into a path list or grouped by
 * album into AlbumItem entries with a count and a cover.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures on the device (the media store's images, newest first) and their albums.
 */
public final class AlbumUtils {
    /**
     * Column order matters: query reads index 0 as the file path and index 1 as the album name.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private AlbumUtils() {
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The paths of all pictures, newest first; null when there are none. */
    public static ArrayList<String> getImagePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        for (String[] image : query(context)) {
            paths.add(image[0]);
        }
        // Callers get null, not an empty list, when no pictures are found.
        return paths.isEmpty() ? null : paths;
    }

    /** One item per album, with its newest picture as cover. */
    public static List<AlbumItem> getAlbumItems(Context context) {
        // LinkedHashMap keeps albums in the order their first picture appears, so albums are
        // sorted by their newest picture.
        Map<String, List<String>> albums = new LinkedHashMap<>();
        for (String[] image : query(context)) {
            List<String> album = albums.get(image[1]);
            if (album == null) {
                album = new ArrayList<>();
                albums.put(image[1], album);
            }
            album.add(image[0]);
        }
        List<AlbumItem> items = new ArrayList<>();
        for (Map.Entry<String, List<String>> album : albums.entrySet()) {
            // get(0) is safe because each list is created only when a picture is added to it, and
            // it is the newest picture because images arrive newest first. For example, A(X),
            // B(Y), C(X) give X with count 2 and cover A, then Y with count 1 and cover B.
            items.add(new AlbumItem(album.getKey(), album.getValue().size(), album.getValue().get(0)));
        }
        return items;
    }

    private static List<String[]> query(Context context) {
        List<String[]> images = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    String bucket = cursor.getString(1);
                    // Rows without a path are skipped, and pictures with no album name are grouped
                    // together under one unnamed album.
                    images.add(new String[]{path, bucket == null ? "" : bucket});
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return images;
    }
}
