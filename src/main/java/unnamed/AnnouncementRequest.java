/*
 * Builds the GET for the current announcement with only platform=mobile as a parameter, reading
 * the content as AnnounceContent.
 */
package unnamed;

import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;

/**
 * The current announcement for mobile.
 * <p>GET /feapi/announcements/current.
 */
public final class AnnouncementRequest extends ApiRequest2<AnnounceContent> {

    public AnnouncementRequest() {
        super(GET, "/feapi/announcements/current", AnnounceContent.class);
        addParam("platform", "mobile");
    }
}
