package unnamed;

import com.sina.weibo.sdk.api.BaseMediaObject;

/**
 * A message for the Weibo client (the share screen's older interface): one media object.
 */
public class WeiboShareMessage {
    public BaseMediaObject mediaObject;
}
