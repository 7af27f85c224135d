/*
 * Ties the logger's lifetime to this unbound service: onCreate starts it, onDestroy stops it, and
 * START_STICKY asks the system to recreate the service, and so the logging, after it is killed.
 */
package com.solmero.logger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the logger running: starting the service starts the log workers.
 */
public class LoggerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.start(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.stop();
        super.onDestroy();
    }
}
