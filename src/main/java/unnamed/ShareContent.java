package unnamed;

/**
 * What the older screens share: a link with its icon, title and description.
 */
public final class ShareContent {
    public final String link;
    public final String iconUrl;
    public final String title;
    public final String description;

    public ShareContent(String link, String iconUrl, String title, String description) {
        this.link = link;
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
    }
}
