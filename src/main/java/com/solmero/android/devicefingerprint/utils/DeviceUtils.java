/*
 * Gathers device facts for a fingerprint: external storage size, the Hardware line of cpuinfo, the
 * first CPU's maximum frequency, a root flag and a UUID. Each reactive getter wraps a fixed path
 * or path list in an Observable on the io scheduler and flatMaps it through a singleton reader,
 * which calls back into a package-private read method here. Those methods do the blocking file
 * work and report IOException as an error item, and closeAll releases their readers.
 */
package com.solmero.android.devicefingerprint.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

public final class DeviceUtils {
    /**
     * Locations of su binaries and a Superuser package; if any one of them exists, the device is
     * flagged as rooted.
     */
    private static final String[] rootPaths = {"/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/system/app/Superuser.apk"};

    /**
     * 获取外部存储总大小.
     *
     * @return 外部存储总大小
     */
    public static long getTotalStorage() {
        long result;
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Both values are held as long before multiplying, so 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000 instead of overflowing int.
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            result = blockSize * blockCount;
        } else {
            // Unmounted or missing external storage reports a size of zero.
            result = 0L;
        }

        return result;
    }

    /**
     * 获取硬件信息.
     *
     * @return 硬件信息
     */
    public static Observable<String> getHardware() {
        return Observable.just("/proc/cpuinfo")
                .subscribeOn(Schedulers.io())
                .flatMap(HardwareReader.getInstance());
    }

    static ObservableSource readHardware(String path) throws Exception {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with ';' so the search below can treat the first ';' after the
                // key as the end of that line.
                sb.append(line).append(";");
            }

            int startIndex = sb.indexOf("Hardware");
            if (startIndex < 0) {
                // A cpuinfo without a Hardware entry yields an empty string, not an error.
                return Observable.just("");
            }
            int start = sb.indexOf(":", startIndex); // 冒号后面的字符为Hardware
            int end = sb.indexOf(";", startIndex); // 使用分号取代换行

            // The substring runs from the colon itself up to, but not including, the end of that
            // line.
            return Observable.just(sb.substring(start, end));
        } catch (IOException e) {
            return Observable.error(e);
        } finally {
            closeAll(bufferedReader, fileReader);
        }
    }

    /**
     * 获取CPU最大频率信息.
     *
     * @return CPU最大频率信息
     */
    public static Observable<String> getMaxCpuFreq() {
        return Observable.just("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
                .subscribeOn(Schedulers.io())
                .flatMap(MaxCpuFreqReader.getInstance());
    }

    static ObservableSource readMaxCpuFreq(String path) throws Exception {
        Reader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader);
            // Only the first line of the file is emitted.
            return Observable.just(bufferedReader.readLine());
        } catch (IOException e) {
            return Observable.error(e);
        } finally {
            closeAll(fileReader, bufferedReader);
        }
    }

    /**
     * 判断机器是否获取过root权限.
     *
     * @return 获取过root权限返回true，否则false
     */
    public static Observable<Boolean> isRooted() {
        // The whole array is emitted as one item, so the root-path check runs once over every
        // path, and its boolean then feeds the test-keys check.
        return Observable.just(rootPaths)
                .subscribeOn(Schedulers.io())
                .flatMap(RootPathExistsChecker.getInstance())
                .flatMap(TestKeysChecker.getInstance());
    }

    static ObservableSource rootPathExists(String[] rootPaths) throws Exception {
        boolean isRooted = false;
        for (String rootPath : rootPaths) {
            // Because |= does not short-circuit, every path is probed even after a hit; the result
            // is true if at least one exists.
            isRooted |= new File(rootPath).exists();
        }

        return Observable.just(isRooted);
    }

    static ObservableSource hasTestKeys(Boolean rootPathsExists) throws Exception {
        String buildTag = Build.TAGS;
        // A null Build.TAGS counts as no test keys instead of throwing.
        boolean hasTestKeys = buildTag != null && buildTag.contains("test-keys");
        return Observable.just(rootPathsExists | hasTestKeys);
    }

    /**
     * 获取UUID.
     *
     * @param context 上下文
     * @return uuid
     */
    public static String getUuid(Context context) {
        return UuidUtils.getUuid(context);
    }

    /**
     * Null entries are skipped because a reader is never assigned when its constructor fails.
     * Close failures are swallowed so the remaining readers still close and the result already
     * chosen in try or catch stands.
     */
    private static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // Ignore ...
                }
            }
        }
    }
}
