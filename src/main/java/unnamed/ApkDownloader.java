package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Downloads an app update (through the system download manager, into the app's download folder)
 * and hands the downloaded package to the system installer.
 */
public final class ApkDownloader {
    private static final String FILE_NAME = "lender-update.apk";

    private ApkDownloader() {
    }

    public static File apkFile(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), FILE_NAME);
    }

    /** Starts the download; its id, or 0 when it could not be started. */
    public static long download(Context context, String url, String version) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || url == null || url.isEmpty()) {
            return 0;
        }
        File target = apkFile(context);
        if (target.exists()) {
            target.delete();
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(version);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationUri(Uri.fromFile(target));
            return manager.enqueue(request);
        } catch (RuntimeException e) {
            Logger.logException(e);
            return 0;
        }
    }

    /** Opens the installer for the downloaded package; false when there is none. */
    public static boolean installDownloadedApk(Context context) {
        File apk = apkFile(context);
        if (!apk.exists() || apk.length() == 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(apk);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // from Android 7 the installer reads the package through the app's upgrade provider
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".upgrade.provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** True (and the installer opens) when the update is already downloaded. */
    public static boolean isDownloaded(Context context) {
        return installDownloadedApk(context);
    }
}
