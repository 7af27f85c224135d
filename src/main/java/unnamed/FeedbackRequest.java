package unnamed;

/**
 * Sends the user's feedback with the app's version, the system's and the device's.
 * <p>POST api/v2/feedback.
 */
public final class FeedbackRequest extends ApiRequest2<RawContent> {
    public FeedbackRequest(String feedback, String appInfo, String systemInfo, String deviceInfo) {
        super(POST, "api/v2/feedback", RawContent.class);
        addParam("feedback", feedback);
        addParam("appInfo", appInfo);
        addParam("sysInfo", systemInfo);
        addParam("deviceInfo", deviceInfo);
    }
}
