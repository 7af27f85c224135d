/*
 * Holds version and minimum-version strings and codes, a link, and a description read from a JSON
 * object; the description is itself JSON text that maps language keys to changelog strings.
 * deserialize stores that text unparsed, and each getChangelog call parses it again and returns
 * one entry, or an empty string when the entry is missing or parsing fails.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeInfoContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private String minVersion;
    private int minVersionCode;
    private String version;
    private int versionCode;
    private String link;
    private String changelogs;

    @Override
    public void deserialize(JSONObject object) throws JSONException {
        version = object.optString("version");
        versionCode = object.optInt("version_code");
        minVersion = object.optString("min_version");
        minVersionCode = object.optInt("min_version_code");
        link = object.optString("link");
        // Only description uses getString, so a missing key throws JSONException, while the other
        // keys fall back to defaults.
        changelogs = object.getString("description");
    }

    public String getChangelog(String language) {

        try {
            JSONObject changelogObject = new JSONObject(changelogs);
            return changelogObject.optString(language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getChangelog(Locale locale) {

        try {
            JSONObject changelogObject = new JSONObject(changelogs);
            // locale.toString() gives keys such as en_US, so an entry stored only under en is not
            // found and an empty string comes back.
            return changelogObject.optString(locale.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getChangelogForDefaultLanguage() {

        return getChangelog(Locale.getDefault());
    }

    public String getLink() {
        return link;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
