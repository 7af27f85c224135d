package unnamed;

/**
 * The tabs of the "my plans" page.
 * <p>GET api/v2/user/plans/tabs.
 */
public final class TabsRequest extends ApiRequest2<RawContent> {

    public TabsRequest() {
        super(GET, "api/v2/user/plans/tabs", RawContent.class);
    }
}
