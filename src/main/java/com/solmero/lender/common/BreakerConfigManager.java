/*
 * Keeps an in-memory, name-sorted list of feature switches (BreakerEntity) in step with two
 * SharedPreferences files and the server. refresh and synchronize run fetchBreakers in a
 * TaskFactory task. fetchBreakers uses the cache, a four-hour timestamp and the force flag to
 * return nothing, load the stored switches, or call fetchFromServer. fetchFromServer stores each
 * switch as JSON, compares it with the cache and reports the changed names. Result callbacks post
 * names on EventBus, and lookups such as isBreakerOn binary-search the cache, so setBreakers must
 * keep it sorted under the write lock.
 */
package com.solmero.lender.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.text.format.DateUtils;

import com.solmero.android.common.EventBus;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.ObjectUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.repository.MiscRepository;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.util.JsonUtils;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * {@link BreakerEntity} 管理器.
 */
public final class BreakerConfigManager {

    /**
     * Invoked from synchronize's result callback, after any changed names have been posted on
     * EventBus.
     */
    public interface BreakerSyncListener {

        /**
         * 服务端更改返回.
         * 
         * @param entity
         *            结果对象, 永远不为 null.
         */
        void onBreakerSynchronizeCompleted(BreakerEntity entity);
    }

    /**
     * Carries the background result to the callbacks. After a server fetch, names holds the
     * changed names in ascending order, or null when nothing changed or nothing came back. After a
     * local load, names holds every stored name, also ascending. entities holds the switches just
     * fetched or loaded.
     */
    public static final class SyncResult {
        ArrayList<String> names;
        ArrayList<BreakerEntity> entities;

        SyncResult(ArrayList<String> names, ArrayList<BreakerEntity> entities) {
            super();
            this.names = names;
            this.entities = entities;
        }
    }

    /**
     * 缓存读写锁.
     * <p>
     * 需要考虑与其它方法的同步问题.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock(false);

    /**
     * 缓存.
     * <p>
     * 需要考虑与其它方法的同步问题.
     */
    private ArrayList<BreakerEntity> breakers;

    /**
     * Private, so the only instance is InstanceHolder.INSTANCE.
     */
    private BreakerConfigManager() {
    }

    /**
     * 获取当前所有最新的开关信息, 通知UI更新.
     * 
     * @param context
     *            Activity上下文
     * @param forceFetchFromServer
     *            是否强制从服务端获取最新数据
     */
    public final void refresh(final Context context, final boolean forceFetchFromServer) {
        // Passes an empty name down, so a server fetch covers every switch and updates
        // last_update_time.
        TaskFactory.create()
                .<SyncResult>newTaskBuilder()
                .setWork(new Work<SyncResult>() {
                    @Override
                    public SyncResult onWork() {
                        return loadSyncResult(context, forceFetchFromServer);
                    }
                })
                .setResultCallback(result -> reportNames(result))
                .runDefault();
    }

    /**
     * Unlike loadSyncResultSafe, exceptions from fetchBreakers, such as the missing-repository
     * check, are not caught here.
     */
    private SyncResult loadSyncResult(final Context context, final boolean forceFetchFromServer) {
        return fetchBreakers(context, "", forceFetchFromServer);
    }

    /**
     * A null result (cache current) or a null or empty name list posts nothing.
     */
    private static void reportNames(SyncResult syncResult) {
        if (syncResult != null) {
            final ArrayList<String> names = syncResult.names;
            if (CollectionUtils.isNotEmpty(names)) {
                EventBus.post(names);
            }
        }
    }

    /**
     * 同步获取指定的开关信息.
     * 
     * @param context
     *            Activity上下文
     * @param name
     *            开关名称
     * @param breakerSyncListener
     *            {@link BreakerSyncListener}接口回调，通知开关同步更新
     */
    public final void synchronize(final Context context, final String name,
            final BreakerSyncListener breakerSyncListener) {
        // No task is built for an empty name; that case throws IllegalStateException on the
        // calling thread.
        final TaskFactory taskFactory = TaskFactory.create();

        if (StringUtils.isEmpty(name)) {
            throw new IllegalStateException("name == null");
        }

        taskFactory.<SyncResult>newTaskBuilder()
                .setWork(new Work<BreakerConfigManager.SyncResult>() {
                    @Override
                    public SyncResult onWork() {
                        // Always forces a server fetch for this one name, so neither the four-hour
                        // timestamp nor the cache state can short-circuit it.
                        return loadSyncResultSafe(context, name, true);
                    }
                })
                .setResultCallback(syncResult -> dispatchResult(breakerSyncListener, name, syncResult))
                .runDefault();
    }

    /**
     * Any Throwable becomes null, which dispatchResult treats like an unchanged cache and answers
     * from the cached switch.
     */
    private SyncResult loadSyncResultSafe(final Context context, final String name,
                                          final boolean forceFetchFromServer) {
        try {
            return fetchBreakers(context, name, forceFetchFromServer);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Posts changed names first, then picks the listener's entity in order: the first entity in
     * the fetched list, else the cached switch via findBreaker, else a new BreakerEntity(name).
     */
    private void dispatchResult(final BreakerSyncListener breakerSyncListener, final String name,
            SyncResult syncResult) {
        BreakerEntity newEntity = null;

        if (syncResult != null) {
            final ArrayList<String> names = syncResult.names;
            if (CollectionUtils.isNotEmpty(names)) {
                EventBus.post(names);
            }

            final ArrayList<BreakerEntity> entities = syncResult.entities;

            if (CollectionUtils.isNotEmpty(entities)) {
                newEntity = entities.get(0);
            }
        }

        // With a null listener the names are still posted, but no entity is looked up or built.
        if (breakerSyncListener != null) {
            if (newEntity == null) {
                newEntity = findBreaker(name);
            }

            if (newEntity == null) {
                newEntity = new BreakerEntity(name);
            }

            breakerSyncListener.onBreakerSynchronizeCompleted(newEntity);
        }
    }

    /**
     * <p>
     * 从本地存储或服务, 根据条件有选择性获取最新全部的开关.
     * <p>
     * 根据时间/网络条件, 最后会将结果写入缓存.
     * 
     * @param context
     *            context
     * @param name
     *            单个名称, 可为null.
     * @param force
     *            指示是否强制从服务端获取
     * @return 返回更改后的全部值, null表示本地缓存为最新数据.
     */
    private SyncResult fetchBreakers(final Context context, final String name, boolean force) {

        SingletonHolder.getInstance();
        // Without a repository manager nothing can be fetched, so this throws before any
        // preferences are read.
        if (ServiceLocator.instance.repositoryManager == null) {
            throw new IllegalStateException("RepositoryManager == null");
        }

        final SharedPreferences prefSettings = context
                .getSharedPreferences("lender_ab_test_settings", Context.MODE_PRIVATE);

        final boolean oldRespose;

        // Stale when more than 4 hours (14,400,000 ms) have passed since the last full sync. A
        // missing timestamp reads as 0, so the first run is always stale. For example, a sync 3
        // hours ago gives 10,800,000 ms, which is not stale.
        if (System.currentTimeMillis() - prefSettings.getLong("last_update_time", 0L)
                > (4 * DateUtils.HOUR_IN_MILLIS)) {
            oldRespose = true;
        } else {
            oldRespose = false;
        }

        final Lock readLock = cacheLock.readLock();
        boolean hasBreaker;

        // 检测是否有缓存
        try {
            readLock.lock();
            hasBreaker = CollectionUtils.isNotEmpty(breakers);
        } finally {
            readLock.unlock();
        }

        // 缓存存在, 且不要求强行更新, 且未超过4小时
        if (hasBreaker && !force && !oldRespose) {
            // Null tells callers the cache is current, so refresh posts nothing.
            return null;
        }

        // 超过4小时, 或要求强制刷新
        if (oldRespose || force) {
            // Staleness or force goes straight to the server, even when the options file holds
            // switches.
            return fetchFromServer(context, name);
        }

        // 从本地加载开关
        final SharedPreferences prefOptions = context
                .getSharedPreferences("lender_ab_test_options", Context.MODE_PRIVATE);

        // 从SharedPreference中读取开关
        final ArrayList<BreakerEntity> results = readBreakersFromPrefs(prefOptions);

        // An empty options file, or one with no parsable entries, falls back to the server even
        // though the data is not stale.
        if (CollectionUtils.isEmpty(results)) {
            return fetchFromServer(context, name);
        } else {
            // 更改缓存
            setBreakers(results);

            // setBreakers has just sorted results in place, so these names come out in ascending
            // order, and every stored switch is reported.
            final ArrayList<String> names = new ArrayList<String>(results.size());

            for (int i = 0; i < results.size(); i++) {
                names.add(results.get(i).getName());
            }

            return new SyncResult(names, results);
        }
    }

    /**
     * 从服务端获取开关数据. 并将结果保存.
     * <p>
     * 根据时间/网络条件, 最后会将结果写入缓存.
     * 
     * @param context
     *            context
     * @param name
     *            单个名称, 为空时同步全部开关.
     * @return 返回更改后的全部值, null表示本地缓存为最新数据.
     */
    private SyncResult fetchFromServer(final Context context, final String name) {
        // Throws IllegalThreadStateException on the main looper, because the network fetch and
        // commit() calls below block.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalThreadStateException("Can not be invoked in main thread");
        }

        // An empty name means a full sync. Only then is last_update_time written and the whole
        // cache replaced.
        final boolean sync_all = StringUtils.isEmpty(name);

        // 从线上读取开关

        ArrayList<BreakerEntity> results = null;
        SingletonHolder.getInstance();
        final MiscRepository r = ServiceLocator.instance.repositoryManager.getMiscRepository();

        try {
            // A failing fetch leaves results null and is handled like an empty response.
            results = r.fetchBreakerList(name).getList();
        } catch (Throwable e) {
            // 网络错误?
        }

        if (CollectionUtils.isEmpty(results)) {
            // On an empty or failed response, names is null and entities is null or empty. No
            // event is posted and nothing is stored or cached.
            return new SyncResult(null, results);
        }

        final int size = results.size();
        final SharedPreferences prefOptions = context
                .getSharedPreferences("lender_ab_test_options", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefOptions.edit();

        final ArrayList<BreakerEntity> simpleList = new ArrayList<BreakerEntity>(size);

        for (int i = 0; i < size; i++) {
            final BreakerEntity option = results.get(i);

            // 这里仅存储原始数据, 即使本地配置文件已经存在相同的Key, 也保存下来. 不做本地数据比对.
            final String optionName = option.getName();

            // Switches with a blank name are neither stored nor compared. Keys already in the file
            // but absent from the response stay in it.
            if (StringUtils.isNotBlank(optionName)) {
                editor.putString(optionName, JsonUtils.toJson(option));
                simpleList.add(option);
            }
        }

        // The timestamp is committed before the switch values, and both use synchronous commit().
        if (sync_all) {
            // 同步相关时间.
            context.getSharedPreferences("lender_ab_test_settings",
                    Context.MODE_PRIVATE).edit()
                    .putLong("last_update_time", System.currentTimeMillis()).commit();
        }

        // 批量写入
        editor.commit();

        // 读取本地缓存(与已加载的相比进行二分查找. 请使用名称升序的开关数组))
        final Lock readLock = cacheLock.readLock();
        // A snapshot of the cache is taken under the read lock, so the comparison below runs
        // without holding it.
        final BreakerEntity[] copy;

        try {
            readLock.lock();
            final ArrayList<BreakerEntity> _copy = breakers;
            if (CollectionUtils.isNotEmpty(_copy)) {
                copy = _copy.toArray(new BreakerEntity[_copy.size()]);
            } else {
                copy = null;
            }
        } finally {
            readLock.unlock();
        }

        ArrayList<String> changed = new ArrayList<String>(size);

        final Comparator<? super BreakerEntity> comparator = BreakerEntity.COMPARATOR_FOR_NAME_WITH_ASC;

        if (copy != null) {
            // Sorting the array copy leaves the cached list itself untouched.
            Arrays.sort(copy, comparator);
        }

        // A switch missing from the cache, or whose value or extended data differ, counts as
        // changed. For example, a cache holding a=true and a response of a=false and b=true give
        // changed = [a, b].
        for (int i = 0; i < simpleList.size(); i++) {
            final BreakerEntity entity = simpleList.get(i);
            // 无本地缓存时, 全部视为发生变化
            final int index = copy != null ? Arrays.binarySearch(copy, entity, comparator) : -1;

            if (index < 0) {
                // 记录发生变化的开关
                changed.add(entity.getName());
            } else {
                // 与本地缓存比较
                final BreakerEntity myEntity = copy[index];

                // 根据逻辑开关本身值(true false)与拓展数据判定
                if (!((myEntity.getValue() == entity.getValue())
                        && ObjectUtils.isEqual(myEntity.getExtendedData(), entity.getExtendedData()))) {
                    changed.add(entity.getName());
                }
            }
        }

        // No change yields null names, so the result callbacks post nothing.
        if (!changed.isEmpty()) {
            changed.trimToSize();
            Collections.sort(changed);
        } else {
            changed = null;
        }

        // 更新缓存
        if (sync_all) {
            // A full sync replaces the cache with exactly the fetched, non-blank switches.
            results = simpleList;
        } else {
            // A single-name sync rebuilds the cache from every stored switch only when something
            // changed; otherwise the cache is kept as it is.
            if (CollectionUtils.isNotEmpty(changed)) {
                results = readBreakersFromPrefs(prefOptions);
            } else {
                results = null;
            }
        }

        // results is null here only for an unchanged single-name sync or an unreadable options
        // file.
        if (results != null) {
            setBreakers(results);
        }

        return new SyncResult(changed, simpleList);
    }

    /**
     * 将SharedPreference中读取开关
     * 
     * @param prefOptions
     *            SharedPreference对象
     * @return 将SharedPreference中数据的转换成的开关对象数组
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<BreakerEntity> readBreakersFromPrefs(SharedPreferences prefOptions) {
        // Every value in the file is read as a JSON string, and entries that parse to null are
        // skipped. An empty file gives null, not an empty list.
        final Collection<String> values = (Collection<String>) prefOptions.getAll().values();
        final ArrayList<BreakerEntity> copy;

        if (CollectionUtils.isNotEmpty(values)) {
            copy = new ArrayList<BreakerEntity>(20);

            for (String value : values) {
                BreakerEntity item = JsonUtils.fromJson(value, BreakerEntity.class);
                if (item != null) {
                    copy.add(item);
                }
            }
        } else {
            copy = null;
        }

        return copy;
    }

    /**
     * 更新开关缓存.
     * 
     * @param breakers
     *            新的开关列表.
     */
    public final void setBreakers(ArrayList<BreakerEntity> breakers) {

        // The caller's list is sorted in place under the write lock, which the binary searches in
        // findBreaker and fetchFromServer rely on. Null or empty lists are stored as they are.
        final Lock writeLock = cacheLock.writeLock();

        try {
            writeLock.lock();
            if (CollectionUtils.isNotEmpty(breakers)) {
                Collections.sort(breakers, BreakerEntity.COMPARATOR_FOR_NAME_WITH_ASC);
            }
            this.breakers = breakers;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 单例持有者.
     */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first accessed, since JVM class initialisation runs once.
         */
        public static final BreakerConfigManager INSTANCE = new BreakerConfigManager();
    }

    /**
     * 判定微信支付功能是否开启.
     * 
     * @param context
     * @return true 可以支持微信支付
     *         false 功能关闭
     */
    public final boolean isWechatPayEnabled(final Context context) {
        final Resources r = context.getResources();
        // The isSupportWechat resource gates the switch. When it is false, the cached wechatPay
        // switch is never consulted.
        if (r.getBoolean(R.bool.isSupportWechat)) {
            return isBreakerOn("wechatPay");
        }
        return false;
    }

    /**
     * 根据名称判断逻辑开关是否开启
     * 
     * @param breakerName
     *            开关名称
     * @return 是否开启该功能
     */
    public final boolean isBreakerOn(final String breakerName) {
        // A missing switch, an empty name or an empty cache all read as off.
        final BreakerEntity ab = findBreaker(breakerName);

        if (ab != null) {
            return ab.getValue();
        }
        return false;
    }

    /**
     * 根据name查找逻辑开关的拓展信息
     * 
     * @param breakerName
     *            逻辑开关名
     * @return 逻辑开关拓展信息
     */
    public final BreakerEntity.ExtendedData getBreakerExtendedData(final String breakerName) {
        // Returns null both for an unknown switch and for a switch without extended data.
        final BreakerEntity ab = findBreaker(breakerName);
        if (ab != null) {
            return ab.getExtendedData();
        }

        return null;
    }

    /**
     * 根据名称查找开关对象
     * 
     * @param breakerName
     *            开关名称
     * @return 开关对象
     */
    private BreakerEntity findBreaker(final String breakerName) {

        // The lookup binary-searches with a probe entity that holds only the name, so the cache
        // must be sorted by COMPARATOR_FOR_NAME_WITH_ASC, which setBreakers does.
        final ArrayList<BreakerEntity> entities = breakers;

        if (StringUtils.isEmpty(breakerName) || CollectionUtils.isEmpty(entities)) {
            return null;
        }

        final Lock readLock = cacheLock.readLock();

        try {
            readLock.lock();
            final int foundIndex = Collections.binarySearch(entities, new BreakerEntity(breakerName),
                    BreakerEntity.COMPARATOR_FOR_NAME_WITH_ASC);
            return foundIndex < 0 ? null : entities.get(foundIndex);
        } finally {
            readLock.unlock();
        }
    }
}
