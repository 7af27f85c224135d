/*
 * Builds text/plain intents for viewing or sending a log file's content uri. Both carry
 * FLAG_GRANT_READ_URI_PERMISSION so the receiving app can read the file. The share intent is
 * wrapped in a chooser titled with the uri's last path segment.
 */
package com.solmero.logger.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand a log file (a content uri) to another app, with read access granted.
 */
public final class LogViewerIntents {
    private LogViewerIntents() {
    }

    public static Intent createViewIntent(Context context, Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent createShareIntent(Context context, Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, fileUri.getLastPathSegment());
    }
}
