package unnamed;

import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;

/**
 * The announcements (activity reminders and system notices) for mobile.
 * <p>GET /feapi/announcements.
 */
public final class AnnouncementPageRequest extends ApiRequest2<AnnounceContent> {

    public AnnouncementPageRequest() {
        super(GET, "/feapi/announcements", AnnounceContent.class);
        addParam("type", "activity_reminder,system_notification");
        addParam("platform", "mobile");
    }
}
