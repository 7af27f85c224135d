package unnamed;

/**
 * What the older screens share: a link with its icon, title and description.
 */
public final class ShareContent {
    public String link;
    public String iconUrl;
    public String title;
    public String description;
    /** The older settings' names for the description and the link. */
    public String text;
    public String url;

    public ShareContent() {
    }

    public ShareContent(String link, String iconUrl, String title, String description) {
        this.link = link;
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
    }
}
