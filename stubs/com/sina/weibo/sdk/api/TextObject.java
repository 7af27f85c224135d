/* Stand-in for the Weibo SDK 4.x (not served): only the members the app calls. */
package com.sina.weibo.sdk.api;

/** The text part of a share. */
public class TextObject extends BaseMediaObject {
    public String text;
}
