/*
 * Shares one device token string with other apps through a ContentProvider backed by a private
 * SharedPreferences file. Writes go through insert on the "insert" path, and reads go through
 * query on the "query" path, which returns a one-row cursor. The preferences are opened in
 * attachInfo, so query and insert return null until the provider has been attached. Attaching
 * fails with a SecurityException unless the provider info allows URI permission grants.
 */
package com.solmero.lender.devicetoken;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

public class DeviceTokenProvider extends ContentProvider {

    /**
     * Both paths are under the same authority: "query" matches to code 0 and "insert" to code 1.
     * Any other URI matches NO_MATCH and gets a null result from both query and insert.
     */
    static UriMatcher uriMatcher;
    private SharedPreferences preferences;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("solmero.com.devicetokenprovider", "query", 0);
        uriMatcher.addURI("solmero.com.devicetokenprovider", "insert", 1);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);

        // This check runs before the preferences are opened, so a provider declared without URI
        // permission grants never gets a preferences handle.
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grant uri permissions");
        }

        preferences = context.getSharedPreferences("device_token_provider_name", Context.MODE_PRIVATE);

    }


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        if (uriMatcher.match(uri) == 0) {
            if(preferences != null) {
                // If no token has been stored, the cursor holds an empty string rather than null.
                String deviceToken = preferences.getString("device_token_key", "");
                return new DeviceTokenCursor(deviceToken);
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if(uriMatcher.match(uri) == 1) {
            if(preferences != null) {
                // Only the "device_token_key" value is stored. Other keys in the values are
                // ignored, and a missing key makes insert return null.
                if(values.containsKey("device_token_key")) {
                    String token = values.getAsString("device_token_key");
                    // apply() writes to disk in the background, but the new value is already
                    // visible to query in this process when insert returns.
                    preferences.edit().putString("device_token_key", token).apply();
                    return uri;
                }
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    /**
     * A fixed cursor with one row and one column. The column index is ignored, so getString always
     * returns the token. Every numeric getter returns 0.
     */
    public static final class DeviceTokenCursor extends AbstractCursor {

        private int count = 0;
        private String deviceToken;

        public DeviceTokenCursor(String token) {
            deviceToken = token;
            count = 1;
        }

        @Override
        public final int getCount() {
            return count;
        }

        @Override
        public final String[] getColumnNames() {
            return new String[] {"deviceToken"};
        }

        @Override
        public final String getString(int columnIndex) {
            return deviceToken;
        }

        @Override
        public final boolean isNull(int columnIndex) {
            // Reports null only when a null token was stored through insert; the empty-string
            // default counts as not null.
            return deviceToken == null;
        }

        @Override
        public final double getDouble(int columnIndex) {
            return 0;
        }

        @Override
        public final float getFloat(int columnIndex) {
            return 0;
        }

        @Override
        public final int getInt(int columnIndex) {
            return 0;
        }

        @Override
        public final long getLong(int columnIndex) {
            return 0;
        }

        @Override
        public final short getShort(int columnIndex) {
            return 0;
        }
    }
}
