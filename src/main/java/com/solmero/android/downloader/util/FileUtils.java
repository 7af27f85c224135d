/*
 * Static helpers for the downloader's files: naming a URL's storage folder and file, checking free
 * space, external storage state and permissions, and hashing files with MD5. Failures to get a
 * digest or open a file are logged through DownloadLog and reported as null.
 */
package com.solmero.android.downloader.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {

  /**
   * Hash (md5)the url and return it as the directory name for storing download file.
   */
  public static String getHashedDirectoryName(String url) {
    // Uses the platform default charset; if MD5 is unavailable, md5 returns null and the
    // BigInteger constructor then throws.
    byte[] digest = md5(url.getBytes());

    // The digest is read as a signed number and abs drops the sign, so the name has no leading
    // minus and is written in base 36 using digits and lowercase letters.
    BigInteger integer = new BigInteger(digest).abs();

    // Only the name: Config.getTargetFile puts it under the download folder, which is made there.
    return integer.toString(Character.MAX_RADIX);
  }

  /**
   * Extract file name form its url.
   */
  public static String getFileNameFromUrl(String url) {
    //remove request parameters
    if (url.contains("?")) {
      // For example, a URL ending in /files/app.apk?v=2 is cut to /files/app.apk before the last
      // segment is taken.
      url = url.substring(0, url.indexOf("?"));
    }

    // With no slash, lastIndexOf gives -1 and the whole string is returned; a URL ending in a
    // slash yields an empty name.
    return url.substring(url.lastIndexOf("/") + 1);
  }

  private static byte[] md5(byte[] bytes) {
    MessageDigest digest;

    try {
      digest = MessageDigest.getInstance("MD5");
      digest.update(bytes);

      return digest.digest();
    } catch (NoSuchAlgorithmException e) {
      DownloadLog.error(e.getMessage());
    }

    return null;
  }

  private static long getAvailableBytes(String path) {
    StatFs stat = new StatFs(path);
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();

    return availableBlocks * blockSize;
  }

  public static boolean hasEnoughSpace(long expectedBytes, String path) {
    // Strictly greater: exactly expectedBytes free counts as not enough.
    return getAvailableBytes(path) > expectedBytes;
  }

  public static boolean isStorageWritable(Context context, String path) {
    // Only paths under the external storage root are checked; any other path is treated as
    // writable.
    if (path.contains(Environment.getExternalStorageDirectory().getPath())) {
      boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
      // From Android 6.0 runtime permissions apply, so mounted storage also needs read and write
      // permission granted.
      return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? mounted && hasStoragePermissions(context) : mounted;
    } else {
      return true;
    }
  }

  @TargetApi(23)
  public static boolean hasStoragePermissions(Context context) {
    return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context);
  }

  private static boolean hasPermission(String permission, Context context) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static String md5OfFile(File file) {
    MessageDigest md;
    try {
      md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      DownloadLog.error("Exception while getting digest");
      return null;
    }

    InputStream is;
    try {
      is = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      DownloadLog.error("Exception while getting FileInputStream");
      return null;
    }

    byte[] buffer = new byte[8192];
    int read;
    try {
      while ((read = is.read(buffer)) > 0) {
        md.update(buffer, 0, read);
      }
      byte[] md5sum = md.digest();
      BigInteger bigInt = new BigInteger(1, md5sum);
      String output = bigInt.toString(16);
      // BigInteger with sign 1 stays non-negative but drops leading zeros, so the hex string is
      // padded back to 32 characters.
      output = String.format("%32s", output).replace(' ', '0');
      return output;
    } catch (IOException e) {
      // Unlike a missing digest or file, which return null, a read failure is thrown as an
      // unchecked exception after finally closes the stream.
      throw new RuntimeException("Unable to process file for MD5", e);
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        DownloadLog.error("Exception on closing MD5 input stream");
      }
    }
  }

}
