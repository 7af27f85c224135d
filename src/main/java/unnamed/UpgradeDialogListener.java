package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.IntentFilter;

import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;
import com.solmero.lender.ui.settings.AboutDRCompanyActivity;

/**
 * The user's answer to the update offer: "upgrade" downloads it (the about screen keeps track of
 * its download; elsewhere the installer opens once it is there); "later" skips this version.
 */
public class UpgradeDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final UpgradeInfoContent info;

    public UpgradeDialogListener(Activity activity, UpgradeInfoContent info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            AppPreferences.getPreferences().edit().putInt("skipVersion", info.getVersionCode()).apply();
        } else if (activity instanceof AboutDRCompanyActivity) {
            AboutDRCompanyActivity.downloadUpgrade((AboutDRCompanyActivity) activity, info);
        } else {
            long id = ApkDownloader.download(activity, info.getLink(), info.getVersion());
            if (id != 0) {
                activity.getApplicationContext().registerReceiver(new DownloadCompleteReceiver(activity, id, info),
                        new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
}
