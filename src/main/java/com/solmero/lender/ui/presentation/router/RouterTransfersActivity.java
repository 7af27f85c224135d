/*
 * Entry point for incoming deep links. It strips the query, stores both forms of the link in the
 * RouterDispatcher singleton, then finishes. If isAppRunning finds another task activity of this
 * package, the route is dispatched at once. Otherwise the welcome route is started through the
 * business activity, and the pending route is left in the dispatcher.
 */
package com.solmero.lender.ui.presentation.router;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * 核心路由调度中转类,所有核心路由都转发给此类进行处理.只负责调度,不做任何实际性的工作调度
 */
public class RouterTransfersActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // An intent with no data sets nothing and just finishes.
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            // 提取url,去掉query那部分
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            StringBuilder urlWithoutQuery = new StringBuilder();
            urlWithoutQuery.append(scheme == null ? "" : scheme).append("://").append(host == null ? "" : host)
                    .append(path == null ? "" : path);

            // 更新RouterDispatcher状态
            RouterDispatcher.InstanceHolder.getInstance().pendingUrl = urlWithoutQuery.toString();
            RouterDispatcher.InstanceHolder.getInstance().pendingUri = uri;

            if (!isAppRunning(this)) { // 如果app没有运行，那么需要启动app
                Intent tmpIntent = new Intent("android.intent.action.drrouter");
                tmpIntent.setData(Uri.parse("dr-lender://routerbusiness/self"));
                // 置换为app启动路由,更改分发目标
                tmpIntent.putExtra("tmp_router", "dr-lender://welcome");
                startActivity(tmpIntent);
            } else {
                RouterDispatcher.InstanceHolder.getInstance().dispatch(this, false);
            }
        }
        finish();
    }

    /**
     * Returns true only when some running task has a top activity from this package and more than
     * one activity in it. Returns false for an empty list, no match, or any exception, such as a
     * null topActivity.
     */
    private static boolean isAppRunning(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
            if (list != null && list.size() > 0) {
                for (ActivityManager.RunningTaskInfo info : list) {
                    if (info.topActivity.getPackageName().equals(context.getPackageName()) && info.numActivities > 1) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return false;
    }
}
