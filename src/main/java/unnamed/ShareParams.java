/*
 * Holds the four values of a QQ or QZone share: page link, picture link, title and summary. They
 * are read and written only through static accessors that take the instance as their first
 * argument, so a caller fills one ShareParams with the setters and then reads it back.
 */
package unnamed;

import android.app.Activity;

/**
 * What the share screen sends to QQ and QZone: the page, its title and summary and the picture.
 */
public final class ShareParams {
    private String targetUrl;
    private String imageUrl;
    private String title;
    private String summary;

    /**
     * Neither argument is stored, so every field stays null until its setter runs.
     */
    public ShareParams(Activity activity, Object unused) {
    }

    public static String getTargetUrl(ShareParams params) {
        return params.targetUrl;
    }

    public static void setTargetUrl(ShareParams params, String targetUrl) {
        params.targetUrl = targetUrl;
    }

    public static String getImageUrl(ShareParams params) {
        return params.imageUrl;
    }

    public static void setImageUrl(ShareParams params, String imageUrl) {
        params.imageUrl = imageUrl;
    }

    public static String getTitle(ShareParams params) {
        return params.title;
    }

    public static void setTitle(ShareParams params, String title) {
        params.title = title;
    }

    public static String getSummary(ShareParams params) {
        return params.summary;
    }

    public static void setSummary(ShareParams params, String summary) {
        params.summary = summary;
    }
}
