/*
 * Decides whether the full-screen home animation must be shown again, using two stored
 * preferences. The animation file's last-modified time is compared with a stored timestamp. A
 * mismatch, or a shown flag that has not been set true, means a refresh is needed. Callers store
 * the file's time with markTimestamp and set the flag with markShown; needsRefresh then stays
 * false until the file changes.
 */
package com.solmero.lender.util;

import android.content.Context;
import android.content.res.Resources;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ui.presentation.skin.service.resource.ResourceManager;
import com.solmero.lender.ui.util.Preferences.BooleanPreference;
import com.solmero.lender.ui.util.Preferences.LongPreference;

import solmero.com.R;

import java.io.File;

/**
 * 全屏引导图片处理
 *
 */
public final class FullScreenAnimCache {

    /**
     * 是否需要更新动画.
     */
    private static final BooleanPreference guideFlag = new BooleanPreference();
    /**
     * 用于标记文件的时间戳.
     */
    private static final LongPreference guideFlagExtra = new LongPreference();

    /**
     * 本地文件时间和记录的文件时间戳比较.
     */
    private static boolean isStale(Context context, String name) {
        // A null context, an empty path or a missing file all give false, so an absent animation
        // never counts as stale.
        boolean flag = false;
        if (null != context && !StringUtils.isEmpty(name)) {
            File f = new File(name);
            if (f.exists()) {
                flag = (f.lastModified() != guideFlagExtra.getValue(context));
            }
        }
        return flag;
    }

    private static String getFullAnimDir(Context context) {
        if (null == context) {
            return "";
        }
        Resources res = context.getResources();
        ResourceManager resourceManager = new ResourceManager(context);
        // The path is the resource folder, then fullAnim, then a name read from resources. A null
        // context gives an empty string, which isStale treats as not stale.
        return new StringBuffer(ResourceManager.getResourceDir(context)).append(File.separator)
                .append("fullAnim").append(File.separator).append(res.getString(R.string.home_animation_fullscreen)).toString();
    }

    /**
     * 标记显示完成.
     */
    public static void markShown(Context context) {
        if (null == context) {
            return;
        }
        guideFlag.setValue(context, true);
    }

    /**
     * 标记文件时间戳.
     */
    public static void markTimestamp(Context context, long timestamp) {
        if (null == context) {
            return;
        }
        guideFlagExtra.setValue(context, timestamp);
    }

    /**
     * 是否需要重新加载引导图.
     */
    public static boolean needsRefresh(Context context) {
        // Example: a file modified at 1000 with a stored 1000 and the flag set gives false; a
        // stored 900 would give true.
        return isStale(context, getFullAnimDir(context)) || !guideFlag.getValue(context);
    }

    /**
     * 如果有时间戳变化的引导图文件,则返回引导图文件.
     */
    public static File getCachedFullAnim(Context context) {
        File ret = null;
        String name = getFullAnimDir(context);
        // Only a stale file is returned. After markTimestamp is called with the file's
        // lastModified, this returns null.
        if (isStale(context, name)) {
            File f = new File(name);
            if (f.exists()) {
                ret = f;
            }
        }

        return ret;
    }

}
