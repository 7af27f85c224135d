/*
 * Holds one news item read from a JSON object. deserialize copies the text, object and array
 * fields through JsonFieldReader, and turns the two date fields into longs only when their text is
 * all digits. The getters return the stored values, except the two date getters, which format the
 * stored long through DateFormatter on each call. Until deserialize runs, every getter sees null
 * or zero fields.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatter;
import com.solmero.android.util.extra.StringUtils;
import unnamed.JsonFieldReader;

/**
 * News and Banners news information.
 *
 */
public final class GetNewsAndBannersContentNews implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    /**
     * Filled from the JSON key "_id", not "id".
     */
    private String id;
    private JSONObject type;
    private String name;
    private String author;
    private String originURL;
    private String staticLink;
    private String description;
    /**
     * modifyDate and createDate stay at their previous value (0 on a fresh object) when the JSON
     * text is missing, empty or not all digits, because deserialize only assigns them after the
     * isNumber check passes.
     */
    private long modifyDate;
    private long createDate;
    private JSONArray keyword;
    private JSONArray tags;
    private JSONArray platform;
    private String thumbnail;

    public static long getSerialVersionUID() {
        return 1L;
    }

    // Deserialize from JSON.
    @Override
    public final void deserialize(final JSONObject source) throws JSONException {
        // Extract id.
        this.id = JsonFieldReader.getString(source, "_id");
        // Extract type.
        this.type = JsonFieldReader.getJSONObject(source, "type");
        // Extract name.
        this.name = JsonFieldReader.getString(source, "name");
        // Extract author.
        this.author = JsonFieldReader.getString(source, "author");
        // Extract originURL.
        this.originURL = JsonFieldReader.getString(source, "originURL");
        // Extract staticLink.
        this.staticLink = JsonFieldReader.getString(source, "staticLink");
        // Extract description.
        this.description = JsonFieldReader.getString(source, "description");
        // Extract modifyDate.
        String dateValue = JsonFieldReader.getString(source, "modifyDate");
        // Both checks must pass before parsing, so "1500000000000" is stored while "-5", "12.5"
        // and "" are skipped. A digit string larger than Long.MAX_VALUE, such as twenty nines,
        // still passes isNumber and makes Long.valueOf throw NumberFormatException out of
        // deserialize.
        if (!StringUtils.isEmpty(dateValue) && isNumber(dateValue)) {
            this.modifyDate = Long.valueOf(dateValue);
        }
        // Extract createDate.
        dateValue = JsonFieldReader.getString(source, "createDate");
        if (!StringUtils.isEmpty(dateValue) && isNumber(dateValue)) {
            this.createDate = Long.valueOf(dateValue);
        }
        // Extract array keyword.
        this.keyword = JsonFieldReader.getJSONArray(source, "keyword");
        // Extract array tags.
        this.tags = JsonFieldReader.getJSONArray(source, "tags");
        // Extract array platform.
        this.platform = JsonFieldReader.getJSONArray(source, "platform");
        // Extract thumbnail.
        this.thumbnail = JsonFieldReader.getString(source, "thumbnail");
    }

    public String getAuthor() {
        return this.author;
    }

    /**
     * Formats the stored millisecond-style long on every call rather than caching a string, so a
     * later deserialize changes the result.
     */
    public String getCreateDate() {
        return DateFormatter.format(this.createDate);
    }

    public String getDescription() {
        return this.description;
    }

    public String getId() {
        return this.id;
    }

    public JSONArray getKeyword() {
        return this.keyword;
    }

    public String getModifyDate() {
        return DateFormatter.format(this.modifyDate);
    }

    public String getName() {
        return this.name;
    }

    public String getOriginURL() {
        return this.originURL;
    }

    public JSONArray getPlatform() {
        return this.platform;
    }

    public String getStaticLink() {
        return this.staticLink;
    }

    public JSONArray getTags() {
        return this.tags;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public JSONObject getType() {
        return this.type;
    }

    /**
     * Validate the content is a number or not.
     * @param input the content
     * @return true if it is a number
     */
    public boolean isNumber(CharSequence input) {
        // The pattern is compiled on each call. With the ^ and $ anchors and matches(), the whole
        // input must be one or more characters from 0 to 9, so an empty string fails the +
        // quantifier.
        Pattern pattern = Pattern.compile("^\\d+$");
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }
}
