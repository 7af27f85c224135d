/*
 * Developer screen for the logger. onCreate starts LoggerService and inflates the layout, and
 * onContentChanged then looks up the result text and progress bar. onClick dispatches three button
 * ids: open log management, show the monitor UI, or share the recorded trace file through the
 * system chooser.
 */
package com.solmero.lender.ui.presentation.developer;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.logger.Logger;
import com.solmero.logger.LoggerService;

import solmero.com.R;

public class LoggerSettingActivity extends FragmentActivity
        implements View.OnClickListener {

    private TextView resultView;
    private ProgressBar progressBar;
    private Uri logFileUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation; starting an already running service delivers another start
        // command instead of creating a second instance.
        startService(new Intent(this, LoggerService.class));
        setContentView(R.layout.activity_dev_logger_setting);
    }

    @Override
    public void onContentChanged() {
        // setContentView triggers this callback, so the views are looked up as soon as the layout
        // is in place.
        super.onContentChanged();
        resultView = (TextView) findViewById(R.id.result);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.manage) {
            Logger.openManagement();
        } else if (id == R.id.monitorui) {
            Logger.showMonitorUi();
        } else if (id == R.id.testShare) {
            // Sharing needs the URI of the recorded trace file. Without one, a toast says no log
            // file has been made yet.
            logFileUri = Logger.getRecordUri();
            if (logFileUri != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Sent as generic binary data, with the same MIME type repeated in the ClipData
                // below.
                shareIntent.setType("application/octet-stream");
                // Putting the URI in ClipData as well as in EXTRA_STREAM lets the grant flags
                // below apply to it when the chooser launches the chosen app.
                shareIntent
                        .setClipData(new ClipData(null, new String[]{"application/octet-stream"},
                                new ClipData.Item(logFileUri)));
                shareIntent.putExtra(Intent.EXTRA_STREAM, logFileUri);
                // Without these grants the receiving app could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "请选择分享"));
            } else {
                Toast toast = Toast.makeText(this, "你还没有生成日志文件", Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
