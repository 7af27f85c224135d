/*
 * Keeps React Native bundles under the cache directory in two trees per bundle: one unpacked from
 * a zip packaged in the assets and one unpacked from a zip downloaded from the server.
 * updateBundleAsync hands updateBundle to an executor, and updateBundle first unpacks the packaged
 * zip if no local bundle is present. It then asks the version API for the latest bundle and
 * downloads and unpacks it when the stored version differs or no downloaded bundle exists. The
 * downloaded version is remembered in the "react_native" shared preferences, and resolveBundlePath
 * picks which tree to load from.
 */
package com.solmero.lender.ui.presentation.reactnative.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solmero.android.common.utils.IoUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.api.RnVersionApi;
import com.solmero.lender.data.entity.RNCashLoanVersionEntity;
import com.solmero.lender.util.ExecutorUtils;
import com.solmero.lender.util.FileDownloader;
import com.solmero.lender.util.FileUtils;
import com.solmero.lender.util.v3.AppInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RnResourceUtils {
    /**
     * Passes the work to ExecutorUtils.execute and returns without waiting for the unpacking or
     * the version request.
     */
    public static void updateBundleAsync(final Context context, final String bundleName, final String version) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public final void run() {
                RnResourceUtils.updateBundle(context, bundleName, version);
            }
        });
    }

    private static void updateBundle(final Context context, final String bundleName, String version) {
        // The packaged zip is unpacked only when no usable local bundle exists, so an already
        // unpacked copy is not overwritten on later calls; an empty path means the cache directory
        // is missing and this step is skipped.
        if (!hasLocalBundle(context, bundleName)) {
            String localPath = getLocalPath(context, bundleName);
            if (!StringUtils.isEmpty(localPath)) {
                // The leading "/assets/" makes unzip read the zip as a classpath resource, e.g.
                // bundle "Loan" reads "/assets/Loan.zip".
                unzip(context, "/assets/" + bundleName + ".zip", localPath);
            }
        }
        if (context != null) {
            // The API gets the bundle name in lower case, so "Loan" is requested as "loan", while
            // the directories and preference key keep the original case.
            AppConfigurator.getWwwEnvironment().getRetrofit().create(RnVersionApi.class).getRnVersion(bundleName.toLowerCase(), version).enqueue(new Callback<RNCashLoanVersionEntity>() {
                @Override
                public final void onResponse(Call<RNCashLoanVersionEntity> call, Response<RNCashLoanVersionEntity> response) {
                    if (response.isSuccessful()) {
                        String jsbundleVersion = response.body().getContent().getJsbundleVersion();
                        // Download again when the server version differs from the stored one or no downloaded bundle exists
                        if (!StringUtils.isEqual((CharSequence) jsbundleVersion, context == null ? null : context.getSharedPreferences("react_native", Context.MODE_PRIVATE).getString("jspatch_version".concat(String.valueOf(bundleName)), null)) || !RnResourceUtils.hasNetBundle(context, bundleName)) {
                            final String netPath = RnResourceUtils.getNetPath(context, bundleName);
                            if (!StringUtils.isEmpty(netPath)) {
                                // The zip is saved inside the same net directory it is unpacked
                                // into, e.g. <cache>/Loan/reactnative_net/Loan.zip.
                                final String zipPath = netPath + File.separator + bundleName + ".zip";
                                String link = response.body().getContent().getLink();
                                String.valueOf(link);
                                if (StringUtils.isNotEmpty(link)) {
                                    // Progress and errors are ignored; a failed download leaves
                                    // the stored version unchanged, so the version comparison
                                    // still differs on the next call.
                                    FileDownloader.download(FileUtils.getDownloadDir(context), link, new File(zipPath), new FileDownloader.DownloadListener() {
                                        @Override
                                        public final void onProgress(long total, long smallProgress) {
                                        }

                                        @Override
                                        public final void onError(Exception e) {
                                        }

                                        @Override
                                        public final void onComplete() {
                                            ExecutorUtils.execute(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    // The version is stored before unzipping; if
                                                    // unzipping then fails, unzip deletes the net
                                                    // directory, so hasNetBundle turns false and the
                                                    // next check downloads again even though the version
                                                    // matches.
                                                    SharedPreferences.Editor edit = context.getSharedPreferences("react_native", Context.MODE_PRIVATE).edit();
                                                    edit.putString("jspatch_version".concat(String.valueOf(bundleName)), jsbundleVersion);
                                                    edit.apply();
                                                    RnResourceUtils.unzip(context, zipPath, netPath);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                @Override
                public final void onFailure(Call<RNCashLoanVersionEntity> call, Throwable t) {
                    Log.e("RnResourceUtils", "Download error :" + t.getMessage());
                }
            });
        }
    }

    /**
     * Unpacks every entry of the zip into descPath, creating directories as needed, and returns
     * true once all entries are written. A path containing "assets" is read as a classpath
     * resource and any other path as a file; a missing resource returns false. On any exception
     * the open streams are closed and descPath is passed to FileUtils.delete before returning
     * false.
     */
    static boolean unzip(Context context, String zipFilePath, String descPath) {
        InputStream inputStream;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream2 = null;
        Exception e;
        try {
            if (zipFilePath.contains("assets")) {
                inputStream = context.getClass().getResourceAsStream(zipFilePath);
            } else {
                inputStream = new FileInputStream(zipFilePath);
            }
            if (inputStream == null) {
                return false;
            }
            zipInputStream = new ZipInputStream(inputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                String name = nextEntry.getName();
                if (nextEntry.isDirectory()) {
                    // Directory names end in a slash, which is trimmed before resolving, e.g.
                    // "img/" becomes "img".
                    resolveEntry(descPath, name.substring(0, name.length() - 1)).mkdirs();
                } else {
                    File file = resolveEntry(descPath, name);
                    // Parents are created because a file entry may come before its directory
                    // entry, or without one.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    fileOutputStream2 = new FileOutputStream(file);
                    // Copies in 1 KB chunks until read returns -1 at the end of the current entry,
                    // then closes only this file's stream.
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read2 = zipInputStream.read(bArr);
                        if (read2 == -1) {
                            break;
                        }
                        fileOutputStream2.write(bArr, 0, read2);
                        fileOutputStream2.flush();
                    }
                    fileOutputStream2.close();
                }
            }
            zipInputStream.close();
            return true;
        } catch (Exception e2) {
            e = e2;
            new StringBuilder("unzip fail ").append(e.getMessage());
            IoUtils.closeQuietly(fileOutputStream2, zipInputStream);
            FileUtils.delete(new File(descPath));
            return false;
        }
    }

    /**
     * Builds descPath/name and compares canonical paths, throwing when the result is neither
     * descPath itself nor inside it. For example, entry "../x" under "/c/b" resolves to "/c/x" and
     * is rejected, which sends unzip into its failure path.
     */
    private static File resolveEntry(String descPath, String name) throws IOException {
        String basePath = new File(descPath).getCanonicalPath();
        File target = new File(descPath + File.separator + name);
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target dir: " + name);
        }
        return target;
    }

    // A downloaded bundle takes precedence over the one unpacked from the assets
    public static String resolveBundlePath(Context context, String bundleName) {
        // Returns null when neither tree holds index.android.bundle.
        if (hasNetBundle(context, bundleName)) {
            return getNetPath(context, bundleName);
        }
        if (hasLocalBundle(context, bundleName)) {
            return getLocalPath(context, bundleName);
        }
        return null;
    }

    private static String getLocalPath(Context context, String bundleName) {
        // Starts empty so that a missing cache directory, signalled by IllegalStateException,
        // yields "" instead of a path; callers treat an empty result as no bundle.
        String path = "";
        try {
            path = getBundleSubDir(context, bundleName, "reactnative_local").getPath();
            return path;
        } catch (IllegalStateException e) {
            return path;
        }
    }

    static String getNetPath(Context context, String bundleName) {
        String path = "";
        try {
            path = getBundleSubDir(context, bundleName, "reactnative_net").getPath();
            return path;
        } catch (IllegalStateException e) {
            return path;
        }
    }

    private static File getBundleSubDir(Context context, String bundleName, String dirName) {
        // Lays out <cache>/<bundleName>/<dirName>, e.g. "/c/Loan/reactnative_local"; only the
        // cache root must exist, and the subdirectories are not created here.
        File cacheDir = new File(AppInfoUtils.getCacheDirPath(context));
        if (cacheDir.exists()) {
            return new File(new File(cacheDir, bundleName), dirName);
        }
        throw new IllegalStateException("Can not found cache file");
    }

    public static boolean hasLocalBundle(Context context, String bundleName) {
        if (context == null) {
            return false;
        }
        String localPath = getLocalPath(context, bundleName);
        if (StringUtils.isEmpty(localPath)) {
            return false;
        }
        File localDir = new File(localPath);
        File[] listFiles = localDir.listFiles();
        File localBundle = new File(localDir, "index.android.bundle");
        // A bundle counts only if the directory exists, is non-empty and contains
        // index.android.bundle; listFiles returns null for a missing directory, which the null
        // check covers.
        return localDir.exists() && localDir.isDirectory() && listFiles != null && listFiles.length > 0 && localBundle.exists();
    }

    public static boolean hasNetBundle(Context context, String bundleName) {
        if (context == null) {
            return false;
        }
        String netPath = getNetPath(context, bundleName);
        if (StringUtils.isEmpty(netPath)) {
            return false;
        }
        File netDir = new File(netPath);
        File[] listFiles = netDir.listFiles();
        File netBundle = new File(netDir, "index.android.bundle");
        // Same test as hasLocalBundle on the downloaded tree, so the leftover zip alone does not
        // count.
        return netDir.exists() && netDir.isDirectory() && listFiles != null && listFiles.length > 0 && netBundle.exists();
    }
}
