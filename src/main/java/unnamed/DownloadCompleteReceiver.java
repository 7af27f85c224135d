package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;

/**
 * The app update finished downloading: its version is noted as downloaded and the installer
 * opens.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    private final long downloadId;
    private final UpgradeInfoContent info;

    public DownloadCompleteReceiver(Context context, long downloadId, UpgradeInfoContent info) {
        this.downloadId = downloadId;
        this.info = info;
    }

    /** The older main screen's download: the id it keeps for the download it started. */
    public DownloadCompleteReceiver(com.solmero.lender.main.MainActivity activity, UpgradeInfoContent info) {
        this(activity, com.solmero.lender.main.MainActivity.getDownloadId(activity), info);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId != 0 && id != downloadId) {
            return;
        }
        SessionManager.getInstance().setDownloadedVersionCode(info.getVersionCode());
        ApkDownloader.installDownloadedApk(context);
    }
}
