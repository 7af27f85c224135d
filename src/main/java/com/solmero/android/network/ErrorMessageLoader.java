/*
 * Keeps localized error messages keyed by locale and error code, and fills them on a background
 * thread. loadMessages starts a thread that works only in the app's main process. It reads a
 * cached map from ObjectCache or else parses a bundled asset, then asks ErrorService for entries
 * changed since the stored modify date and merges them in. On a successful response it writes the
 * map back to the cache. getMessage reads the map only after that thread has cleared the loading
 * flag, and picks a locale through several fallbacks. The modify date kept in shared preferences
 * links runs: each parse stores it, and the next remote fetch sends it.
 */
package com.solmero.android.network;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.IoUtils;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.network.api.ErrorService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public final class ErrorMessageLoader
{
    /**
     * Maps a locale key such as "en-US" to a map from error code to message; the whole map is
     * replaced on the loader thread.
     */
    private static Map<String, HashMap<String, String>> messagesByLocale = new HashMap<String, HashMap<String, String>>(512);
    private static final byte[]             EMPTY_BYTES      = new byte[0];

    /**
     * Starts true, so no message is served before the first load thread finishes.
     */
    private static volatile boolean loading = true;

    /**
     * Returns null while loading, when no locale map is found, or when the chosen map has no entry
     * for the code.
     */
    public static String getMessage(final String code)
    {
        String result = null;
        if (!loading)
        {
            final Locale locale = LocaleHolder.locale;
            // Locale en_US gives "en-US". If that key is missing, the bare language "en" is tried,
            // then any key in map iteration order whose first two letters match "en" ignoring
            // case, such as "en-GB", and last "zh-CN".
            final String localeKey = locale.getLanguage() + "-" + locale.getCountry();
            HashMap<String, String> messages = messagesByLocale.get(localeKey);
            if (messages == null)
            {
                messages = messagesByLocale.get(locale.getLanguage());
                if (messages == null)
                {
                    for (final String key : messagesByLocale.keySet())
                    {
                        if (locale.getLanguage().equalsIgnoreCase(key.substring(0, 2)))
                        {
                            messages = messagesByLocale.get(key);
                            break;
                        }
                    }
                    if (messages == null)
                    {
                        messages = messagesByLocale.get("zh-CN");
                    }
                }
            }

            if (messages != null)
            {
                result = messages.get(code);
            }
        }
        return result;
    }

    public static void loadMessages()
    {
        // Set on the calling thread before the thread starts, so getMessage returns null at once
        // rather than serving the old map during a reload.
        loading = true;
        final ErrorService service = RetrofitProvider.getRetrofit().create(ErrorService.class);

        final Thread thread = new Thread()
        {

            @Override
            public final void run()
            {
                // Outside the main process the thread returns here without loading and loading
                // stays true, so getMessage returns null in that process.
                final boolean isMainProcess = isMainProcess();
                if (!isMainProcess)
                {
                    return;
                }
                loading = true;
                long localFetchTime = 0L;
                long remoteFetchTime = 0L;
                boolean complete = false;
                try
                {
                    final long fetchTimeBegin = System.currentTimeMillis();
                    // Cached map from an earlier successful fetch; when present, the bundled asset
                    // is not parsed.
                    messagesByLocale = (Map<String, HashMap<String, String>>) ObjectCache
                            .readObject(AppContext.getContext(), "errorMessageFile");

                    if (messagesByLocale == null)
                    {
                        messagesByLocale = new HashMap<String, HashMap<String, String>>();

                        // The asset holds an object with a "list" array of entries, each with a
                        // "code", a "modifyDate" and one field per locale.
                        final String localErrors = IoUtils.readAsset(AppContext.getContext().getResources(),
                                "errorMessage");
                        if (!TextUtils.isEmpty(localErrors))
                        {
                            try
                            {
                                final JSONObject errorObj = new JSONObject(localErrors);
                                final JSONArray errorArray = errorObj.getJSONArray("list");
                                new StringBuilder().append("update message count: ").append(errorArray.length());
                                for (int i = 0; i < errorArray.length(); i++)
                                {
                                    final JSONObject errorObject = errorArray.getJSONObject(i);
                                    final String code = errorObject.optString("code", "");
                                    // Only the first entry's modifyDate is stored, so the list
                                    // order decides which date the next remote fetch sends.
                                    if (i == 0)
                                    {
                                        final long lastModifyDate = errorObject.getLong("modifyDate");
                                        ObjectCache.getDefaultPrefs()
                                                .edit()
                                                .putLong("errorMessageLastModifyDate",
                                                        lastModifyDate).apply();
                                    }
                                    if (!TextUtils.isEmpty(code))
                                    {
                                        final Iterator<String> keys = errorObject.keys();
                                        while (keys.hasNext())
                                        {
                                            final String key = keys.next();
                                            // Only keys with '-' as third character count as
                                            // locales: "en-US" does, while "code" and "modifyDate"
                                            // do not. Each such value is stored under the entry's
                                            // code, and a repeated code overwrites the earlier
                                            // message.
                                            if (key.charAt(2) == '-')
                                            {
                                                HashMap<String, String> localeError = messagesByLocale
                                                        .get(key);
                                                if (localeError == null)
                                                {
                                                    localeError = new HashMap<String, String>(1024);
                                                    messagesByLocale.put(key, localeError);
                                                }
                                                localeError.put(code, errorObject.getString(key));
                                            }
                                        }
                                    }
                                }
                            }
                            catch (final JSONException e)
                            {
                                // A malformed asset ends parsing here and keeps any entries
                                // already merged; the remote fetch still runs.
                                Log.e("OkHttp", "decode error", e);
                            }
                        }
                    }
                    localFetchTime = System.currentTimeMillis() - fetchTimeBegin;
                    final long remoteBegin = System.currentTimeMillis();
                    // Zero when no date was ever stored, in which case the request carries 0.
                    final long lastModeifyDate = ObjectCache.getDefaultPrefs().getLong(
                            "errorMessageLastModifyDate", 0L);
                    // Runs synchronously on this background thread; a network failure throws to
                    // the outer catch and leaves complete false.
                    final Response<ResponseBody> response = service.fetchErrors(lastModeifyDate).execute();
                    if (response.isSuccessful() && response.body() != null)
                    {
                        // A JSON error here also goes to the outer catch, so the cache is not
                        // written.
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        final String result = jsonObject.getString("result");
                        // Remote entries are merged into the map from the cache or asset,
                        // replacing messages per locale and code rather than replacing the map.
                        if (result.equals("success"))
                        {
                            final JSONObject content = jsonObject.getJSONObject("content");
                            final JSONArray errorArray = content.getJSONArray("list");
                            new StringBuilder().append("update message count: ").append(errorArray.length());
                            for (int i = 0; i < errorArray.length(); i++)
                            {
                                final JSONObject errorObject = errorArray.getJSONObject(i);
                                final String code = errorObject.optString("code", "");
                                if (i == 0)
                                {
                                    final long lastModifyDate = errorObject.getLong("modifyDate");
                                    ObjectCache.getDefaultPrefs()
                                            .edit()
                                            .putLong("errorMessageLastModifyDate", lastModifyDate)
                                            .apply();
                                }
                                if (!TextUtils.isEmpty(code))
                                {
                                    final Iterator<String> keys = errorObject.keys();
                                    while (keys.hasNext())
                                    {
                                        final String key = keys.next();
                                        if (key.charAt(2) == '-')
                                        {
                                            HashMap<String, String> localeError = messagesByLocale.get(key);
                                            if (localeError == null)
                                            {
                                                localeError = new HashMap<String, String>(1024);
                                                messagesByLocale.put(key, localeError);
                                            }
                                            localeError.put(code, errorObject.getString(key));
                                        }
                                    }
                                }
                            }
                        }
                        // Written whenever the response succeeds with a body, even if result is
                        // not "success", and complete is set with it.
                        ObjectCache.writeObject(AppContext.getContext(), "errorMessageFile",
                                messagesByLocale);
                        complete = true;
                    }
                    remoteFetchTime = System.currentTimeMillis() - remoteBegin;
                    String.format(Locale.getDefault(), "i18n message load complete，took time %1dms（local：%2dms，net：%3dms）",
                            localFetchTime + remoteFetchTime, localFetchTime, remoteFetchTime);
                } catch (final Exception e)
                {
                    Log.e("OkHttp", "i18n message load error", e);
                }
                // Cleared even after a failure, so getMessage serves whatever was merged
                // before the error.
                loading = false;
                // Logs whether the remote step finished; cached or asset data may still have been
                // loaded when this says failed.
                if (complete)
                {
                    Log.e("OkHttp", "***** i18n message load success *****");
                } else
                {
                    Log.e("OkHttp", "***** i18n message load failed  *****");
                }

            }

            private boolean isMainProcess()
            {
                // Stays true when the process list is unavailable, so loading then goes ahead.
                boolean isMainProcess = true;
                final int pid = android.os.Process.myPid();
                String process = "";
                final ActivityManager mActivityManager = (ActivityManager) AppContext.getContext().getSystemService
                        (Context.ACTIVITY_SERVICE);
                final List<ActivityManager.RunningAppProcessInfo> process_list =
                        mActivityManager.getRunningAppProcesses();

                if (process_list != null)
                {
                    for (final ActivityManager.RunningAppProcessInfo appProcess : process_list)
                    {
                        if (appProcess.pid == pid)
                        {
                            process = appProcess.processName;
                            break;
                        }
                    }
                    // The main process is the one whose name equals the package name; a pid not
                    // found in the list leaves the name empty, which does not match.
                    isMainProcess = process.equals(AppContext.getContext().getPackageName());
                }
                return isMainProcess;
            }

        };
        thread.start();
    }

}
