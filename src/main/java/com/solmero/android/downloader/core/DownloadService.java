/*
 * Runs as a started, unbindable Android service that owns the download queue: intents carrying an
 * entity and an action code become enqueue, pause, cancel, pause-all and resume-all operations on
 * the in-memory DownloadEntity objects kept in DownloadStore. At most maxConcurrent DownloadTasks
 * run at once in the tasks map, others wait in waitingQueue, and entities failing with
 * NETWORK_ERROR go to retryQueue. Tasks report back through the handler, which frees the slot,
 * starts the next waiting entity and saves the entity. A broadcast receiver resumes queued work
 * when an allowed network appears, and a monitor thread stops the service after enough idle
 * seconds.
 */
package com.solmero.android.downloader.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solmero.android.downloader.Config;
import com.solmero.android.downloader.observer.DownloadStore;
import com.solmero.android.downloader.util.DownloadLog;
import com.solmero.android.downloader.db.DownloadEntity;
import com.solmero.android.downloader.db.DownloadEntityDao;
import com.solmero.android.downloader.db.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public class DownloadService extends Service {
    private DownloadStore store;
    private DownloadEntityDao database;
    private ExecutorService executor;
    private NetworkReceiver receiver;
    private IdleMonitor monitor;
    /**
     * Milliseconds of consecutive idle time counted by IdleMonitor, reset to zero whenever the
     * tasks map or either queue holds work.
     */
    private long idleTime;

    /**
     * Running tasks keyed by entity id; its size is what enqueue compares against maxConcurrent,
     * so every path that ends a task must remove its entry or the slot stays taken.
     */
    private HashMap<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Entities waiting for a free slot or for an allowed network, in FIFO order; the handler and
     * NetworkReceiver drain it one entity at a time.
     */
    private LinkedBlockingDeque<DownloadEntity> waitingQueue = new LinkedBlockingDeque<>();
    /**
     * Entities that failed with NETWORK_ERROR, held until NetworkReceiver sees an allowed network.
     */
    private LinkedBlockingDeque<DownloadEntity> retryQueue = new LinkedBlockingDeque<>();

    /**
     * Receives reports from DownloadTask; a message without a DownloadEntity in obj is ignored and
     * nothing is saved.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            if (message == null || message.obj == null) {
                return false;
            }
            DownloadEntity entity = (DownloadEntity) message.obj;
            switch (message.what) {
                // Codes 3 and 4 free the entity's slot and hand it to the head of waitingQueue,
                // e.g. with maxConcurrent 2 and two tasks running, one report lets the oldest
                // waiting entity start.
                case 3:
                case 4:
                    tasks.remove(entity.id);
                    DownloadEntity next = waitingQueue.poll();
                    if (next != null) {
                        startDownload(next);
                    }
                    break;
                case 6:
                    tasks.remove(entity.id);
                    DownloadEntity n = waitingQueue.poll();
                    if (n != null) {
                        startDownload(n);
                    }
                    // A network failure is kept for retry; an entity whose server lacks range
                    // support is reset first, so its retry starts from the beginning rather than
                    // from a byte offset.
                    if (entity.error == DownloadEntity.Error.NETWORK_ERROR) {
                        if (!entity.isSupportRange) {
                            entity.reset();
                        }
                        retryQueue.add(entity);
                    }
                    break;
                default:
                    break;
            }
            // Every report with an entity, including unhandled codes, is persisted through the
            // store.
            store.save(entity);
            return false;
        }
    });

    @Override
    public IBinder onBind(final Intent intent) {
        // No binding: clients drive the service only through intents handled in onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        receiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // wifi 打开、关闭
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // wifi 连接成功、断开
        registerReceiver(receiver, intentFilter);

        // The store and database must be set before restoreDownloads runs, since it reads the
        // database and fills store.entities.
        executor = Executors.newCachedThreadPool();
        store = DownloadStore.getInstance(getApplicationContext());
        database = DownloadEntityDao.getInstance(getApplicationContext());
        monitor = new IdleMonitor();
        monitor.start();
        // 恢复下载任务
        restoreDownloads();
    }

    private void restoreDownloads() {
        // Rebuilds state at service creation: any entity left DOWNLOADING or WAITING is demoted,
        // to PAUSED if its server supports ranges, or to IDLE with its progress reset if not.
        List<DownloadEntity> entities = database.loadAll();
        for (DownloadEntity entity : entities) {
            // 重新下载
            if (entity.status == DownloadStatus.DOWNLOADING
                    || entity.status == DownloadStatus.WAITING) {
                // With resumeEnabled the demoted entity is enqueued at once, so it may start again
                // or go back to WAITING; otherwise only the demoted state is written to the
                // database.
                if (Config.getInstance().resumeEnabled) {
                    if (entity.isSupportRange) {
                        entity.status = DownloadStatus.PAUSED;
                    } else {
                        entity.status = DownloadStatus.IDLE;
                        entity.reset();
                    }
                    enqueue(entity);
                } else {
                    if (entity.isSupportRange) {
                        entity.status = DownloadStatus.PAUSED;
                    } else {
                        entity.status = DownloadStatus.IDLE;
                        entity.reset();
                    }
                    database.save(entity);
                }
            }

            String id = entity.id;
            File target = Config.getInstance().getTargetFile(entity);
            if (!target.exists()) {
                // 如果文件删除了，就标识为未下载
                entity.reset();
            }

            // Every loaded entity, active or not, becomes the in-memory instance that
            // onStartCommand later looks up by id.
            store.entities.put(id, entity);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // The swap below matters because waitingQueue.remove and the status changes must act on
        // the same instance already held by the queues and the store.
        DownloadEntity entity = (DownloadEntity) intent.getSerializableExtra("key_download_entity");
        // 实际相关的entity是内存中的
        if (entity != null && store.entities.containsKey(entity.id)) {
            entity = store.entities.get(entity.id);
        }

        // Action codes: 1 and 3 enqueue, 2 pauses one entity, 4 cancels one, 5 pauses everything,
        // 6 re-enqueues every PAUSED entity; -1 or any other code does nothing.
        int action = intent.getIntExtra("key_download_action", -1);
        switch (action) {
            case 1:
                enqueue(entity);
                break;

            case 2:
                // A running task is removed from tasks and asked to pause; an entity not yet
                // running is pulled out of waitingQueue and marked PAUSED directly.
                DownloadTask downloadTask = tasks.remove(entity.id);
                if (downloadTask != null) {
                    downloadTask.pause();
                } else {
                    waitingQueue.remove(entity);
                    entity.status = DownloadStatus.PAUSED;
                    store.save(entity);
                }
                break;

            case 3:
                enqueue(entity);
                break;

            case 4:
                // Cancelling a running task sets flags rather than stopping threads: canceled on
                // the task, running false on its probe, and stopped on each worker still running.
                DownloadTask task = tasks.remove(entity.id);
                if (task != null) {
                    DownloadLog.error("download CANCELED");
                    task.canceled = true;
                    // 取消probe
                    if (task.probe != null && task.probe.running) {
                        task.probe.running = false;
                    }
                    // 取消已有的任务
                    if (task.workers != null && task.workers.length > 0) {
                        for (int i = 0; i < task.workers.length; i++) {
                            if (task.workers[i] != null && task.workers[i].isRunning()) {
                                task.workers[i].stopped = true;
                            }
                        }
                    }
                } else {
                    waitingQueue.remove(entity);
                    entity.status = DownloadStatus.CANCELED;
                    store.save(entity);
                }
                break;

            case 5:
                // Every waiting entity is drained and marked PAUSED before the running tasks are
                // paused, so none of them can be started by a slot freed during the pause.
                while (waitingQueue.iterator().hasNext()) {
                    DownloadEntity next = waitingQueue.poll();
                    next.status = DownloadStatus.PAUSED;
                    store.save(next);
                }
                Iterator<Map.Entry<String, DownloadTask>> taskIterator = tasks.entrySet().iterator();
                while (taskIterator.hasNext()) {
                    DownloadTask t = taskIterator.next().getValue();
                    t.pause();
                }
                tasks.clear();
                break;

            case 6:
                ArrayList<DownloadEntity> list = null;
                // Paused entities are gathered first and enqueued only after the scan, so enqueue
                // and its store.save calls never run while store.entities is being iterated.
                for (Map.Entry<String, DownloadEntity> entry : store.entities.entrySet()) {
                    if (entry.getValue().status != DownloadStatus.PAUSED) {
                        continue;
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(entry.getValue());
                }
                if (list != null) {
                    for (DownloadEntity e : list) {
                        enqueue(e);
                    }
                }
                break;

            default:
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void enqueue(DownloadEntity entity) {
        // maxConcurrent acts here as the cap on concurrently running tasks. Any entity beyond the cap
        // waits as WAITING.
        if (tasks.size() >= Config.getInstance().maxConcurrent) {
            // Over the cap the entity joins the tail of waitingQueue; e.g. maxConcurrent 3 with
            // three running tasks queues a fourth, while with two running it starts at once.
            waitingQueue.offer(entity);
            entity.status = DownloadStatus.WAITING;
            store.save(entity);
        } else {
            startDownload(entity);
        }
    }

    private void startDownload(DownloadEntity entity) {
        // When Config does not allow the current network, the entity is parked as WAITING even if
        // a slot is free, and NetworkReceiver picks it up later.
        if (!Config.getInstance().isNetworkAllowed(this)) {
            DownloadLog.error("waiting for wifi connecting......");
            waitingQueue.offer(entity);
            entity.status = DownloadStatus.WAITING;
            store.save(entity);
            return;
        }

        DownloadTask task = new DownloadTask(entity, handler, executor, this);
        task.start();
        // Registered only after start, under the entity id that the handler later removes.
        tasks.put(entity.id, task);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Shutdown lets already-submitted work finish but accepts no new tasks.
        executor.shutdown();
        executor = null;

        unregisterReceiver(receiver);
        // Interrupting wakes the monitor from its sleep, and its InterruptedException handler ends
        // the thread.
        monitor.interrupt();
        monitor = null;
    }

    /**
     * 空闲超过配置时间后自动停止服务
     */
    final class IdleMonitor extends Thread {
        @Override
        public final void run() {
            try {
                for (; ; ) {
                    // Idle means no running task and both queues empty, and each idle pass adds
                    // 1000 ms: with timeoutMs 5000 the sixth consecutive idle pass reaches 6000 >
                    // 5000 and calls stopSelf.
                    if (tasks.isEmpty() && waitingQueue.isEmpty() && retryQueue.isEmpty()) {
                        DownloadLog.error("DownloadService will suicide after ==>"
                                + (Config.getInstance().timeoutMs - idleTime) + "ms");
                        idleTime += 1000;
                        if (idleTime > Config.getInstance().timeoutMs) {
                            DownloadLog.error("I'm died!");
                            stopSelf(); // 停止服务
                            return;
                        }
                    } else {
                        // Any work restarts the count, so the service stops only after an unbroken
                        // idle stretch.
                        idleTime = 0;
                    }
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    /**
     * 监听网络变化，只有验证通过的情况下才启动网络相关操作(重连)
     */
    final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            NetworkInfo info;
            // A null context, no active network or an unavailable one ends the callback before
            // Config is consulted.
            boolean available = context != null
                    && (info = ((ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo()) != null
                    && info.isAvailable();
            if (!available) {
                return;
            }

            if (Config.getInstance().isNetworkAllowed(context)) { // 当前网络验证通过
                // 重试队列优先恢复
                DownloadEntity entity = retryQueue.poll();
                // Only one retry entity and one waiting entity are resumed per broadcast; a polled
                // retry entity whose status is no longer ERROR leaves retryQueue without being
                // enqueued.
                if (entity != null && entity.status == DownloadStatus.ERROR) {
                    enqueue(entity);
                }

                // 等待队列跟随恢复
                DownloadEntity e = waitingQueue.poll();
                if (e != null) {
                    enqueue(e);
                }
            }
        }
    }
}
