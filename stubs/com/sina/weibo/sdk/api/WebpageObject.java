/* Stand-in for the Weibo SDK 4.x (not served): only the members the app calls. */
package com.sina.weibo.sdk.api;

/** A shared web page. */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
