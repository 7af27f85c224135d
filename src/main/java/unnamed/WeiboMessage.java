package unnamed;

import com.sina.weibo.sdk.api.BaseMediaObject;

/**
 * A message for the Weibo client (the older share interface): one media object.
 */
public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
